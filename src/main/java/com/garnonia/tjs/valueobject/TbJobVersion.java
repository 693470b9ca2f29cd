/*
 * Mutable record of a job id, user name, description, creation time, version string, optType and
 * jobExpress. Each has one getter and setter, and nothing is computed.
 */
package com.garnonia.tjs.valueobject;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 *作业版本表
 */
public class TbJobVersion extends VOBase {

	private static final long serialVersionUID = 1L;
	private String jobExpress;
	private BigDecimal jobId;
    private String userName;
    private String desInfo;
    private Timestamp createTime;
    /**
     * A String, so ordering by this field as text puts "10" before "9".
     */
    private String jobVersion;
    /**
     * A BigDecimal, so compare it with compareTo; equals also checks scale and treats 1 and 1.0 as
     * different.
     */
    private BigDecimal optType;
	
    
	public BigDecimal getJobId() {
		return jobId;
	}
	public void setJobId(BigDecimal jobId) {
		this.jobId = jobId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getDesInfo() {
		return desInfo;
	}
	public void setDesInfo(String desInfo) {
		this.desInfo = desInfo;
	}
	
	public Timestamp getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}
	public String getJobVersion() {
		return jobVersion;
	}
	public void setJobVersion(String jobVersion) {
		this.jobVersion = jobVersion;
	}
	public String getJobExpress() {
		return jobExpress;
	}
	public void setJobExpress(String jobExpress) {
		this.jobExpress = jobExpress;
	}
	public BigDecimal getOptType() {
		return optType;
	}
	public void setOptType(BigDecimal optType) {
		this.optType = optType;
	}
}
