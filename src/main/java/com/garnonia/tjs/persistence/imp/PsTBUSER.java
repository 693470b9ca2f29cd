/*
 * Handles users in TBUSER on SYSDATASOURCE_DEFAULT: single-row operations and a full listing go
 * through a TableOperator mapped to TbTBUSER. getUserRoleRes reads the VwUserRoleRes view rows for
 * one username into VwUserRoleRes objects filled by column. deleteUserByRolename removes every
 * user with a given rolename and returns how many rows were deleted.
 */
package com.garnonia.tjs.persistence.imp;

import com.beetle.framework.persistence.access.operator.QueryOperator;
import com.beetle.framework.persistence.access.operator.RsDataSet;
import com.beetle.framework.persistence.access.operator.TableOperator;
import com.beetle.framework.persistence.access.operator.UpdateOperator;
import com.garnonia.tjs.persistence.dao.ITBUSERDao;
import com.garnonia.tjs.valueobject.TbTBUSER;
import com.garnonia.tjs.valueobject.VwUserRoleRes;

import java.util.ArrayList;
import java.util.List;

public class PsTBUSER implements ITBUSERDao {
	private TableOperator operator;

	public PsTBUSER() {
		operator = new TableOperator("SYSDATASOURCE_DEFAULT", "TBUSER", TbTBUSER.class);
	}

	public TbTBUSER getTBUSER(String id) {
		return (TbTBUSER) operator.selectByPrimaryKey(id);
	}

	public List<TbTBUSER> getTBUSERList() {
		return operator.selectByWhereCondition("", null);
	}

	public int insertTBUSER(TbTBUSER TBUSER) {
		return operator.insert(TBUSER);
	}

	public int updateTBUSER(TbTBUSER TBUSER) {
		return operator.update(TBUSER);
	}

	public int deleteTBUSER(String id) {
		return operator.deleteByPrimaryKey(id);
	}

	/**
	 * Builds one object for each matching view row, each filled by autoFillRow. The list is empty
	 * when the username has no rows.
	 */
	public List<VwUserRoleRes> getUserRoleRes(String username) {
		QueryOperator qo = new QueryOperator();
		qo.setDataSourceName("SYSDATASOURCE_DEFAULT");
		qo.setSql("select * from VwUserRoleRes where username=?");
		qo.addParameter(username);
		qo.access();
		List<VwUserRoleRes> lr = new ArrayList<VwUserRoleRes>();
		RsDataSet rs = new RsDataSet(qo.getSqlResultSet());
		for (int i = 0; i < rs.rowCount; i++) {
			VwUserRoleRes vur = new VwUserRoleRes();
			rs.autoFillRow(vur);
			lr.add(vur);
			rs.next();
		}
		rs.clearAll();
		return lr;
	}

	/**
	 * Removes all tbuser rows with the given rolename. Returns the number deleted, which is 0 when
	 * no user has that role.
	 */
	@Override
	public int deleteUserByRolename(String rolename) {
		UpdateOperator u=new UpdateOperator();
		u.setDataSourceName("SYSDATASOURCE_DEFAULT");
		u.setSql("delete from tbuser where rolename=?");
		u.addParameter(rolename);
		u.access();
		return u.getEffectCounts();
	}

}
