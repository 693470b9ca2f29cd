/*
 * Receives client messages for the scheduler. Each request's JobLog is forwarded onto a static
 * queue that JobSessionLifeCycleManager's consumer thread drains. A dropped connection is turned
 * into a break-client log for the job bound to that session. The other lifecycle events do
 * nothing.
 */
package com.garnonia.tjs.server;

import com.beetle.framework.appsrv.remoting.Header;
import com.beetle.framework.appsrv.remoting.MessageCommunicateException;
import com.beetle.framework.appsrv.remoting.MessageServer;
import com.beetle.framework.appsrv.remoting.MsgReq;
import com.beetle.framework.appsrv.remoting.MsgRes;
import com.beetle.framework.util.queue.BlockQueue;
import com.beetle.framework.util.queue.IQueue;
import com.garnonia.tjs.common.CommonUtil;
import com.garnonia.tjs.valueobject.JobLog;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class MessageServerHandler extends MessageServer.ServerAction {

	protected void beforeStopServerEvent() throws MessageCommunicateException {

	}

	protected void connectionBreakEvent(String sessionId)
			throws MessageCommunicateException {
		
		// queue a connection-break log for the job and remove it from the runtime cache

		BigDecimal jobid = JobSessionLifeCycleManager.getJobIdFromCache(sessionId);
		
		
		// The job id exists only in the runtime cache, so it is read before the entry is removed
		// below. A session with no cached job queues nothing.
		if(jobid != null){
			JobLog tjrl = new JobLog();
			tjrl.setJOBID(jobid);
			tjrl.setSessionId(sessionId);
			tjrl.setMarkttime(new Timestamp(System.currentTimeMillis()));
			// This flag makes the consumer mark the job's state and record the log as killed only
			// when that returns 0.
			tjrl.setDealflag(CommonUtil.LOG_DEAL_FLAG_BREAKCLIENT);
			
			 
			tjrl.setJobRuntimeInfo(null);// just leave as a NOP operator
			
			reqQueue.push(tjrl);
		}
		JobSessionLifeCycleManager.removeJobRuntimeStatusFromCache(sessionId);

	}

	protected void sessionBeforeLoseEvent(String sessionId)
			throws MessageCommunicateException {

	}

	protected void sessionCreatedEvent(String sessionId)
			throws MessageCommunicateException {

	}

	public static IQueue getReqQueue() {
		return reqQueue;
	}
	
	private static IQueue reqQueue = new BlockQueue();

	public boolean authenticate(String user, String pwd) {
		// Accepts only an exact, case-sensitive match on both fixed credentials in CommonUtil.
		if (user.equals(CommonUtil.USERNAME) && pwd.equals(CommonUtil.PASSWORD)) {
			return true;
		}
		return false;
	}

	public MsgRes requestHandle(MsgReq req) throws MessageCommunicateException {

		JobLog joblog = (JobLog) req.getValueAsObject(CommonUtil.CLIENT_LOG_KEY);
		
		// Every request is queued before its header is checked, so the log is still processed when
		// the reply is null.
		reqQueue.push(joblog);

		Header header = req.getHeader();
		if (header == null || header.getMethod() == null) {
			return null;
		}
		
		// Only the "invoke" method gets a reply, with return flag 100; any other or missing method
		// gets null.
		if (header.getMethod().equals("invoke")) {
			MsgRes res = new MsgRes();
			res.setReturnFlag(100);
			
			return res;

		}
		return null;
	}

}
