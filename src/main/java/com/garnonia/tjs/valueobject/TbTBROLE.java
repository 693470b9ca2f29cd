/*
 * Holds a role's name and description as a serializable value object; both are plain strings with
 * no checks, so either may be null.
 */
package com.garnonia.tjs.valueobject;

public class TbTBROLE extends VOBase {
	private static final long serialVersionUID = 1L;
    private String ROLENAME;
    private String DESINFO;
	public String getROLENAME() {
		return ROLENAME;
	}
	public String getDESINFO() {
		return DESINFO;
	}
	public void setROLENAME(String rOLENAME) {
		ROLENAME = rOLENAME;
	}
	public void setDESINFO(String dESINFO) {
		DESINFO = dESINFO;
	}
    
    
}
