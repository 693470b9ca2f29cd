/*
 * Handles roles in TBROLE on SYSDATASOURCE_DEFAULT: single-row operations and a full listing go
 * through a TableOperator mapped to TbTBROLE. Two further methods work on the role's rows in
 * tbroleres. One deletes them and returns the count, and the other reads them into TbTBROLERES
 * objects filled by column through autoFillRow.
 */
package com.garnonia.tjs.persistence.imp;

import com.beetle.framework.persistence.access.operator.QueryOperator;
import com.beetle.framework.persistence.access.operator.RsDataSet;
import com.beetle.framework.persistence.access.operator.TableOperator;
import com.beetle.framework.persistence.access.operator.UpdateOperator;
import com.garnonia.tjs.persistence.dao.ITBROLEDao;
import com.garnonia.tjs.valueobject.TbTBROLE;
import com.garnonia.tjs.valueobject.TbTBROLERES;

import java.util.ArrayList;
import java.util.List;

public class PsTBROLE implements ITBROLEDao {
	private TableOperator operator;

	public PsTBROLE() {
		operator = new TableOperator("SYSDATASOURCE_DEFAULT", "TBROLE", TbTBROLE.class);
	}

	public TbTBROLE getTBROLE(String id) {
		return (TbTBROLE) operator.selectByPrimaryKey(id);
	}

	public List<TbTBROLE> getTBROLEList() {
		return operator.selectByWhereCondition("", null);
	}

	public int insertTBROLE(TbTBROLE TBROLE) {
		return operator.insert(TBROLE);
	}

	public int updateTBROLE(TbTBROLE TBROLE) {
		return operator.update(TBROLE);
	}

	public int deleteTBROLE(String id) {
		return operator.deleteByPrimaryKey(id);
	}


	/**
	 * The SQL leaves out FROM, a form Oracle accepts. Only link rows are removed, not the TBROLE
	 * row, and the result is 0 when the role has none.
	 */
	public int deleteResByRolename(String rolename) {
		UpdateOperator u=new UpdateOperator();
		u.setDataSourceName("SYSDATASOURCE_DEFAULT");
		u.setSql("delete tbroleres where rolename=?");
		u.addParameter(rolename);
		u.access();
		return u.getEffectCounts();
		
	}

	/**
	 * There is no ORDER BY, so the order of the rows is whatever the database returns. The list is
	 * empty when the role has no links.
	 */
	public List<TbTBROLERES> getResByRolename(String rolename) {
		QueryOperator q=new QueryOperator();
		q.setDataSourceName("SYSDATASOURCE_DEFAULT");
		q.setSql("select * from tbroleres where rolename=?");
		q.addParameter(rolename);
		q.access();
		List<TbTBROLERES> ls=new ArrayList<TbTBROLERES>();
		RsDataSet rs=new RsDataSet(q.getSqlResultSet());
		for(int i=0;i<rs.rowCount;i++){
			TbTBROLERES res=new TbTBROLERES();
			rs.autoFillRow(res);
			ls.add(res);
			rs.next();
		}
		rs.clearAll();
		return ls;
	}

}
