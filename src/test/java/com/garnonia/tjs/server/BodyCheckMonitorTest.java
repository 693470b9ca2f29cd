/*
 * Checks one BodyCheckMonitor pass on two jobs with status 1. The job whose health row is a minute
 * older than job_abrupt_resume_time must be released, with REFTIME moved forward and its health
 * row gone. The job with a fresh row must stay as it was.
 */
package com.garnonia.tjs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.beetle.framework.persistence.access.operator.UpdateOperator;
import com.garnonia.tjs.valueobject.TbHealth;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class BodyCheckMonitorTest {
	@BeforeClass
	public static void init() throws Exception {
		com.garnonia.tjs.TestHome.init();
		// Fills the DAOs of JobContainerTest, used here through its static fields.
		JobContainerTest.init();
	}

	private static void addHealth(BigDecimal jobid, long ageMillis) {
		UpdateOperator u = new UpdateOperator();
		u.setDataSourceName("SYSDATASOURCE_DEFAULT");
		// Only the time differs between rows; flag and info are fixed.
		u.setSql("insert into tbhealth (jobid,happentime,flat,info) values (?,?,1,'test')");
		u.addParameter(jobid);
		u.addParameter(new Timestamp(System.currentTimeMillis() - ageMillis));
		u.access();
	}

	@Test
	public void resumesJobWhoseHealthRowIsOld() {
		int resumeTime = Config.getAsInt("job_abrupt_resume_time", 60000);
		BigDecimal old = JobContainerTest.newJob(1, JobContainerTest.ONCE_IN_2020, null, null, "persist_missing.jar");
		BigDecimal fresh = JobContainerTest.newJob(1, JobContainerTest.ONCE_IN_2020, null, null, "persist_missing.jar");
		// With the default of 60000 ms the old row is dated 120000 ms back.
		addHealth(old, resumeTime + 60000L);
		addHealth(fresh, 0);
		// One pass, run directly on this thread.
		new BodyCheckMonitor("test", 0, 1000).workProc();
		assertNotEquals(1, JobContainerTest.jobDao.getTBJOB(old).getJOBSTATUS().intValue());
		assertTrue(JobContainerTest.jobDao.getTBJOB(old).getREFTIME().after(JobContainerTest.IN_2019));
		assertEquals(1, JobContainerTest.jobDao.getTBJOB(fresh).getJOBSTATUS().intValue());
		List<BigDecimal> healthy = new ArrayList<BigDecimal>();
		for (TbHealth h : JobContainerTest.jobDao.getJobHealth())
			healthy.add(h.getJOBID());
		assertFalse(healthy.contains(old));
		assertTrue(healthy.contains(fresh));
	}
}
