/*
 * Drives the web console over HTTP against a test server, covering login, the session guard,
 * publishing and republishing a job, cron checking, and pausing, resuming and editing a job. Each
 * test sends requests through a Browser and checks the page text, the returned flag, or the job
 * row read back from the database with TestHome.query. The server is started once for the class,
 * before any test runs.
 */
package com.garnonia.tjs.webconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnonia.tjs.TestHome;

import org.junit.BeforeClass;
import org.junit.Test;

/** the console over HTTP */
public class ConsoleTest {
	/**
	 * JUnit 4 builds a new ConsoleTest for each test method, so every test gets its own Browser,
	 * and any test that needs a session logs in itself.
	 */
	private final Browser b = new Browser();

	@BeforeClass
	public static void start() throws Exception {
		// init runs before startServer.
		TestHome.init();
		TestHome.startServer();
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		// A wrong password answers with returnFlag -11 in the JSON, and a correct one with 0.
		assertTrue(b.login("admin", "wrong").contains("\"returnFlag\":-11"));
		assertTrue(b.login("admin", "admin").contains("\"returnFlag\":0"));
	}

	@Test
	public void sessionCheckedControllerNeedsLogin() throws Exception {
		// Without a login, the session-checked controller answers with a 302 redirect instead of
		// the page.
		b.get("$job.JobManageController.tjs");
		assertEquals(302, b.status);
		// This controller answers with its "no permission to access this function" text instead of
		// a redirect.
		assertTrue(b.get("$right.UserRightManageController$UserListTest.tjs").contains("对不起，你没有权限访问此功能！"));
	}

	@Test
	public void publishedJobIsListed() throws Exception {
		b.login("admin", "admin");
		// Uploading the jar with deployFlag=create returns a form that offers createJobAction,
		// which the next post calls.
		String form = b.upload("$job.JobUploadController.tjs", "consoletest.jar", TestHome.jobJar("ConsoleTest_Job", null), "deployFlag", "create");
		assertTrue(form, form.contains("createJobAction"));
		// With job_deal_flag 4, tab5_worktime is given directly as the cron expression.
		String done = b.post("$job.JobManageController.tjs?$action=createJobAction", "job_name", "ConsoleTest_Job",
				"jar_version", "1.0", "jar_vendor", "garnonia", "jar_name", "consoletest.jar", "job_deal_flag", "4",
				"tab5_worktime", "0 0 12 * * ?", "tab5_starttime", "2026-01-01 00:00:00", "desinfo", "测试");
		assertTrue(done, done.contains("工作发布成功"));
		assertTrue(b.get("$job.JobManageController.tjs").contains("ConsoleTest_Job"));
		// Republishing as version 2.0 with job_deal_flag 2 builds a weekly expression: tab3_time
		// 12:00:00 with weekdays 2 and 3 gives "0 0 12 ? * 2,3", as asserted below.
		done = b.post("$job.JobManageController.tjs?$action=reCreateJobAction", "job_name", "ConsoleTest_Job", "jar_version", "2.0",
				"jar_name", "consoletest.jar", "job_deal_flag", "2", "tab3_time", "12:00:00", "tab3_week1", "2", "tab3_week2", "3");
		assertTrue(done, done.contains("工作发布成功"));
		assertEquals("0 0 12 ? * 2,3", TestHome.query("select jobexpress from tbjob where jobname='ConsoleTest_Job'"));
	}

	@Test
	public void cronIsChecked() throws Exception {
		b.login("admin", "admin");
		String check = "$job.CreateJobAjaxController.tjs?$action=checkCronAction";
		// Browser.flag reads returnFlag, and a valid expression gives 0.
		assertEquals(0, Browser.flag(b.post(check, "cronExpression", "0 0/5 * * * ?")));
		assertTrue(b.post(check, "cronExpression", "0 0 x").contains("此表达式不可用"));
		// This expression parses, but its only firing lies in the year 2000, so no next run time
		// can be found.
		assertTrue(b.post(check, "cronExpression", "0 0 0 1 1 ? 2000").contains("无法解析出下一次执行时间"));
	}

	@Test
	public void jobPausedResumedAndEdited() throws Exception {
		b.login("admin", "admin");
		// The job row is inserted directly, with status 0 and its next run far ahead, so no upload
		// is needed.
		TestHome.update("insert into tbjob (jobid, jobname, jarname, curver, jobstatus, jobexpress, nextrun)"
				+ " values (40101, 'EditJob', 'none.jar', '1.0', 0, '0 0 12 * * ?', timestamp '2099-01-01 00:00:00')");
		String job = "$job.JobManageController.tjs?id=40101&$action=";
		// stopResumeAction toggles the status, 0 to 2 and back to 0.
		b.get(job + "stopResumeAction");
		assertEquals("2", TestHome.query("select jobstatus from tbjob where jobid=40101"));
		b.get(job + "stopResumeAction");
		assertEquals("0", TestHome.query("select jobstatus from tbjob where jobid=40101"));
		// With job_deal_flag 1, tab2_worktime "mm" and tab2_workrate 5 give every five minutes, "0
		// 0/5 * * * ?".
		String done = b.post(job + "updateAction_Save", "job_name", "EditJob", "job_deal_flag", "1", "tab2_worktime", "mm",
				"tab2_workrate", "5", "tab2_starttime", "2099-01-01 00:00:00", "desinfo", "改");
		assertTrue(done, done.contains("更新工作成功"));
		assertEquals("0 0/5 * * * ?", TestHome.query("select jobexpress from tbjob where jobid=40101"));
		// With one weekday only, the weekly expression ends in that single day, "0 0 12 ? * 2".
		b.post(job + "updateAction_Save", "job_name", "EditJob", "job_deal_flag", "2", "tab3_time", "12:00:00", "tab3_week1", "2");
		assertEquals("0 0 12 ? * 2", TestHome.query("select jobexpress from tbjob where jobid=40101"));
	}
}
