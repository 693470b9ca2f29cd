/*
 * Holds one job-run log record as a serializable value object with a getter and setter for each of
 * its six fields; nothing is validated, so any field may be null.
 */
package com.garnonia.tjs.valueobject;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class TbTBJOBRUNLOG extends VOBase{

	private static final long serialVersionUID = 1L;
    private BigDecimal  LOGID;
    private String	DESCINFO;
    private BigDecimal  RESULTSTATUS;
    private BigDecimal  JOBID;
    private java.sql.Timestamp markttime;
    private String EXEID;
	/**
	 * Prints the fields in a fixed order that differs from their declaration order, and a null
	 * field prints as the word null, for example "TbTBJOBRUNLOG [DESCINFO=null, EXEID=null, ...".
	 */
	@Override
	public String toString() {
		return "TbTBJOBRUNLOG [DESCINFO=" + DESCINFO + ", EXEID=" + EXEID
				+ ", JOBID=" + JOBID + ", LOGID=" + LOGID + ", RESULTSTATUS="
				+ RESULTSTATUS + ", markttime=" + markttime + "]";
	}
	public String getEXEID() {
		return EXEID;
	}
	public void setEXEID(String eXEID) {
		EXEID = eXEID;
	}
	public BigDecimal getLOGID() {
		return LOGID;
	}
	public String getDESCINFO() {
		return DESCINFO;
	}
	public BigDecimal getRESULTSTATUS() {
		return RESULTSTATUS;
	}
	public BigDecimal getJOBID() {
		return JOBID;
	}
	public void setLOGID(BigDecimal lOGID) {
		LOGID = lOGID;
	}
	public void setDESCINFO(String dESCINFO) {
		DESCINFO = dESCINFO;
	}
	public void setRESULTSTATUS(BigDecimal rESULTSTATUS) {
		RESULTSTATUS = rESULTSTATUS;
	}
	public void setJOBID(BigDecimal jOBID) {
		JOBID = jOBID;
	}
	public java.sql.Timestamp getMarkttime() {
		return markttime;
	}
	public void setMarkttime(java.sql.Timestamp markttime) {
		this.markttime = markttime;
	}

    
}
