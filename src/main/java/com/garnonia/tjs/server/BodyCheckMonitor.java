/*
 * Resumes jobs whose health record has aged past a configured threshold, and runs as a periodic
 * application thread. Each workProc wraps checkHealth in a CheckCmd and runs it through
 * CommandExecutor.executeWithTransaction with the argument 3. Any throwable is logged there, so a
 * failed pass does not stop the thread. checkHealth reads every health row and deletes each row at
 * least job_abrupt_resume_time old. It then calls JobContainer.enabled so that job returns to
 * Ready. The threshold is a static field set in the constructor, so a monitor must be constructed
 * before checkHealth uses it.
 */
package com.garnonia.tjs.server;

import com.beetle.framework.appsrv.AppThreadImp;
import com.beetle.framework.business.command.CommandException;
import com.beetle.framework.business.command.CommandExecutor;
import com.beetle.framework.business.command.CommandImp;
import com.beetle.framework.log.SysLogger;
import com.beetle.framework.persistence.dao.DaoFactory;
import com.garnonia.tjs.persistence.dao.ITBJOBDao;
import com.garnonia.tjs.persistence.imp.PsTBJOB;
import com.garnonia.tjs.valueobject.TbHealth;

import java.util.List;

/**
 * 对job执行异常中断的检测
 */
public class BodyCheckMonitor extends AppThreadImp {

    private static SysLogger logger = SysLogger.getInstance(BodyCheckMonitor.class);
    private static ITBJOBDao jobDao = (ITBJOBDao) DaoFactory.getDaoObject(PsTBJOB.class);
    /**
     * Age in milliseconds a health record must reach before its job is resumed. It defaults to
     * 60000 when the key is missing or blank. Being static, the value from the most recently
     * constructed monitor applies to all of them.
     */
    private static int job_abrupt_resume_time ;

    public BodyCheckMonitor(String threadName, int MaixIdle, int interval) {
        super(threadName, MaixIdle, interval);
        job_abrupt_resume_time = Config.getAsInt("job_abrupt_resume_time",60000);
    }

    @Override
    protected void workProc() {
    	try {
    		 CommandExecutor.executeWithTransaction(new CheckCmd(), 3) ;
				
		} catch (Throwable e) {
			logger.error("workProc raise exception", e);
		}
    }

    /**
     * Adapts checkHealth to the command framework. Any throwable, including a DAO failure, is
     * wrapped in CommandException so the executor sees the pass as failed.
     */
    private static class CheckCmd extends CommandImp {

        private static final long serialVersionUID = 1L;

        public void process() throws CommandException {
            try {
                checkHealth();
            } catch (Throwable e) {
                throw new CommandException(e);
            }
        }

    }

    private static void checkHealth() throws Throwable {
        List<TbHealth> healths = jobDao.getJobHealth();
        long x;
        // The current time is read once, so every record in one pass is measured against the same
        // instant.
        long nowtime = System.currentTimeMillis();
        long happentime;
        if (!healths.isEmpty()) {
            try {
                for (TbHealth hh : healths) {
                    happentime = hh.getHAPPENTIME().getTime();
                    // With the default 60000, a record from 70000 ms ago gives x = 70000 and is
                    // resumed, while one from 59999 ms ago is left for a later pass.
                    x = nowtime - happentime;
                    if (logger.isDebugEnabled()) {
                        logger.debug("info:" + x);
                        logger.debug(hh);
                    }
                    if (x >= job_abrupt_resume_time) {
                        // 解除
                        jobDao.deleteJobHealth(hh.getJOBID());
                        // enabled sets the job to Ready, clears NEXTRUN and sets REFTIME to now,
                        // so JobContainer's calculation step works out the next run from this
                        // moment.
                        JobContainer.enabled(hh.getJOBID());
                        if (logger.isDebugEnabled()) {
                            logger.debug("delete health rec,and resume[" + hh.getJOBID() + "]");
                        }
                    }
                }
            } finally {
                // The list is emptied after the pass even if deleting or enabling throws partway
                // through.
                healths.clear();
            }

        }
    }

}
