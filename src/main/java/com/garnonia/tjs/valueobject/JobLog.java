/*
 * Extends TbTBJOBRUNLOG with a deal flag, a session id and a JobRuntimeInfo. toString prints these
 * three and then the parent's own toString, labelled runlog.
 */
package com.garnonia.tjs.valueobject;

public class JobLog extends TbTBJOBRUNLOG{
	private static final long serialVersionUID = -7736994856835380195L;
    /**
     * A primitive int, so it reads 0 until set, while sessionId and jobRuntimeInfo read null.
     */
    private int dealflag;
    private String sessionId;
    private JobRuntimeInfo jobRuntimeInfo;
    
	@Override
	public String toString() {
		return "JobLog [dealflag=" + dealflag + ", jobRuntimeInfo="
				+ jobRuntimeInfo + ", sessionId=" + sessionId + ",runlog="
				+ super.toString() + "]";
	}
	public JobRuntimeInfo getJobRuntimeInfo() {
		return jobRuntimeInfo;
	}
	public void setJobRuntimeInfo(JobRuntimeInfo jobRuntimeInfo) {
		this.jobRuntimeInfo = jobRuntimeInfo;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public int getDealflag() {
		return dealflag;
	}
	public void setDealflag(int dealflag) {
		this.dealflag = dealflag;
	}
}
