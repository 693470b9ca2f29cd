/*
 * Bean for one row of the user-role-resource view: a user name, a role name, and the id and name
 * of a resource, with plain getters and setters.
 */
package com.garnonia.tjs.valueobject;

import java.math.BigDecimal;

/**
 *用户角色资源视图
 */
public class VwUserRoleRes extends VOBase {
	private static final long serialVersionUID = 1L;
	private String username;
	private String rolename;
	private BigDecimal resid;
	private String resname;
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getRolename() {
		return rolename;
	}
	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
	public BigDecimal getResid() {
		return resid;
	}
	public void setResid(BigDecimal resid) {
		this.resid = resid;
	}
	public String getResname() {
		return resname;
	}
	public void setResname(String resname) {
		this.resname = resname;
	}
}
