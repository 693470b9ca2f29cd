/*
 * Manages resources in TBRESOURCE and their links to roles in TBROLERES on SYSDATASOURCE_DEFAULT.
 * Single-row operations on resources use a TableOperator mapped to TbTBRESOURCE. The role methods
 * run their own SQL: a join of tbroleres with tbresource on resid lists a role's resources, a
 * batch insert adds links, and a delete removes all of a role's links. addResourceForRole only
 * inserts, so it adds to whatever links the role already has.
 */
package com.garnonia.tjs.persistence.imp;

import com.beetle.framework.persistence.access.operator.QueryOperator;
import com.beetle.framework.persistence.access.operator.RsDataSet;
import com.beetle.framework.persistence.access.operator.SqlParameter;
import com.beetle.framework.persistence.access.operator.SqlParameterSet;
import com.beetle.framework.persistence.access.operator.TableOperator;
import com.beetle.framework.persistence.access.operator.UpdateOperator;
import com.garnonia.tjs.persistence.dao.ITBRESOURCEDao;
import com.garnonia.tjs.valueobject.TbTBRESOURCE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PsTBRESOURCE implements ITBRESOURCEDao {
	private TableOperator operator;

	public PsTBRESOURCE() {
		operator = new TableOperator("SYSDATASOURCE_DEFAULT", "TBRESOURCE", TbTBRESOURCE.class);
	}

	public TbTBRESOURCE getTBRESOURCE(BigDecimal id) {
		return (TbTBRESOURCE) operator.selectByPrimaryKey(id);
	}

	public List getTBRESOURCEList() {
		return operator.selectByWhereCondition("", null);
	}

	public int insertTBRESOURCE(TbTBRESOURCE TBRESOURCE) {
		return operator.insert(TBRESOURCE);
	}

	public int updateTBRESOURCE(TbTBRESOURCE TBRESOURCE) {
		return operator.update(TBRESOURCE);
	}

	public int deleteTBRESOURCE(BigDecimal id) {
		return operator.deleteByPrimaryKey(id);
	}

	/**
	 * roleId is matched against the rolename column. Only RESNAME and RESID are filled on each
	 * result, and the list is empty when the role has no links.
	 */
	@Override
	public List getTBRESOURCEByRole(String roleId) {
		TbTBRESOURCE TBRESOURCE = null;
		QueryOperator query = new QueryOperator();
		query.setDataSourceName("SYSDATASOURCE_DEFAULT");
		query.setSql("select b.resid,b.resname from tbroleres a ,tbresource b where a.resid=b.resid and a.rolename=?");
		query.addParameter(new SqlParameter(java.sql.Types.VARCHAR, roleId));
		query.access();
		RsDataSet rs = new RsDataSet(query.getSqlResultSet());
		List result = new ArrayList();
		for (int i = 0; i < rs.rowCount; i++) {
			TBRESOURCE = new TbTBRESOURCE();
			TBRESOURCE.setRESNAME(rs.getFieldValueAsString("RESNAME"));
			TBRESOURCE.setRESID(rs.getFieldValueAsBigDecimal("RESID"));
			result.add(TBRESOURCE);
			rs.next();
		}
		rs.clearAll();
		return result;
	}

	/**
	 * Each id is parsed with new BigDecimal inside the loop, before access() runs. A non-numeric
	 * id therefore throws NumberFormatException before any row is inserted.
	 */
	public void addResourceForRole(String roleId, String[] resIds) {
		UpdateOperator update = new UpdateOperator();
		update.setDataSourceName("SYSDATASOURCE_DEFAULT");
		update.setSql("insert into tbroleres(rolename,resid)values(?,?)");
		for (int i = 0; i < resIds.length; i++) {
			SqlParameterSet sps = new SqlParameterSet();
			sps.addParameter(new SqlParameter(java.sql.Types.VARCHAR, roleId));
			sps.addParameter(new SqlParameter(java.sql.Types.BIGINT, new BigDecimal(resIds[i])));
			update.addBatchParameter(sps);
		}
		update.access();
	}

	/**
	 * Deletes every tbroleres link for the role and reports no count.
	 */
	public void deleteResourceByRole(String roleId) {
		UpdateOperator update = new UpdateOperator();
		update.setDataSourceName("SYSDATASOURCE_DEFAULT");
		update.setSql("delete from tbroleres where rolename=?");
		update.addParameter(new SqlParameter(java.sql.Types.VARCHAR, roleId));
		update.access();
	}
}
