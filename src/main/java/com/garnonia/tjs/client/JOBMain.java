/*
 * Runs one job as its own process: main logs in to the message server on port args[2], starts a
 * daemon listener, runs the first Runnable class found in jar args[1] on its own thread and
 * reports runtime info every 5 seconds while that thread lives. finish sends one final report and
 * exits the JVM. Both main and the listener may call it, and only the first call acts. A report
 * that cannot be delivered is kept by store in a map file under temp directory args[3].
 */
package com.garnonia.tjs.client;

import com.beetle.framework.appsrv.remoting.Header;
import com.beetle.framework.appsrv.remoting.MessageClient;
import com.beetle.framework.appsrv.remoting.MsgReq;
import com.beetle.framework.appsrv.remoting.MsgRes;
import com.beetle.framework.log.SysLogger;
import com.beetle.framework.util.file.IPCFile;
import com.garnonia.tjs.common.CommonUtil;
import com.garnonia.tjs.common.RuntimeMonitor;
import com.garnonia.tjs.valueobject.JobLog;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 作业进程：运行作业jar中实现Runnable的类，并向服务端报告
 * 参数：jobid jarPath serverPort tempDir errFileSize deployDir jarFile
 */
public class JOBMain {
	private static SysLogger log;
	private static BigDecimal jobid;
	private static MessageClient client;
	private static long startTime;
	private static boolean finished;
	private static String[] args;

	public static void main(String[] args) {
		JOBMain.args = args;
		startTime = System.currentTimeMillis();
		System.setProperty("tjs.log.name", "job_" + args[0]);
		log = SysLogger.getInstance(JOBMain.class);
		jobid = new BigDecimal(args[0]);
		try {
			client = new MessageClient(Integer.parseInt(args[2]), CommonUtil.USERNAME, CommonUtil.PASSWORD);
			Thread t = new Thread(JOBMain::listen, "listen");
			t.setDaemon(true);
			t.start();
		} catch (Exception e) {
			log.error("job[" + jobid + "] can't log in to the server", e);
		}
		Thread job;
		final Throwable[] err = new Throwable[1];
		try {
			// Only the first class found runs; any throwable while finding or creating it ends the
			// process as RunFailure.
			Class<?>[] cs = CommonUtil.findSubClass(Runnable.class, args[1]);
			if (cs.length == 0)
				throw new ClassNotFoundException("no Runnable class in " + args[1]);
			job = new Thread((Runnable) cs[0].getDeclaredConstructor().newInstance(), "job_" + jobid);
		} catch (Throwable e) {
			log.error("job[" + jobid + "] can't start", e);
			finish(CommonUtil.JobLogStatus.RunFailure.getValue(), "start failed: " + e);
			return;
		}
		job.setUncaughtExceptionHandler((t, e) -> {
			log.error("job[" + jobid + "] failed", e);
			err[0] = e;
		});
		log.info("job[" + jobid + "] runs " + job);
		job.start();
		// Reports come right after start and then every 5 seconds, because join(5000) returns
		// early once the thread ends: a 12-second job is reported at about 0, 5 and 10 seconds.
		report(job.getId());
		try {
			job.join(5000);
			while (job.isAlive()) {
				report(job.getId());
				job.join(5000);
			}
		} catch (InterruptedException e) {
			log.error(e);
		}
		if (err[0] == null)
			finish(CommonUtil.JobLogStatus.RunNormalOk.getValue(), "run ok");
		else
			finish(CommonUtil.JobLogStatus.RunFailure.getValue(), "run failed: " + err[0]);
	}

	private static MsgReq request(int dealflag) {
		JobLog jl = new JobLog();
		jl.setJOBID(jobid);
		jl.setDealflag(dealflag);
		jl.setSessionId(client == null ? null : client.getSessionId());
		jl.setMarkttime(new Timestamp(System.currentTimeMillis()));
		MsgReq req = new MsgReq();
		req.setHeader(new Header("invoke"));
		req.setValueWithObject(CommonUtil.CLIENT_LOG_KEY, jl);
		return req;
	}

	// 运行中报告
	private static void report(long thread) {
		if (client == null)
			return;
		MsgReq req = request(CommonUtil.LOG_DEAL_FLAG_VIEW);
		try {
			((JobLog) req.getValueAsObject(CommonUtil.CLIENT_LOG_KEY))
					.setJobRuntimeInfo(RuntimeMonitor.getJobRuntimeInfo(thread, jobid));
			client.invoke(req);
		} catch (Exception e) {
			log.warn("job[" + jobid + "] report failed: " + e);
		}
	}

	/**
	 * Loops until receive throws, e.g. when the connection closes; a stop command calls finish
	 * with Interrupted, which exits the JVM while the job thread may still be running.
	 */
	private static void listen() {
		try {
			while (true) {
				MsgRes res = client.receive();
				if (CommonUtil.COMMOND_STOP_JOB.equals(res.getValueAsString(CommonUtil.CLIENT_COMMAND_KEY)))
					finish(CommonUtil.JobLogStatus.Interrupted.getValue(), "stopped by the server");
			}
		} catch (Exception e) {
			log.warn("job[" + jobid + "] connection ended: " + e);
		}
	}

	// 最终报告：DESCINFO 以 [耗时毫秒] 结尾；送不到服务端时存入 <tempDir>/jobs_err_info.tmp
	private static synchronized void finish(BigDecimal status, String desc) {
		if (finished)
			return;
		finished = true;
		MsgReq req = request(CommonUtil.LOG_DEAL_FLAG_DBVIEW);
		JobLog jl = (JobLog) req.getValueAsObject(CommonUtil.CLIENT_LOG_KEY);
		jl.setRESULTSTATUS(status);
		// Brackets become parentheses so the elapsed time is the only bracketed part: "bad [x]"
		// after 1234 ms becomes "bad (x)[1234]".
		jl.setDESCINFO(desc.replace('[', '(').replace(']', ')') + "[" + (System.currentTimeMillis() - startTime) + "]");
		log.info(jl);
		try {
			if (client == null)
				throw new IllegalStateException("not connected");
			client.invoke(req);
		} catch (Exception e) {
			log.error("job[" + jobid + "] can't report, stored in " + CommonUtil.JOB_ERR_TMP_FILE_NAME, e);
			store(req);
		}
		// Exit code 0 whatever the status; the outcome travels only in the report.
		System.exit(0);
	}

	private static void store(MsgReq req) {
		IPCFile ipc = null;
		try {
			ipc = new IPCFile(args[3] + "/" + CommonUtil.JOB_ERR_TMP_FILE_NAME, Integer.parseInt(args[4]));
			// Other job processes may use the same file, so this waits for its lock, retrying
			// every 200 ms with no limit.
			while (!ipc.tryLock())
				Thread.sleep(200);
			@SuppressWarnings("unchecked")
			Map<BigDecimal, MsgReq> m = (Map<BigDecimal, MsgReq>) ipc.read();
			if (m == null)
				m = new HashMap<BigDecimal, MsgReq>();
			// An earlier entry for the same job id is replaced.
			m.put(jobid, req);
			ipc.write(m);
		} catch (Exception e) {
			log.error("job[" + jobid + "] can't store its report", e);
		} finally {
			try {
				if (ipc != null) {
					ipc.unlock();
					ipc.close();
				}
			} catch (Exception e) {
				log.error(e);
			}
		}
	}
}
