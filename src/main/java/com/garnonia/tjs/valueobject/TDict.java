/*
 * Holds five values, DICTID, FARTHERID, DICTTYPE, KEYNAME and KEYVALUE, each with one getter and
 * setter. Each setter's parameter differs from its field only in the case of the first letter, as
 * with dICTID, so the bare assignment reaches the field without this.
 */
package com.garnonia.tjs.valueobject;

import java.math.BigDecimal;

public class TDict extends VOBase {
	private static final long serialVersionUID = 1L;
	
	private BigDecimal DICTID;
    private BigDecimal FARTHERID;
    private BigDecimal DICTTYPE;
    private String KEYNAME;
    private String KEYVALUE;
	public BigDecimal getDICTID() {
		return DICTID;
	}
	public void setDICTID(BigDecimal dICTID) {
		DICTID = dICTID;
	}
	public BigDecimal getFARTHERID() {
		return FARTHERID;
	}
	public void setFARTHERID(BigDecimal fARTHERID) {
		FARTHERID = fARTHERID;
	}
	public BigDecimal getDICTTYPE() {
		return DICTTYPE;
	}
	public void setDICTTYPE(BigDecimal dICTTYPE) {
		DICTTYPE = dICTTYPE;
	}
	public String getKEYNAME() {
		return KEYNAME;
	}
	public void setKEYNAME(String kEYNAME) {
		KEYNAME = kEYNAME;
	}
	public String getKEYVALUE() {
		return KEYVALUE;
	}
	public void setKEYVALUE(String kEYVALUE) {
		KEYVALUE = kEYVALUE;
	}
 
}
