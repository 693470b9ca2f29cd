/*
 * Plain holder of a count, a job status, a job owner and a user name, each set and read through
 * its own accessor with no logic.
 */
package com.garnonia.tjs.valueobject;

import java.math.BigDecimal;

public class GroupStatVO extends VOBase {
	private static final long serialVersionUID = 1L;

	/**
	 * counts and jobstatus are BigDecimal, so compare them with compareTo; equals treats 1 and 1.0
	 * as different.
	 */
	private BigDecimal counts;
    private BigDecimal jobstatus;
    private String jobowner;
    private String username;
    
	public BigDecimal getCounts() {
		return counts;
	}

	public void setCounts(BigDecimal counts) {
		this.counts = counts;
	}

	public BigDecimal getJobstatus() {
		return jobstatus;
	}

	public void setJobstatus(BigDecimal jobstatus) {
		this.jobstatus = jobstatus;
	}

	public String getJobowner() {
		return jobowner;
	}

	public void setJobowner(String jobowner) {
		this.jobowner = jobowner;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
