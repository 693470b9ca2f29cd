/*
 * Drives JobContainer.workProc directly against the test database: jobs are inserted through the
 * DAO, and cycleUntil runs cycles until a row reaches the wanted state. The cases cover NEXTRUN
 * for a new job, illegal time expressions, STOPTIME, the result codes of delete and trimming run
 * logs to job_log_count.
 */
package com.garnonia.tjs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.beetle.framework.persistence.dao.DaoFactory;
import com.garnonia.tjs.persistence.dao.ITBJOBDao;
import com.garnonia.tjs.persistence.dao.ITBJOBRUNLOGDao;
import com.garnonia.tjs.persistence.imp.PsTBJOB;
import com.garnonia.tjs.persistence.imp.PsTBJOBRUNLOG;
import com.garnonia.tjs.valueobject.TbTBJOB;
import com.garnonia.tjs.valueobject.TbTBJOBRUNLOG;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;

public class JobContainerTest {
	/**
	 * Fires at 2020-01-01 12:00:00 only.
	 */
	static final String ONCE_IN_2020 = "0 0 12 1 1 ? 2020";
	/**
	 * Every new job starts with this REFTIME, so a later value shows the row was updated.
	 */
	static final Timestamp IN_2019 = Timestamp.valueOf("2019-06-01 00:00:00");
	static ITBJOBDao jobDao;
	static ITBJOBRUNLOGDao logDao;

	@BeforeClass
	public static void init() throws Exception {
		com.garnonia.tjs.TestHome.init();
		jobDao = (ITBJOBDao) DaoFactory.getDaoObject(PsTBJOB.class);
		logDao = (ITBJOBRUNLOGDao) DaoFactory.getDaoObject(PsTBJOBRUNLOG.class);
	}

	/**
	 * The id comes from the job sequence and the name is persist_test_<id>; columns not set stay
	 * null.
	 */
	static BigDecimal newJob(int status, String express, Timestamp nextrun, Timestamp stoptime, String jar) {
		TbTBJOB job = new TbTBJOB();
		job.setJOBID(new BigDecimal(jobDao.getNextSequenceNum()));
		job.setJOBNAME("persist_test_" + job.getJOBID());
		job.setJARNAME(jar);
		job.setJOBSTATUS(new BigDecimal(status));
		job.setJOBEXPRESS(express);
		job.setREFTIME(IN_2019);
		job.setNEXTRUN(nextrun);
		job.setSTOPTIME(stoptime);
		jobDao.insertTBJOB(job);
		return job.getJOBID();
	}

	static Timestamp minutesAgo(int m) {
		return new Timestamp(System.currentTimeMillis() - m * 60000L);
	}

	private static TbTBJOB cycleUntil(BigDecimal jobid, Predicate<TbTBJOB> done) throws InterruptedException {
		// A new container per call; up to 60 cycles 500 ms apart, about 30 seconds plus the
		// cycles' own time, before failing.
		JobContainer container = new JobContainer("test", 0, 1000, 1000, 500, null);
		for (int i = 0; i < 60; i++) {
			container.workProc();
			Thread.sleep(500);
			TbTBJOB job = jobDao.getTBJOB(jobid);
			if (done.test(job))
				return job;
		}
		throw new AssertionError("job " + jobid + " did not reach the state");
	}

	private static void addRunLogs(BigDecimal jobid, int n) {
		List<TbTBJOBRUNLOG> logs = new ArrayList<TbTBJOBRUNLOG>();
		for (int i = 0; i < n; i++) {
			TbTBJOBRUNLOG log = new TbTBJOBRUNLOG();
			log.setJOBID(jobid);
			log.setMarkttime(minutesAgo(1));
			log.setRESULTSTATUS(new BigDecimal(2));
			log.setEXEID("TJS1");
			logs.add(log);
		}
		logDao.batchInnsertTBJOBRUNLOG(logs);
	}

	@Test
	public void newJobGetsNextRunIsTakenAndCounted() throws Exception {
		BigDecimal id = newJob(0, ONCE_IN_2020, null, null, "persist_missing.jar");
		TbTBJOB job = cycleUntil(id, j -> j.getJOBSTATUS().intValue() == 1);
		assertEquals(Timestamp.valueOf("2020-01-01 12:00:00"), job.getNEXTRUN());
		// The first markJobStat returns 0, clears NEXTRUN, leaves a status other than 1 and counts
		// one run; a second call returns 1.
		assertEquals(0, jobDao.markJobStat(id, "TJS1"));
		job = jobDao.getTBJOB(id);
		assertNotEquals(1, job.getJOBSTATUS().intValue());
		assertNull(job.getNEXTRUN());
		assertEquals(1, jobDao.getJobStats(id).get(0).getRunamount().intValue());
		assertEquals(1, jobDao.markJobStat(id, "TJS1"));
	}

	@Test
	public void invalidCronDisablesJobWithNote() throws Exception {
		BigDecimal id = newJob(0, "not a cron", null, null, "persist_missing.jar");
		// Waits past states 0 and 3 until the container settles the job.
		TbTBJOB job = cycleUntil(id, j -> j.getJOBSTATUS().intValue() != 0 && j.getJOBSTATUS().intValue() != 3);
		assertEquals(2, job.getJOBSTATUS().intValue());
		assertEquals("此job定义的时间表达式为非法表达式，已被禁止发布", job.getDESINFO());
	}

	@Test
	public void dueJobPastStopTimeIsNotTaken() throws Exception {
		// stopped was due 3 minutes ago but stopped a minute ago; due has no stop time. Once due
		// is taken, stopped must still be 0.
		BigDecimal stopped = newJob(0, ONCE_IN_2020, minutesAgo(3), minutesAgo(1), "persist_missing.jar");
		BigDecimal due = newJob(0, ONCE_IN_2020, minutesAgo(2), null, "persist_missing.jar");
		cycleUntil(due, j -> j.getJOBSTATUS().intValue() == 1);
		assertEquals(0, jobDao.getTBJOB(stopped).getJOBSTATUS().intValue());
	}

	@Test
	public void deleteAnswers() throws Exception {
		// delete answers -3 for an unknown id, -2 for a job with status 1, -1 when run logs exist,
		// and 1 once deleted. After deletion the row and stats are gone and the first version
		// entry has type 4.
		assertEquals(-3, JobContainer.delete(new BigDecimal(-1), "admin"));
		BigDecimal id = newJob(1, null, null, null, "persist_missing.jar");
		assertEquals(-2, JobContainer.delete(id, "admin"));
		// Releases the status-1 job so the later delete of id succeeds.
		jobDao.markJobStat(id, "TJS1");
		BigDecimal logged = newJob(2, null, null, null, "persist_missing.jar");
		addRunLogs(logged, 1);
		assertEquals(-1, JobContainer.delete(logged, "admin"));
		assertEquals(1, JobContainer.delete(id, "admin"));
		assertNull(jobDao.getTBJOB(id));
		assertEquals(0, jobDao.getJobStats(id).size());
		assertEquals(4, jobDao.getJobVersionList(id).get(0).getOptType().intValue());
	}

	@Test
	public void onlyJobLogCountRunLogsAreKept() throws Exception {
		int keep = Config.getAsInt("job_log_count", 100);
		BigDecimal id = newJob(0, ONCE_IN_2020, null, null, "persist_logs.jar");
		// Unlike persist_missing.jar, this job's jar exists as an empty file in the deploy folder.
		new File(Config.get("job_deploy_directory"), "persist_logs.jar").createNewFile();
		addRunLogs(id, keep + 3);
		// The keep-th history entry, e.g. the 100th of 103 with the default, must become the last
		// one left.
		BigDecimal oldestKept = logDao.getJobLogHisList(id, keep).get(keep - 1).getLOGID();
		cycleUntil(id, j -> oldestLog(id).equals(oldestKept));
		assertEquals(oldestKept, oldestLog(id));
	}

	private static BigDecimal oldestLog(BigDecimal jobid) {
		List<TbTBJOBRUNLOG> logs = logDao.getJobLogHisList(jobid, 1000);
		return logs.get(logs.size() - 1).getLOGID();
	}
}
