/*
 * Links a role name to a resource id as a serializable value object, one instance per
 * role-to-resource pair, with no checks on either value.
 */
package com.garnonia.tjs.valueobject;

import java.math.BigDecimal;

public class TbTBROLERES extends VOBase {
	private static final long serialVersionUID = 1L;
    private String ROLENAME;
    private BigDecimal RESID;
	public String getROLENAME() {
		return ROLENAME;
	}
	public BigDecimal getRESID() {
		return RESID;
	}
	public void setROLENAME(String rOLENAME) {
		ROLENAME = rOLENAME;
	}
	public void setRESID(BigDecimal rESID) {
		RESID = rESID;
	}
	
}
