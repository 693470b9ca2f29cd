/*
 * Holds a user's name, password and role name as a serializable value object; the login controller
 * compares getPASSWORD with the AesEncrypt form of the entered password, so the stored value must
 * be in that encrypted form.
 */
package com.garnonia.tjs.valueobject;

public class TbTBUSER extends VOBase {

	private static final long serialVersionUID = 1L;
    private String ROLENAME;
    private String PASSWORD;
    private String USERNAME;
    
	public String getROLENAME() {
		return ROLENAME;
	}
	public String getPASSWORD() {
		return PASSWORD;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setROLENAME(String rOLENAME) {
		ROLENAME = rOLENAME;
	}
	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
    
}
