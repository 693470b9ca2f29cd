/*
 * Mutable record of statid, jobId, exeId, runamount and lasttime, each with one getter and setter
 * and no logic.
 */
package com.garnonia.tjs.valueobject;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 *作业执行统计表
 */
public class TbJobStat extends VOBase {
	private static final long serialVersionUID = 1L;
	private BigDecimal statid;
    private BigDecimal jobId;
    private String exeId;
    /**
     * A BigDecimal with no increment method here, so a caller that counts runs must read, add and
     * set the value itself.
     */
    private BigDecimal runamount;
    /**
     * The setter keeps the caller's Timestamp object, not a copy.
     */
    private Timestamp lasttime;
    
	public BigDecimal getStatid() {
		return statid;
	}
	public void setStatid(BigDecimal statid) {
		this.statid = statid;
	}
	public BigDecimal getJobId() {
		return jobId;
	}
	public void setJobId(BigDecimal jobId) {
		this.jobId = jobId;
	}
	public String getExeId() {
		return exeId;
	}
	public void setExeId(String exeId) {
		this.exeId = exeId;
	}
	public BigDecimal getRunamount() {
		return runamount;
	}
	public void setRunamount(BigDecimal runamount) {
		this.runamount = runamount;
	}
	public Timestamp getLasttime() {
		return lasttime;
	}
	public void setLasttime(Timestamp lasttime) {
		this.lasttime = lasttime;
	}

}
