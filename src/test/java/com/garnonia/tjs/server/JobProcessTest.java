/*
 * Runs jobs end to end with the server in this JVM. publish writes a compiled job jar into the
 * deploy folder and inserts a job row with status 0 that fires every 5 seconds. poll then waits on
 * the database for the run log each case expects: status 2 ok, 3 failure, 4 stopped or 6 killed.
 * Each case disables its fixed job id afterwards.
 */
package com.garnonia.tjs.server;

import static com.garnonia.tjs.TestHome.query;
import static com.garnonia.tjs.TestHome.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnonia.tjs.TestHome;
import com.garnonia.tjs.common.CommonUtil;

import java.io.File;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/** job processes (JOBMain) launched by JobContainer and reporting to the message server */
public class JobProcessTest {
	private static String DIR;

	@BeforeClass
	public static void start() throws Exception {
		TestHome.init();
		TestHome.startServer();
		DIR = Config.get("job_deploy_directory");
	}

	@Test
	public void dueJobRunsAndIsCounted() throws Exception {
		publish(40001, "OkJob", "");
		String desc = poll("select descinfo from tbjobrunlog where jobid=40001 and resultstatus=2");
		assertTrue(desc, CommonUtil.formatResult(desc) >= 0);
		poll("select runamount from tbjobstat where jobid=40001 and runamount>0");
		// A NEXTRUN later than the newest run log shows the schedule moved past the run.
		poll("select nextrun from tbjob where jobid=40001 and nextrun>(select max(markttime) from tbjobrunlog where jobid=40001)");
		JobContainer.disabled(new BigDecimal(40001));
	}

	@Test
	public void failingJobReportsFailure() throws Exception {
		publish(40005, "BadJob", "throw new IllegalStateException(\"bad [x]\");");
		String desc = poll("select descinfo from tbjobrunlog where jobid=40005 and resultstatus=3");
		// JOBMain turns the brackets of the message into parentheses.
		assertTrue(desc, desc.contains("bad (x)") && CommonUtil.formatResult(desc) >= 0);
		JobContainer.disabled(new BigDecimal(40005));
	}

	@Test
	public void stoppedJobIsInterrupted() throws Exception {
		BigDecimal id = publish(40002, "SleepJob", "try { Thread.sleep(60000); } catch (InterruptedException e) {}");
		long end = System.currentTimeMillis() + 60000;
		// Waits up to a minute for the job's session id to appear before stopping it.
		while (JobSessionLifeCycleManager.getSessionIdFromCache(id) == null && System.currentTimeMillis() < end)
			Thread.sleep(200);
		assertEquals(0, JobContainer.stopJob(id, TrustyJobScheduler.getTjsAppContext().getMsgSrv()));
		JobContainer.disabled(id);
		poll("select logid from tbjobrunlog where jobid=40002 and resultstatus=4");
	}

	@Test
	public void vanishedJobIsKilled() throws Exception {
		// halt ends the JVM without running finish, so no report arrives; the run log text is the
		// server's own.
		publish(40003, "DyingJob", "try { Thread.sleep(2000); } catch (InterruptedException e) {} Runtime.getRuntime().halt(1);");
		String desc = poll("select descinfo from tbjobrunlog where jobid=40003 and resultstatus=6");
		assertEquals("this job was killed by os", desc);
		JobContainer.disabled(new BigDecimal(40003));
	}

	@Test
	public void undeliveredReportIsResumed() throws Exception {
		// JOBMain is started directly with a port nothing listens on, taken from a socket just
		// closed, so login fails and finish stores its report in the temp directory file.
		String jar = DIR + "/" + jar("LoneJob", "");
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Arguments in JOBMain's order: job id, jar, port, temp dir, file size, deploy dir, jar.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DAPP_HOME=" + Config.get("tjs_home") + "/", "-cp",
				Config.get("tjs_home") + "/ext/*" + File.pathSeparator + jar, "com.garnonia.tjs.client.JOBMain", "40004", jar,
				String.valueOf(port), Config.get("job_deploy_temp_directory"), "102400", DIR, jar).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		// With the run-log table renamed away, the resumed report cannot be written at first.
		// After the rename back, the kept report must still arrive as run ok[...].
		update("alter table tbjobrunlog rename to tbjobrunlog_away");
		JobSessionLifeCycleManager.resumeErrTmp();
		Thread.sleep(5000); // the run-log writer fails meanwhile and keeps the report
		update("alter table tbjobrunlog_away rename to tbjobrunlog");
		poll("select logid from tbjobrunlog where jobid=40004 and resultstatus=2 and descinfo like 'run ok[%]'");
	}

	/** a jar in the deploy folder holding config/job.properties and a Runnable class with that body, and its job */
	private static BigDecimal publish(long id, String cls, String body) throws Exception {
		String jar = jar(cls, body);
		update("insert into tbjob (jobid, jobname, jarname, curver, jobtype, jobstatus, jobexpress, reftime)"
				+ " values (" + id + ", '" + cls + "', '" + jar + "', '1.0', 1, 0, '0/5 * * * * ?', localtimestamp)");
		return new BigDecimal(id);
	}

	private static String jar(String cls, String body) throws Exception {
		Files.write(Path.of(DIR, cls + ".jar"), TestHome.jobJar(cls, body));
		return cls + ".jar";
	}

	/** the first column of the query's first row, waiting up to a minute for one */
	private static String poll(String sql) throws Exception {
		// Polls every 300 ms for up to a minute; fail throws, so the final return is never
		// reached.
		long end = System.currentTimeMillis() + 60000;
		do {
			String v = query(sql);
			if (v != null)
				return v;
			Thread.sleep(300);
		} while (System.currentTimeMillis() < end);
		fail("nothing for " + sql);
		return null;
	}
}
