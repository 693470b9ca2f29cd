/*
 * Bean for one job-table row, one field per column, with plain getters and setters and no checks
 * of its own.
 */
package com.garnonia.tjs.valueobject;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 *作业表
 */
public class TbTBJOB extends VOBase {
	private static final long serialVersionUID = 1L;
	private BigDecimal JOBID;
	private String JOBNAME;
	/**
	 * File name of the job jar, looked up in the job deploy directory.
	 */
	private String JARNAME;
	private String CURVER;
	private BigDecimal JOBTYPE;
	/**
	 * The tests create jobs with 0, find 1 once the container has taken a job, and find 2 after an
	 * illegal time expression.
	 */
	private BigDecimal JOBSTATUS;
	/**
	 * Cron-style expression with a seconds field; "0 0 12 1 1 ? 2020" gives NEXTRUN 2020-01-01
	 * 12:00:00.
	 */
	private String JOBEXPRESS;
	private String JOBOWNER;
	private String USERNAME;
	/**
	 * Receives the note when the time expression is rejected.
	 */
	private String DESINFO;
	private Timestamp CREATETIME;
	private Timestamp STARTTIME;
	/**
	 * A job whose STOPTIME has passed is not taken even when NEXTRUN is due.
	 */
	private Timestamp STOPTIME;
	/**
	 * Moved forward when the monitor resumes a job whose health row is old.
	 */
	private Timestamp REFTIME;
	/**
	 * Cleared by markJobStat after a run is counted.
	 */
	private Timestamp NEXTRUN;
	public BigDecimal getJOBID() {
		return JOBID;
	}
	public void setJOBID(BigDecimal jOBID) {
		JOBID = jOBID;
	}
	public String getJOBNAME() {
		return JOBNAME;
	}
	public void setJOBNAME(String jOBNAME) {
		JOBNAME = jOBNAME;
	}
	public String getJARNAME() {
		return JARNAME;
	}
	public void setJARNAME(String jARNAME) {
		JARNAME = jARNAME;
	}
	public String getCURVER() {
		return CURVER;
	}
	public void setCURVER(String cURVER) {
		CURVER = cURVER;
	}
	public BigDecimal getJOBTYPE() {
		return JOBTYPE;
	}
	public void setJOBTYPE(BigDecimal jOBTYPE) {
		JOBTYPE = jOBTYPE;
	}
	public BigDecimal getJOBSTATUS() {
		return JOBSTATUS;
	}
	public void setJOBSTATUS(BigDecimal jOBSTATUS) {
		JOBSTATUS = jOBSTATUS;
	}
	public String getJOBEXPRESS() {
		return JOBEXPRESS;
	}
	public void setJOBEXPRESS(String jOBEXPRESS) {
		JOBEXPRESS = jOBEXPRESS;
	}
	public String getJOBOWNER() {
		return JOBOWNER;
	}
	public void setJOBOWNER(String jOBOWNER) {
		JOBOWNER = jOBOWNER;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public String getDESINFO() {
		return DESINFO;
	}
	public void setDESINFO(String dESINFO) {
		DESINFO = dESINFO;
	}
	public Timestamp getCREATETIME() {
		return CREATETIME;
	}
	public void setCREATETIME(Timestamp cREATETIME) {
		CREATETIME = cREATETIME;
	}
	public Timestamp getSTARTTIME() {
		return STARTTIME;
	}
	public void setSTARTTIME(Timestamp sTARTTIME) {
		STARTTIME = sTARTTIME;
	}
	public Timestamp getSTOPTIME() {
		return STOPTIME;
	}
	public void setSTOPTIME(Timestamp sTOPTIME) {
		STOPTIME = sTOPTIME;
	}
	public Timestamp getREFTIME() {
		return REFTIME;
	}
	public void setREFTIME(Timestamp rEFTIME) {
		REFTIME = rEFTIME;
	}
	public Timestamp getNEXTRUN() {
		return NEXTRUN;
	}
	public void setNEXTRUN(Timestamp nEXTRUN) {
		NEXTRUN = nEXTRUN;
	}
}
