/*
 * Bean for one job health row: the job id, when it happened, a numeric flag and an info text, with
 * plain getters and setters and no checks.
 */
package com.garnonia.tjs.valueobject;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 *作业运行监视表
 */
public class TbHealth extends VOBase {
	private static final long serialVersionUID = 1L;
	private BigDecimal JOBID;
	private Timestamp HAPPENTIME;
	private BigDecimal FLAT;
	private String INFO;
	public BigDecimal getJOBID() {
		return JOBID;
	}
	public void setJOBID(BigDecimal jOBID) {
		JOBID = jOBID;
	}
	public Timestamp getHAPPENTIME() {
		return HAPPENTIME;
	}
	public void setHAPPENTIME(Timestamp hAPPENTIME) {
		HAPPENTIME = hAPPENTIME;
	}
	public BigDecimal getFLAT() {
		return FLAT;
	}
	public void setFLAT(BigDecimal fLAT) {
		FLAT = fLAT;
	}
	public String getINFO() {
		return INFO;
	}
	public void setINFO(String iNFO) {
		INFO = iNFO;
	}
}
