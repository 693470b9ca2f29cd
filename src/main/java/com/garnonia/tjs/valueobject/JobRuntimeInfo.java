/*
 * Fixes jobThread and jobId at construction, with no setters for them. runtimeInfo and threadInfo
 * are public fields that callers assign directly.
 */
package com.garnonia.tjs.valueobject;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 记录正在运行的JOB的详细信息
 */
public class JobRuntimeInfo implements Serializable{
	private static final long serialVersionUID = -6251673052313447498L;
	/**
	 * 线程ID
	 */
	private long jobThread;
	/**
	 * job在数据库中对应的ID
	 */
	private BigDecimal jobId;
	
	/**
	 * Null until a caller assigns it; getRuntimeInfo and getThreadInfo return whatever was last
	 * assigned to their fields.
	 */
	public RuntimeInfo runtimeInfo;
	
	public ThreadInfo threadInfo;

	public JobRuntimeInfo(long jobThread, BigDecimal jobId) {
		super();
		this.jobThread = jobThread;
		this.jobId = jobId;
	}

	public long getJobThread() {
		return jobThread;
	}

	public BigDecimal getJobId() {
		return jobId;
	}

	public RuntimeInfo getRuntimeInfo() {
		return runtimeInfo;
	}

	public ThreadInfo getThreadInfo() {
		return threadInfo;
	}
	
}
