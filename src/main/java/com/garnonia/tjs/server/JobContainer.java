/*
 * Schedules and launches jobs stored in TBJOB. Each workProc first computes next run times for
 * jobs whose cron expression has not been evaluated, then picks one job for this instance to run,
 * then randomizes the thread interval between intervalMin and intervalMax. Both steps are
 * SubRoutines handed to the common pool and run inline on this thread when the pool refuses them.
 * Their database updates go through commands executed with executeWithTransaction. A job runs as a
 * separate JVM started on the job jar with positional arguments. The static methods startJob,
 * stopJob, enabled, disabled and delete change a job's state; BodyCheckMonitor calls enabled.
 */
package com.garnonia.tjs.server;

import com.beetle.framework.appsrv.AppThreadImp;
import com.beetle.framework.appsrv.RoutineExecutor;
import com.beetle.framework.appsrv.SubRoutine;
import com.beetle.framework.appsrv.remoting.MessageServer;
import com.beetle.framework.appsrv.remoting.MsgRes;
import com.beetle.framework.business.command.CommandException;
import com.beetle.framework.business.command.CommandExecutor;
import com.beetle.framework.business.command.CommandImp;
import com.beetle.framework.log.SysLogger;
import com.beetle.framework.persistence.access.operator.DBOperatorException;
import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.util.ResourceLoader;
import com.beetle.framework.util.file.Dir;
import com.garnonia.tjs.common.CommonUtil;
import com.garnonia.tjs.persistence.dao.ITBJOBDao;
import com.garnonia.tjs.persistence.dao.ITBJOBRUNLOGDao;
import com.garnonia.tjs.persistence.dao.ITbVersionDao;
import com.garnonia.tjs.persistence.imp.PsTBJOB;
import com.garnonia.tjs.persistence.imp.PsTBJOBRUNLOG;
import com.garnonia.tjs.persistence.imp.PsTbVersion;
import com.garnonia.tjs.valueobject.TbJobVersion;
import com.garnonia.tjs.valueobject.TbTBJOB;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * 作业容器
 */
public class JobContainer extends AppThreadImp {

    private static SysLogger log = SysLogger.getInstance(JobContainer.class);
    private static ITBJOBDao jobDao = (ITBJOBDao) DaoFactory.getDaoObject(PsTBJOB.class);
    private static ITBJOBRUNLOGDao jobRunLogDao = (ITBJOBRUNLOGDao) DaoFactory.getDaoObject(PsTBJOBRUNLOG.class);

    /**
     * Upper and lower bounds passed to randomInterval after each pass.
     */
    private int intervalMax;
    private int intervalMin;

    public JobContainer(String threadName, int MaixIdle, int interval, int intervalMax, int intervalMin,
            MessageServer msgSrv) {
        super(threadName, MaixIdle, interval);
        this.intervalMax = intervalMax;
        this.intervalMin = intervalMin;

    }

    /**
     * Canonical paths resolve "..", so with directory "/opt/jobs" and fileName "../x.jar" the
     * target is "/opt/x.jar". That does not start with the prefix "/opt/jobs/", and the check
     * returns false. The trailing separator stops a sibling such as "/opt/jobs2/a.jar" from
     * matching. A path that cannot be resolved counts as outside.
     */
    private static boolean isInsideDirectory(String directory, String fileName) {
        try {
            String base = new File(String.valueOf(directory)).getCanonicalPath();
            String target = new File(directory + "/" + fileName).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 用JVM运行程序
     */

    private static boolean runProgram(String jarname, BigDecimal jobid) {
        // Returns false if the jar lies outside the deploy directory or anything throws while
        // building or starting the command. It returns true as soon as the process starts, without
        // waiting for it. sb only mirrors the command for log messages.
        String job_deploy_directory = Config.get("job_deploy_directory");
        String jarfile = job_deploy_directory + "/" + jarname;
        StringBuffer sb = new StringBuffer();
        boolean win_flag = CommonUtil.isWindowsOS();
        try {
            // 追加到classpath中的信息
            try {
                if (!isInsideDirectory(job_deploy_directory, jarname)) {
                    log.error("the [" + jarfile + "] is not in [" + job_deploy_directory + "],run [" + jobid
                            + "] failid! ");
                    return false;
                }
                List<String> cmd = new ArrayList<String>();
                StringBuffer cp = new StringBuffer();
                sb.append(Config.get("java_home") + "/bin/java " + Config.get("job_jvm_params").trim() + " -cp ");
                cmd.add(Config.get("java_home") + "/bin/java");
                // JVM parameters are split on whitespace into separate arguments. A missing
                // job_jvm_params makes trim throw, and the catch below turns that into a false
                // return.
                StringTokenizer st = new StringTokenizer(Config.get("job_jvm_params").trim());
                while (st.hasMoreTokens()) {
                    cmd.add(st.nextToken());
                }
                cmd.add("-cp");
                // 运行环境中的classpath
                String tjs_home = Config.get("tjs_home");
                // The classpath order is every jar under tjs_home/ext, then every jar under
                // tjs_home/plugins, then the job jar last. Each entry is followed by ';' on
                // Windows and ':' elsewhere. Example on Linux: ext gives a.jar and plugins gives
                // b.jar, producing "a.jar:b.jar:" followed by the job jar path.
                List<?> jarsList = Dir.getCurrentDirectoryFileNames(tjs_home + "/ext", true, ".jar");
                for (int i = 0; i < jarsList.size(); i++) {
                    cp.append((String) jarsList.get(i));
                    if (win_flag) {
                        cp.append(';');
                    } else {
                        cp.append(':');
                    }
                }
                jarsList.clear();
                // append tjs客户端的jar
                List<?> pluginJarsList = Dir.getCurrentDirectoryFileNames(tjs_home + "/plugins", true, ".jar");
                for (int i = 0; i < pluginJarsList.size(); i++) {
                    cp.append((String) pluginJarsList.get(i));
                    if (win_flag) {
                        cp.append(';');
                    } else {
                        cp.append(':');
                    }
                }
                pluginJarsList.clear();

                // jar中的classpath
                cp.append(jarfile);
                sb.append(cp);
                cmd.add(cp.toString());

                // 主类
                sb.append(" com.garnonia.tjs.client.JOBMain ");
                cmd.add("com.garnonia.tjs.client.JOBMain");

                // 设置jarfile 信息
                cmd.add(String.valueOf(jobid));
                cmd.add(job_deploy_directory + "/" + jarname);
                cmd.add(String.valueOf(Config.get("server_port")));
                cmd.add(String.valueOf(Config.get("job_deploy_temp_directory")));
                cmd.add(String.valueOf(Config.get("job_err_tmp_file_size")));
                cmd.add(String.valueOf(job_deploy_directory));
                cmd.add(jarfile);
                sb.append(jobid);
                sb.append(" ");
                sb.append(job_deploy_directory + "/" + jarname);
                sb.append(" ");
                sb.append(Config.get("server_port"));
                sb.append(" ");
                sb.append(Config.get("job_deploy_temp_directory"));
                sb.append(" ");
                sb.append(Config.get("job_err_tmp_file_size"));
                sb.append(" ");
                sb.append(job_deploy_directory);
                sb.append(" ");
                sb.append(jarfile);

                // open process
                Runtime.getRuntime().exec(cmd.toArray(new String[cmd.size()]), null, new File(job_deploy_directory));
                if (log.isDebugEnabled()) {
                    log.debug("run ok[" + sb.toString() + "]");
                }
                return true;
            } catch (Exception e) {
                log.error("execute [" + sb.toString() + "] failed!", e);
                return false;
            }

        } finally {
            sb = null;
        }
    }

    /**
     * Returns 1 when the process was started and -1 when the job row is missing or the launch
     * failed. After a failed launch the job goes back to Ready with NEXTRUN cleared and REFTIME
     * set to now, so the next calculation step reschedules it from now. Database errors are
     * rethrown as TjsServerException.
     */
    public static int startJob(BigDecimal jobid) throws TjsServerException {

        try {
            TbTBJOB job = jobDao.getTBJOB(jobid);
            if (job == null)
                return -1;
            boolean runflag = runProgram(job.getJARNAME().trim(), job.getJOBID());
            if (runflag) {
                return 1;
            } else {
                // 执行失败，求再次等待
                job.setJOBSTATUS(CommonUtil.JobStatus.Ready.getValue());
                job.setNEXTRUN(null);
                job.setREFTIME(new Timestamp(System.currentTimeMillis()));
                jobDao.updateTBJOB(job);
            }
            job = null;
            return -1;
        } catch (DBOperatorException e) {
            throw new TjsServerException(e);
        }
    }

    /**
     * Trims a job's run log. It asks the DAO for a log id given the keep count job_log_count
     * (default 100) and deletes by that id. When no id comes back, nothing is deleted.
     */
    private static class CTRoutine extends SubRoutine {
        private BigDecimal jobid;

        public void setJobid(BigDecimal jobid) {
            this.jobid = jobid;
        }

        @Override
        protected void routine() throws InterruptedException {
            BigDecimal logid = jobRunLogDao.findCurNoKeepLogRecPoint(jobid, Config.getAsInt("job_log_count", 100));
            if (logid != null) {
                jobRunLogDao.deleteNoKeepLogById(jobid, logid);
            }
        }
    }

    /**
     * If the common pool does not accept the routine, the trimming runs on the caller's thread
     * instead, so it still happens but delays the caller.
     */
    private static void clearRunLogInDB(BigDecimal jobid) {
        CTRoutine ct = new CTRoutine();
        ct.setJobid(jobid);
        if (!RoutineExecutor.runRoutineInCommonPool(ct)) {
            ct.run();
            ct = null;
        }

    }

    /**
     * Pushes a test message, keyed "mykey" with a timestamped value, to every session whose verify
     * time is positive. Each session id is logged whether or not a message was sent.
     */
    public static void testSend(MessageServer msgStaticSrv) {
        Collection c = msgStaticSrv.getRequestSessionCollection();
        Iterator it = c.iterator();
        while (it.hasNext()) {
            MessageServer.RequestSession rs = (MessageServer.RequestSession) it.next();
            if (rs.getVerifyTime() > 0) {
                MsgRes res = new MsgRes();
                res.setValueWithString("mykey", "fuck" + System.currentTimeMillis());
                rs.pushMessageToClient(res);
            }
            log.debug("RequestSession[" + rs.getSessionId() + "]");
        }
    }

    /**
     * Takes effect only when the job's session id is in the cache and the message server holds a
     * valid session for it. It then pushes the stop command to that client and returns 0;
     * otherwise it returns -1. The job row in the database is not changed here.
     */
    public static int stopJob(BigDecimal jobid, MessageServer msgStaticSrv) throws TjsServerException {
        // 停止立即生效
        // 1、先查内存中的sessionId
        String sessionId = JobSessionLifeCycleManager.getSessionIdFromCache(jobid);
        // 2、查找与客户端的session信息
        if (sessionId != null && msgStaticSrv != null) {
            MessageServer.RequestSession rs = msgStaticSrv.getRequestSession(sessionId);
            if (rs != null && rs.isValid()) {
                // 3、使对应的客户端立即停止
                MsgRes res = new MsgRes();
                res.setValueWithString(CommonUtil.CLIENT_COMMAND_KEY, CommonUtil.COMMOND_STOP_JOB);
                if (log.isDebugEnabled()) {
                    log.debug(res);
                }
                rs.pushMessageToClient(res);
                if (log.isDebugEnabled()) {
                    log.debug("pushMessageToClient ok!");
                }
                if (res != null) {
                    res.clear();
                }
                return 0;
            }
            return -1;
        } else {
            return -1;
        }

    }

    /**
     * Sets the job to Disabled with no next run and returns the update count, or -1 if the job
     * does not exist. Deleting the health record means BodyCheckMonitor no longer finds this job
     * and so will not re-enable it.
     */
    public static int disabled(BigDecimal jobid) throws TjsServerException {
        try {
            TbTBJOB job = jobDao.getTBJOB(jobid);
            if (job == null)
                return -1;
            job.setJOBSTATUS(CommonUtil.JobStatus.Disabled.getValue());
            job.setNEXTRUN(null);
            int i = jobDao.updateTBJOB(job);
            // 删除监视表中的记录
            jobDao.deleteJobHealth(jobid);
            job = null;
            return i;
        } catch (DBOperatorException e) {
            throw new TjsServerException(e);
        }
    }

    /**
     * Because NEXTRUN is cleared and REFTIME set to now, CalcJobCmd computes the next run from
     * now. It returns the update count, or -1 if the job does not exist.
     */
    public static int enabled(BigDecimal jobid) throws TjsServerException {
        try {
            TbTBJOB job = jobDao.getTBJOB(jobid);
            if (job == null)
                return -1;
            job.setJOBSTATUS(CommonUtil.JobStatus.Ready.getValue());
            job.setNEXTRUN(null);
            job.setREFTIME(new Timestamp(System.currentTimeMillis()));
            int i = jobDao.updateTBJOB(job);
            job = null;
            return i;
        } catch (DBOperatorException e) {
            throw new TjsServerException(e);
        }
    }

    /**
     * 删除作业，并记录删除版本信息
     * 
     * @throws TjsServerException
     */
    public static int delete(BigDecimal jobid, String userName) throws TjsServerException {

        try {
            // The row is read before deletion so its expression, version and description can be
            // copied into the version record. It returns -3 if the job does not exist.
            TbTBJOB tbjob = jobDao.getTBJOB(jobid);
            if (tbjob == null)
                return -3;
            int i = jobDao.deleteBsJob(jobid);
            // A Delete version entry is written only when exactly one row was deleted; any other
            // count is returned without a record.
            if (i == 1) {
                ITbVersionDao versionDao = (ITbVersionDao) DaoFactory.getDaoObject(PsTbVersion.class);
                TbJobVersion versionVo = new TbJobVersion();
                versionVo.setCreateTime(new Timestamp(System.currentTimeMillis())); // 时间
                versionVo.setJobId(jobid);
                versionVo.setOptType(CommonUtil.VerOpt.Delete.getValue());
                versionVo.setJobExpress(tbjob.getJOBEXPRESS());
                versionVo.setJobVersion(tbjob.getCURVER());
                versionVo.setDesInfo(tbjob.getDESINFO());
                versionVo.setUserName(userName);
                versionDao.insert(versionVo);
            }
            return i;
        } catch (DBOperatorException e) {
            throw new TjsServerException(e);
        }
    }

    /**
     * Fetches one job for this instance, makes sure its jar exists in the deploy directory, and
     * when configured makes sure the jar matches the job's current version. It then starts the job
     * inside a transactional ExeJobCmd.
     */
    private static class ExecJobRoutine extends SubRoutine {

        public ExecJobRoutine() {
        }

        private static class ExeJobCmd extends CommandImp {
            private TbTBJOB job;

            private static final long serialVersionUID = 1L;

            public void setJob(TbTBJOB job) {
                this.job = job;
            }

            @Override
            public void process() throws CommandException {
                if (log.isDebugEnabled()) {
                    log.debug("--getOneJobToRun--");
                    log.debug(job);
                    log.debug("--getOneJobToRun--");
                }
                try {
                    // The health record is deleted whatever startJob returns, and the run log is
                    // trimmed only when r > 0, that is, when the process started. Any exception
                    // reaches the executor as a CommandException carrying just the message.
                    int r = startJob(job.getJOBID());
                    // 删除监视表中的记录
                    jobDao.deleteJobHealth(job.getJOBID());
                    log.info("start job[" + job.getJOBID() + "],result:[" + r + "]");
                    if (r > 0)
                        clearRunLogInDB(job.getJOBID());
                } catch (Exception e) {
                    log.error("start job[" + job.getJOBID() + "]failed",e);
                    throw new CommandException(e.getMessage());
                }
            }

        }

        /**
         * When the DAO lookup throws, dealRunException_aloneConn is called for this instance and
         * null is returned, so this pass starts nothing.
         */
        private TbTBJOB getOneJobToRun() {
            try {
                TbTBJOB job = jobDao.getOneJobToRun(Config.getTJSInstanceName());
                return job;
            } catch (Throwable e) {
                jobDao.dealRunException_aloneConn(Config.getTJSInstanceName());
                log.error(e);
                return null;
            }

        }

        protected void routine() throws InterruptedException {
        	try {
        		TbTBJOB job = getOneJobToRun();
                if (job != null) {
                    // 运行jar 包校验
                    int saveJarFlag = Config.getAsInt("job_jar_save_into_db", 10);
                    String job_deploy_directory = Config.get("job_deploy_directory");
                    String jarfile = job_deploy_directory + "/" + job.getJARNAME();
                    // The same containment check as runProgram, done before the path is handed to
                    // getJarFile.
                    if (!isInsideDirectory(job_deploy_directory, job.getJARNAME())) {
                        log.error("the [" + jarfile + "] is not in [" + job_deploy_directory + "],run ["
                                + job.getJOBID() + "] failid! ");
                        return;
                    }
                    File f = new File(jarfile);
                    if (!f.exists()) {
                        if (saveJarFlag == 10) {
                            log.error("the [" + jarfile + "] not found,run [" + job.getJOBID() + "] failid! ");
                            return;
                        } else {
                            boolean gf = jobDao.getJarFile(job.getJOBID(), jarfile);
                            if (log.isDebugEnabled()) {
                                log.debug("get jar from db result:" + gf);
                            }
                            if (!gf) {
                                log.error("the [" + jarfile + "] from db err,run [" + job.getJOBID() + "] failid! ");
                                return;
                            }

                        }
                    } else {
                        if (saveJarFlag == 11) {
                            Properties jobPro;
                            jobPro = ResourceLoader.getPropertiesResourceFromJarFile(jarfile, "config/job.properties");
                            String jar_version = jobPro.getProperty("job_version");
                            // Both versions are trimmed before comparing. If job.properties has no
                            // job_version, trim throws, and the catch below reports it as an
                            // InterruptedException.
                            if (!job.getCURVER().trim().equals(jar_version.trim())) {
                                // 取最新的jar版本
                                boolean gf = jobDao.getJarFile(job.getJOBID(), jarfile);
                                if (log.isDebugEnabled()) {
                                    log.debug("file is old ,get last's jar from db result:" + gf);
                                }
                                if (!gf) {
                                    log.error("the [" + jarfile + "] from db err,run [" + job.getJOBID()
                                            + "] failid! ");
                                    return;
                                }
                            }

                        }
                    }
                   
                    ExeJobCmd cmd = new ExeJobCmd();
                    cmd.setJob(job);
                    CommandExecutor.executeWithTransaction(cmd, 3);
                }
			} catch (Throwable e) {	
				 // InterruptedException is the only checked exception routine may throw, so every
				 // failure is reported as one carrying only the original message.
				 throw new InterruptedException(e.getMessage());
			}
           
        }

    }

    private static class CalculateJobRunTimeRoutine extends SubRoutine {

        /**
         * When the query throws, dealCalcException_aloneConn marks this instance's records and
         * null is returned, so routine skips the calculation.
         */
        private List<TbTBJOB> getUnDealExpressionRecords() {
            try {
                List<TbTBJOB> jl = jobDao.getUnDealExpressionRecords(Config.getTJSInstanceName());
                return jl;
            } catch (Throwable r) {
                // 异常时，见脏数据的状态进行标记
                jobDao.dealCalcException_aloneConn(Config.getTJSInstanceName());
                log.error(r.getMessage(), r);
                return null;
            }
        }

        private static class CalcJobCmd extends CommandImp {

            private static final long serialVersionUID = 1L;
            private List<TbTBJOB> jl;

            public void setJl(List<TbTBJOB> jl) {
                this.jl = jl;
            }

            /**
             * Each job whose expression is null, shorter than 6 characters, rejected by
             * isValidExpression or unparsable is set to Disabled with an explanatory description.
             * Every other job gets NEXTRUN and Ready, or Disabled when no next time exists. Every
             * job in the list, changed or not, is then written back by one batchUpdateTBJOB.
             */
            @Override
            public void process() throws CommandException {
                Date dt;
                CronExpression ce;
                Iterator<TbTBJOB> it = jl.iterator();
                while (it.hasNext()) {
                    TbTBJOB job = it.next();
                    // 1、表达式是否合法
                    if (job.getJOBEXPRESS() == null || job.getJOBEXPRESS().length() < 6) {
                        log.error("jobid=" + job.getJOBID() + "'s cronExperssion[" + job.getJOBEXPRESS()
                                + "]is invalid! can't be dealed.");
                        job.setDESINFO("此job定义的时间表达式为非法表达式，已被禁止发布");
                        job.setJOBSTATUS(CommonUtil.JobStatus.Disabled.getValue());
                        continue;
                    }
                    if (!CronExpression.isValidExpression(job.getJOBEXPRESS())) {
                        log.error("jobid=" + job.getJOBID() + "'s cronExperssion[" + job.getJOBEXPRESS()
                                + "]is invalid! can't be dealed.");
                        job.setDESINFO("此job定义的时间表达式为非法表达式，已被禁止发布");
                        job.setJOBSTATUS(CommonUtil.JobStatus.Disabled.getValue());
                        continue;
                    }
                    try {
                        dt = null;
                        ce = new CronExpression(job.getJOBEXPRESS());
                        // Without NEXTRUN the base is REFTIME, which enabled and startJob set to
                        // now. If nothing follows REFTIME, as with a single fixed time already
                        // past, the search restarts from the current time. With NEXTRUN present,
                        // the next time follows it; for example, an hourly-at-minute-0 expression
                        // with NEXTRUN 10:00 gives 11:00.
                        if (job.getNEXTRUN() == null) {
                            dt = ce.getNextValidTimeAfter(job.getREFTIME());
                            if (dt == null) {
                                // 此处表达式可能为set time
                                // 则需要比较这个时间和当前的时间关系
                                dt = ce.getNextValidTimeAfter(new java.util.Date(System.currentTimeMillis()));
                            }
                        } else {
                            dt = ce.getNextValidTimeAfter(job.getNEXTRUN());
                        }
                        // A null here means the expression has no future time from either base, so
                        // the job is paused rather than left unscheduled in Ready.
                        if (dt == null) {
                            // 针对无法计算出时间的表达式进行的特殊处理
                            String t_str = "{注意：此时间表达式[" + job.getJOBEXPRESS() + "]无法计算出下一次执行时间,暂不支持,暂停此作业}";
                            job.setDESINFO(t_str);
                            job.setJOBSTATUS(CommonUtil.JobStatus.Disabled.getValue());
                        } else {
                            job.setNEXTRUN(new Timestamp(dt.getTime()));
                            job.setJOBSTATUS(CommonUtil.JobStatus.Ready.getValue());
                        }
                        ce = null;
                        dt = null;
                    } catch (ParseException e) {
                        log.error("jobid=" + job.getJOBID() + "'s cronExperssion[" + job.getJOBEXPRESS()
                                + "]is invalid! can't be dealed.", e);
                        job.setDESINFO("此job定义的时间表达式为非法表达式，已被禁止发布");
                        job.setJOBSTATUS(CommonUtil.JobStatus.Disabled.getValue());
                    }
                }
                try {
                    jobDao.batchUpdateTBJOB(jl);
                    if (log.isDebugEnabled()) {
                        log.debug("batchUpdateTBJOB express ok!");
                    }
                } finally {
                    // The list passed in by routine is emptied here, after the batch update
                    // succeeds or fails.
                    if (jl != null)
                        jl.clear();
                }
            }

        }

        public CalculateJobRunTimeRoutine() {
        }

        @Override
        protected void routine() throws InterruptedException {
        	try {
        		List<TbTBJOB> jl = getUnDealExpressionRecords();
                // A null list (query failure) and an empty list both mean no command is executed.
                if (jl != null && !jl.isEmpty()) {
                   
                	CalcJobCmd cmd = new CalcJobCmd() ;
                	cmd.setJl(jl);
                	CommandExecutor.executeWithTransaction(cmd, 3) ;
                	
                }
			} catch (Throwable e) {
				log.error(e);
				throw new  InterruptedException(e.getMessage());
			}
            
        }

    }

    @Override
    protected void workProc() {
        try {
            // Next run times are requested before a job is selected. workProc itself only hands
            // each routine to the pool or runs it inline, then moves on.
            doCalcNextTime();
            getJobToRun();
            // 下次的时间
            randomInterval(intervalMin, intervalMax);
            if (log.isDebugEnabled()) {
                log.debug("JobContainer working[" + getInterval() + "]");
            }
		} catch (Throwable e) {
			log.error("workProc raise exception", e);
		}
    }

    private void getJobToRun() {
        ExecJobRoutine ejw = new ExecJobRoutine();
        // When the common pool refuses the routine, it runs synchronously on this thread.
        if (!RoutineExecutor.runRoutineInCommonPool(ejw)) {
            ejw.run();
            ejw = null;
        }
    }

    private void doCalcNextTime() {
        // 获得所有没有计算过nexttime的时间表达式，设置作业可执行状态，计算出下次作业执行时间
        CalculateJobRunTimeRoutine cjrtw = new CalculateJobRunTimeRoutine();
        // Same pool-or-inline fallback as getJobToRun, so calculation happens every pass either
        // way.
        if (!RoutineExecutor.runRoutineInCommonPool(cjrtw)) {
            cjrtw.run();
            cjrtw = null;
        }

    }

    @Override
    protected void end() {
    }

}
