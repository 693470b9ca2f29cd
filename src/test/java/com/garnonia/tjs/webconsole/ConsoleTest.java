package com.garnonia.tjs.webconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnonia.tjs.TestHome;

import org.junit.BeforeClass;
import org.junit.Test;

/** the console over HTTP */
public class ConsoleTest {
	private final Browser b = new Browser();

	@BeforeClass
	public static void start() throws Exception {
		TestHome.init();
		TestHome.startServer();
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		assertTrue(b.login("admin", "wrong").contains("\"returnFlag\":-11"));
		assertTrue(b.login("admin", "admin").contains("\"returnFlag\":0"));
	}

	@Test
	public void sessionCheckedControllerNeedsLogin() throws Exception {
		b.get("$job.JobManageController.tjs");
		assertEquals(302, b.status);
	}

	@Test
	public void publishedJobIsListed() throws Exception {
		b.login("admin", "admin");
		String form = b.upload("$job.JobUploadController.tjs", "consoletest.jar", TestHome.jobJar("ConsoleTest_Job", null), "deployFlag", "create");
		assertTrue(form, form.contains("createJobAction"));
		String done = b.post("$job.JobManageController.tjs?$action=createJobAction", "job_name", "ConsoleTest_Job",
				"jar_version", "1.0", "jar_vendor", "garnonia", "jar_name", "consoletest.jar", "job_deal_flag", "4",
				"tab5_worktime", "0 0 12 * * ?", "tab5_starttime", "2026-01-01 00:00:00", "desinfo", "测试");
		assertTrue(done, done.contains("工作发布成功"));
		assertTrue(b.get("$job.JobManageController.tjs").contains("ConsoleTest_Job"));
	}
}
