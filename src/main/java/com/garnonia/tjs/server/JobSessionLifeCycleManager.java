/*
 * Collects job run logs sent by clients and turns them into database writes and an in-memory view
 * of running jobs. MessageServerHandler pushes JobLog objects onto a shared request queue. The
 * nested ReqConsumer thread pops each one and, by its deal flag, adds it to the runLoginsertVt
 * batch, updates job state through markJobStat, or stores it in runtimeInfoCache. The outer
 * thread's workProc periodically hands the batch to a WriteRunLogRoutine, which inserts it in one
 * call and then clears it. At startup, resumeErrTmp replays job logs left in a lock-protected temp
 * file into the same batch.
 */
package com.garnonia.tjs.server;

import com.beetle.framework.appsrv.AppThreadImp;
import com.beetle.framework.appsrv.RoutineExecutor;
import com.beetle.framework.appsrv.SubRoutine;
import com.beetle.framework.appsrv.remoting.MsgReq;
import com.beetle.framework.log.SysLogger;
import com.beetle.framework.persistence.access.operator.DBOperatorException;
import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.util.file.IPCFile;
import com.garnonia.tjs.common.CommonUtil;
import com.garnonia.tjs.persistence.dao.ITBJOBDao;
import com.garnonia.tjs.persistence.dao.ITBJOBRUNLOGDao;
import com.garnonia.tjs.persistence.imp.PsTBJOB;
import com.garnonia.tjs.persistence.imp.PsTBJOBRUNLOG;
import com.garnonia.tjs.valueobject.JobLog;
import com.garnonia.tjs.valueobject.TbTBJOBRUNLOG;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class JobSessionLifeCycleManager extends AppThreadImp {

	private static SysLogger logger = SysLogger.getInstance(JobSessionLifeCycleManager.class);
	
	private static ITBJOBDao jobDao = (ITBJOBDao)DaoFactory.getDaoObject(PsTBJOB.class);
	
	private static ITBJOBRUNLOGDao jobRunDao = (ITBJOBRUNLOGDao)DaoFactory.getDaoObject(PsTBJOBRUNLOG.class);

	private ReqConsumer reqConsumer = new ReqConsumer();

	/**
	 * Composite key of job id and client session id. equals and hashCode compare both fields and
	 * treat null as equal to null, so the same job under another session gets a separate entry.
	 */
	private static class CacheKey{
		private BigDecimal jobId;
		private String sessionId;
		
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((jobId == null) ? 0 : jobId.hashCode());
			result = prime * result
					+ ((sessionId == null) ? 0 : sessionId.hashCode());
			return result;
		}

		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			CacheKey other = (CacheKey) obj;
			if (jobId == null) {
				if (other.jobId != null)
					return false;
			} else if (!jobId.equals(other.jobId))
				return false;
			if (sessionId == null) {
				if (other.sessionId != null)
					return false;
			} else if (!sessionId.equals(other.sessionId))
				return false;
			return true;
		}

		public BigDecimal getJobId() {
			return jobId;
		}

		public String getSessionId() {
			return sessionId;
		}

		public CacheKey(BigDecimal jobId, String sessionId) {
			super();
			this.jobId = jobId;
			this.sessionId = sessionId;
		}
		
	}
	
	/**
	 * Holds the latest view-flagged JobLog per job and session. Lookups know only one half of the
	 * key, so the static finders below scan every key and return the first match.
	 */
	private static Map<CacheKey,JobLog> /*sessionId-JOBID*/ runtimeInfoCache = new ConcurrentHashMap<CacheKey, JobLog>(); 
	/**
	 * Pending run-log rows shared by the consumer thread, resumeErrTmp and the writer routine.
	 * Vector locks each add, and the writer holds the vector's monitor across both the insert and
	 * the clear.
	 */
	private static Vector<TbTBJOBRUNLOG> runLoginsertVt = new Vector<TbTBJOBRUNLOG>(667);
	/**
	 * True while no write routine is running. The writer sets it false on entry and true in end,
	 * and saveRunLog launches a routine only while it is true.
	 */
	private static volatile boolean runLoginsertVtLastTime = true;//无正在执行的写入

	// package opend
	static synchronized void removeJobRuntimeStatusFromCache(String sessionId) {
		// Removes only the first entry whose session id matches; a null id is ignored.
		if (sessionId == null) {
			return;
		}
		Set<CacheKey> keys = runtimeInfoCache.keySet();
		for (Iterator<CacheKey> it = keys.iterator(); it.hasNext();) {
			CacheKey key = it.next();
			if(key.getSessionId().equals(sessionId)){
				runtimeInfoCache.remove(key);
				break;
			}
		}
	}

	/**
	 * Returns the job id of the first key with this session, or null when the argument is null or
	 * nothing matches.
	 */
	public static BigDecimal getJobIdFromCache(String sessionId) {
		if (sessionId == null) {
			return null;
		}
		Set<CacheKey> keys = runtimeInfoCache.keySet();
		for (Iterator<CacheKey> it = keys.iterator(); it.hasNext();) {
			CacheKey key = it.next();
			if(key.getSessionId().equals(sessionId)){
				return key.getJobId();
			}
		}
		return null;
	}
	
	/**
	 * Mirror of getJobIdFromCache that matches on the job id and returns the first key's session
	 * id.
	 */
	public static String getSessionIdFromCache(java.math.BigDecimal jobid) {
		if (jobid == null) {
			return null;
		}
		Set<CacheKey> keys = runtimeInfoCache.keySet();
		for (Iterator<CacheKey> it = keys.iterator(); it.hasNext();) {
			CacheKey key = it.next();
			if(key.getJobId().equals(jobid)){
				return key.getSessionId();
			}
		}
		return null;
	}

	/**
	 * Finds the key by job id, then does a second map lookup with that key to get the JobLog.
	 */
	public static JobLog getJobRuntimeStatusFromCache(java.math.BigDecimal JOBID) {
		if (JOBID == null) {
			return null;
		}
		Set<CacheKey> keys = runtimeInfoCache.keySet();
		for (Iterator<CacheKey> it = keys.iterator(); it.hasNext();) {
			CacheKey key = it.next();
			if(key.getJobId().equals(JOBID)){
				return runtimeInfoCache.get(key);
			}
		}
		return null;
	}

	/**
	 * Returns the map's live values view, so later puts and removes show through to the caller.
	 */
	public static Collection<JobLog> getJobRuntimeStatusCollection() {
		return runtimeInfoCache.values();
	}

	/**
	 * Consumer thread, started from the manager's constructor, that applies each queued JobLog.
	 * Its end clears the runtime cache.
	 */
	private static class ReqConsumer extends AppThreadImp {

		protected void end() {
			runtimeInfoCache.clear();
		}

		public ReqConsumer() {
		}

		protected void workProc() {
			
			// Each workProc call takes and handles one log pushed by MessageServerHandler.
			JobLog joblog = (JobLog) MessageServerHandler.getReqQueue().pop();

			try {
				joblog.setEXEID(Config.getTJSInstanceName());//标记执行作业的实例

				if (logger.isDebugEnabled()) {
					logger.debug("----req consumer work... info form job[client]----");
					logger.debug(joblog);
					logger.debug(joblog.getJobRuntimeInfo());
					logger.debug(joblog.getDealflag());
					logger.debug(joblog.getSessionId());
					logger.debug("---end---");
				}

				// DB and DBVIEW are handled identically here: the row is queued for the batch
				// insert and the job's state is updated. VIEW only refreshes the cache entry and
				// writes nothing to the database.
				if (joblog.getDealflag() == CommonUtil.LOG_DEAL_FLAG_DB) {

					runLoginsertVt.add(joblog);
					markJobStat(joblog.getJOBID(), joblog.getEXEID());
					
				} else if (joblog.getDealflag() == CommonUtil.LOG_DEAL_FLAG_VIEW) {
					runtimeInfoCache
							.put(new CacheKey(joblog.getJOBID(),joblog.getSessionId()), joblog);

				} else if (joblog.getDealflag() == CommonUtil.LOG_DEAL_FLAG_DBVIEW) {

					runLoginsertVt.add(joblog);//追加至待更新队列，运行日志插入
					//更新作业状态
					markJobStat(joblog.getJOBID(), joblog.getEXEID());

				} else if (joblog.getDealflag() == CommonUtil.LOG_DEAL_FLAG_BREAKCLIENT) {

					//更新作业状态
					int flag = markJobStat(joblog.getJOBID(), joblog.getEXEID());
					// markJobStat returns -1 on any exception, so a failed update also keeps the
					// log out of the batch.
					if(flag == 0){//只将有效的信息插入运行日志
						joblog.setDESCINFO("this job was killed by os");
						joblog.setRESULTSTATUS(CommonUtil.JobLogStatus.Killed.getValue());
						runLoginsertVt.add(joblog);
					}
					
				}
			} catch (Throwable e) {
				// Catching Throwable keeps the consumer running after a bad entry, such as a
				// failed cast. That entry is then dropped.
				logger.error("reqconsumer workproc err",e);
			}
		}
	}
	
	/**
	 * Lets callers see -1 instead of an exception; any other value comes straight from
	 * jobDao.markJobStat.
	 */
	private static int markJobStat(java.math.BigDecimal jobid, String exeId){
		try{
			return jobDao.markJobStat(jobid,exeId);
		}catch(Exception e){
			logger.error("markJobStat err",e);
			return -1;
		}
	}

	/**
	 * Pooled task that flushes runLoginsertVt with one batch insert.
	 */
	private static class WriteRunLogRoutine extends SubRoutine{

		@Override
		protected void end() {
			runLoginsertVtLastTime = true;
			super.end();
		}
		
		protected void routine() throws InterruptedException {
			// The flag is cleared here rather than at launch, so it marks the routine busy only
			// once it is actually running.
			runLoginsertVtLastTime = false;
			
			synchronized (runLoginsertVt) {
				if (runLoginsertVt.isEmpty()) {
					return;
				}
				
				try {
					jobRunDao.batchInnsertTBJOBRUNLOG(runLoginsertVt);
					// The batch is cleared only after a successful insert. On DBOperatorException
					// the rows stay and are retried on the next flush, together with any rows
					// added in the meantime.
					runLoginsertVt.clear();
				} catch (DBOperatorException dbe) {
					logger.error("WriteRunLogWorker err",dbe);
				}
			}
			
			
		}
	}
	
	/**
	 * Starts the consumer thread at once, so queued logs are processed even before this manager's
	 * own startNow.
	 */
	public JobSessionLifeCycleManager(String threadName, int MaixIdle,
			int interval) {
		super(threadName, MaixIdle, interval);
		reqConsumer.startNow();
	}

	/**
	 * Exceptions from saveRunLog are logged and go no further than this method.
	 */
	protected void workProc() {
		try {
			saveRunLog();
			if(logger.isDebugEnabled()){
				logger.debug("JobSessionLifeCycleManager worker["+getInterval()+"]");
			}
		} catch (Throwable e) {
			logger.error("workProc raise exception",e);
		}
	}
	 
	private void saveRunLog(){
		// Skips the flush when the batch is empty or a previous routine is still marked busy.
		if(!runLoginsertVt.isEmpty() && runLoginsertVtLastTime){
			WriteRunLogRoutine wk = new WriteRunLogRoutine();
			// If the common pool does not accept the routine, it runs synchronously on this thread
			// instead.
			if(!RoutineExecutor.runRoutineInCommonPool(wk)){
				wk.run();
				wk = null;
			}
		}
		
	}

	protected void end() {
		runtimeInfoCache.clear();
		reqConsumer.stopNow();
		logger.warn("JobSessionLifeCycleManager end!");
	}

	// 启动时处理临时文件中遗留的出错作业信息
	static void resumeErrTmp(){
		// Called before init at server start. The replayed logs wait in runLoginsertVt until the
		// manager thread starts flushing.
		System.out.println("resume errjob's tmpStatus....Beginning");
		IPCFile ipc = null;
		try {
			// The path joins job_deploy_temp_directory with a fixed file name. The size falls back
			// to 100*1024 = 102400 when job_err_tmp_file_size gives no value.
			ipc = new IPCFile(Config.get("job_deploy_temp_directory")+"/"+CommonUtil.JOB_ERR_TMP_FILE_NAME, Config.getAsInt("job_err_tmp_file_size", 100*1024));

			while (true) {
				// Retries every 200 ms until the lock is obtained, then reads once and leaves the
				// loop.
				if (ipc.tryLock()) {
					@SuppressWarnings("unchecked")
					Map<BigDecimal, MsgReq> m = (Map<BigDecimal, MsgReq>)ipc.read();
					if(m != null){
						for(Map.Entry<BigDecimal, MsgReq> kv : m.entrySet()){
							BigDecimal jobid = kv.getKey();
							MsgReq req = kv.getValue();
							
							JobLog tjrl = (JobLog) req.getValueAsObject(CommonUtil.CLIENT_LOG_KEY);
							tjrl.setEXEID(Config.getTJSInstanceName());
							runLoginsertVt.add(tjrl);
							
							markJobStat(jobid, tjrl.getEXEID());
						}
						// Writing an empty map back keeps the same entries from being replayed on
						// the next start.
						m.clear();
						
						ipc.write(m);
					}
					
					break;
				} else {
					Thread.sleep(200);
				}
			}
		} catch (Exception e) {
			logger.error("resumeErrTmp err",e);
		} finally {
			// Unlock and close run even when the read or the replay fails.
			if (ipc != null) {
				try {
					ipc.unlock();
					ipc.close();
				} catch (IOException e) {
					logger.error("resumeErrTmp err",e);
				}
			}
		}
		
		System.out.println("resume errjob's tmpStatus....OK,Done!");
	}
	
}
