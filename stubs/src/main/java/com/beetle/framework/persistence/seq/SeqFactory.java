/* Stand-in for the beetle framework's SeqFactory (not the real framework): NAME.nextval from dual. */
package com.beetle.framework.persistence.seq;

import com.beetle.framework.persistence.access.operator.QueryOperator;
import com.beetle.framework.persistence.access.operator.RsDataSet;

public class SeqFactory {
	public static long nextSequenceNum(SeqType type) {
		QueryOperator q = new QueryOperator();
		q.setDataSourceName(type.dataSourceName);
		q.setSql("select " + type.name + ".nextval from dual");
		q.access();
		return new RsDataSet(q.getSqlResultSet()).getFieldValueAsBigDecimal(0).longValue();
	}
}
