/*
 * Reads dictionary rows from table TBDICT by type, or by type and key, through one TableOperator
 * bound to the SYSDATASOURCE_DEFAULT data source. It also runs the stored procedure applyjob on
 * its own driver connection, which is closed before the return flag is read.
 */
package com.garnonia.tjs.persistence.imp;

import com.beetle.framework.persistence.access.ConnectionFactory;
import com.beetle.framework.persistence.access.operator.OracleProcOperator;
import com.beetle.framework.persistence.access.operator.ProcOperator;
import com.beetle.framework.persistence.access.operator.SqlParameter;
import com.beetle.framework.persistence.access.operator.TableOperator;
import com.garnonia.tjs.persistence.dao.IDictDao;
import com.garnonia.tjs.valueobject.TDict;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Types;
import java.util.List;

public class PsDict implements IDictDao{
	private TableOperator operator;
	
	public PsDict(){
		this.operator = new TableOperator("SYSDATASOURCE_DEFAULT", "TBDICT", TDict.class);
	}

	public List<TDict> getDictDataByType(BigDecimal dicttype) {		
		return operator.selectByWhereCondition("where dicttype=?",new Object[]{dicttype});
	}

	/**
	 * Passes subsysname then wholename as VARCHAR arguments, in that order. The connection is
	 * closed in finally even when access throws, and the procedure's long return flag is narrowed
	 * to int.
	 */
	public int applyjob(String subsysname, String wholename) {
		ProcOperator proc = new OracleProcOperator();
		Connection conn = ConnectionFactory.newDriverConn("SYSDATASOURCE_DEFAULT");
		proc.setUseOnlyConnectionFlag(true);
		proc.setPresentConnection(conn);
		proc.setSql("applyjob");
		proc.addParameter(new SqlParameter(Types.VARCHAR,subsysname));
		proc.addParameter(new SqlParameter(Types.VARCHAR,wholename));
		try{
		proc.access();
		}finally{
			ConnectionFactory.closeConnection(conn);
		}
		return (int)proc.getReturnFlag();
	}

	/**
	 * Returns only the first row matching both dicttype and keyname, or null when none match.
	 */
	public TDict getDict(BigDecimal dicttype, String keyname) {
	     List l=operator.selectByWhereCondition("where dicttype=? and keyname=?",new Object[]{dicttype,keyname});
	     if(l.isEmpty())return null;
	     TDict d=(TDict)l.get(0);
	     l.clear();
	     return d;
	}

}
