/*
 * Records one thread's id together with its user and CPU time totals.
 */
package com.garnonia.tjs.valueobject;

import java.io.Serializable;

/**
 * 说明: 追踪线程CPU使用统计
 */
public class ThreadInfo implements Serializable {
	private static final long serialVersionUID = -3985768238083677762L;
	
	public long threadId;
	/**
	 * These counters have no setters, so callers assign the public fields directly; they stay 0
	 * until then.
	 */
	public long userTime;
	public long cpuTime;
	
	public ThreadInfo(long threadId){
		this.threadId = threadId;
	}

	public long getThreadId() {
		return threadId;
	}

	public long getUserTime() {
		return userTime;
	}

	public long getCpuTime() {
		return cpuTime;
	}
	
	
	
}
