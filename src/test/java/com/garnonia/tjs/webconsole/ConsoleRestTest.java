/*
 * Each case logs in over HTTP through Browser and checks page text, JSON flags or the database
 * against the server started in this JVM. All cases share one database, so each creates its own
 * names, ending in 6 or 7, that no other case uses.
 */
package com.garnonia.tjs.webconsole;

import static com.garnonia.tjs.TestHome.jobJar;
import static com.garnonia.tjs.TestHome.query;
import static com.garnonia.tjs.TestHome.update;
import static com.garnonia.tjs.webconsole.Browser.flag;
import static com.garnonia.tjs.webconsole.Browser.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnonia.tjs.TestHome;
import com.garnonia.tjs.server.Config;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

/** the console's rights, parameters, plugins and system pages over HTTP */
public class ConsoleRestTest {
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		TestHome.init();
		base = TestHome.startServer();
	}

	@Test
	public void grantedResourceLetsTheRoleIn() throws Exception {
		Browser admin = new Browser("admin", "admin");
		admin.post("$right.RoleRightManageController.tjs", "$action", "createAction", "rolename", "role6", "roledes", "测试角色");
		assertTrue(admin.get("$right.RightAjaxController.tjs?$action=getAllRolesAction").contains("\"ROLENAME\":\"role6\""));
		String grant = "$right.RoleRightManageController.tjs?$action=licensedToAction&roleid=role6";
		// Resource 301 is offered unchecked before the grant and checked after saving 102 and 301.
		assertTrue(admin.get(grant).contains("name=\"cb\" value=\"301\">"));
		assertTrue(admin.post("$right.RoleRightManageController.tjs", "$action", "savelicensedAction", "rolename", "role6", "cb", "102", "cb", "301").contains("授权成功"));
		assertTrue(admin.get(grant).contains("name=\"cb\" value=\"301\" checked>"));
		String users = admin.post("$right.UserRightManageController.tjs", "$action", "createAction", "username", "user6", "pwd", "pwd6", "roleSel", "role6");
		// The create response lists users with their roles.
		assertTrue(users.contains("<td>user6</td><td>role6</td>"));

		Browser user = new Browser("user6", "pwd6");
		// user6 reaches the log page but not the parameter page; role7 has no grants, so user7 is
		// refused the log page.
		assertTrue(user.get("$log.LogManageController.tjs").contains("最新运行日志"));
		assertTrue(user.get("$param.CompanyController.tjs").contains("对不起，你没有权限访问此功能！"));
		admin.post("$right.RoleRightManageController.tjs", "$action", "createAction", "rolename", "role7", "roledes", "无权限");
		admin.post("$right.UserRightManageController.tjs", "$action", "createAction", "username", "user7", "pwd", "pwd7", "roleSel", "role7");
		assertTrue(new Browser("user7", "pwd7").get("$log.LogManageController.tjs").contains("对不起，你没有权限访问此功能！"));
	}

	@Test
	public void passwordChanged() throws Exception {
		new Browser("admin", "admin").post("$right.UserRightManageController.tjs", "$action", "createAction", "username", "pwuser6", "pwd", "old6", "roleSel", "admin");
		Browser user = new Browser("pwuser6", "old6");
		// The password page offers the change action.
		assertTrue(user.get("$|views|right_password.tjs").contains("changePwdAction"));
		String change = "$right.RightAjaxController.tjs?$action=changePwdAction";
		// -100 for a wrong old password and 0 on change; afterwards the old password gives -11 and
		// the new one 0.
		assertEquals(-100, flag(user.post(change, "oldpwd", "wrong", "newpwd", "new6")));
		assertEquals(0, flag(user.post(change, "oldpwd", "old6", "newpwd", "new6")));
		assertEquals(-11, flag(user.login("pwuser6", "old6")));
		assertEquals(0, flag(user.login("pwuser6", "new6")));
	}

	@Test
	public void systemParametersSavedAndReadBack() throws Exception {
		// Saving rewrites tjs.config, so its bytes are restored in finally for the cases after
		// this one.
		File cfg = new File(System.getProperty("APP_HOME"), "config/tjs.config");
		byte[] orig = Files.readAllBytes(cfg.toPath());
		try {
			Browser admin = new Browser("admin", "admin");
			String page = admin.get("$param.SystemParameterController.tjs");
			// The textarea text runs from the '>' closing the ujobname tag to the first
			// </textarea> on the page.
			String text = page.substring(page.indexOf('>', page.indexOf("name=\"ujobname\"")) + 1, page.indexOf("</textarea>"));
			assertTrue(text.contains("web_port=" + Config.get("web_port")));
			// Two lines are appended to the shown text and saved.
			page = admin.post("$param.SystemParameterController.tjs", "$action", "saveAction", "ujobname", text + "param6=saved6\nnote_cn=备注\n");
			assertTrue(page.contains("param6=saved6") && page.contains("note_cn=备注"));
			// Config returns the saved Chinese value, and web_port still equals the port the
			// server was reached on.
			assertEquals("备注", Config.get("note_cn"));
			assertEquals(Config.get("web_port"), base.substring(base.lastIndexOf(':') + 1));
		} finally {
			Files.write(cfg.toPath(), orig);
		}
	}

	@Test
	public void pluginUploadedAndListed() throws Exception {
		Browser admin = new Browser("admin", "admin");
		String upload = "$plugin.PluginUploadContoller.tjs";
		// With no body the jar holds only config/job.properties.
		byte[] jar = jobJar("Plugin6", null);
		assertTrue(admin.upload(upload, "plugin6.jar", jar, "pgname", "plugin6", "curver", "1.0", "author", "作者6", "site", "http://localhost/", "desinfo", "插件说明", "deployFlag", "create").contains("恭喜发布成功！"));
		assertTrue(admin.get("$plugin.PluginManageController.tjs").contains(">plugin6</a>"));
		assertTrue(new File(Config.get("tjs_home") + "/plugins/plugin6.jar").exists());
		// Second upload with deployFlag update; the detail page then shows version 2.0.
		admin.upload(upload, "plugin6.jar", jar, "pgname", "plugin6", "curver", "2.0", "author", "作者6", "site", "http://localhost/", "desinfo", "新版本", "deployFlag", "update");
		String detail = admin.get("$plugin.PluginManageController.tjs?$action=showDetailAction&pluginname=plugin6");
		assertTrue(detail, detail.contains("<td>2.0</td>") && detail.contains("作者6"));
	}

	@Test
	public void jobNameAppliedOnce() throws Exception {
		Browser admin = new Browser("admin", "admin");
		assertTrue(admin.get("$|views|param_apply.tjs").contains("subsysname"));
		// The first subsystem key among dictionary type 10 rows. The granted full name is
		// <subsys>_apply6_Job, a second request for it is refused, and an unknown subsystem is
		// refused.
		String subsys = query("select keyname from tbdict where dicttype=10");
		JsonObject r = json(admin.post("$param.ApplyController.tjs", "subsysname", subsys, "ujobname", "apply6"));
		assertEquals(0, r.get("returnFlag").getAsInt());
		assertEquals(subsys + "_apply6_Job", r.get("wholename").getAsString());
		r = json(admin.post("$param.ApplyController.tjs", "subsysname", subsys, "ujobname", "apply6"));
		assertEquals("此作业名称已被使用，请重新申请", r.get("returnMsg").getAsString());
		r = json(admin.post("$param.ApplyController.tjs", "subsysname", "nosubsys6", "ujobname", "apply6"));
		assertEquals("子系统不存在，申请无效", r.get("returnMsg").getAsString());
	}

	@Test
	public void runningJobListedAndStopped() throws Exception {
		Browser admin = new Browser("admin", "admin");
		// The doGC page names this instance.
		assertTrue(admin.get("$sys.SystemStatusController.tjs?$action=doGC").contains(Config.getTJSInstanceName()));
		Files.write(Path.of(Config.get("job_deploy_directory"), "sleep6.jar"), jobJar("Sleep6", "try { Thread.sleep(120000); } catch (InterruptedException e) {}"));
		// NEXTRUN set to now makes the job due at once, while the 2099 expression fires only in
		// 2099. The job sleeps 120 s, so it is listed while running.
		update("insert into tbjob (jobid, jobname, jarname, curver, jobtype, jobstatus, jobexpress, reftime, nextrun)"
				+ " values (60001, 'Sleep6', 'sleep6.jar', '1.0', 1, 0, '0 0 0 1 1 ? 2099', localtimestamp, localtimestamp)");
		String list = "$sys.JobRuntimeStatusController.tjs?$action=showDetail";
		long end = System.currentTimeMillis() + 60000;
		// Up to a minute for the job to appear in the runtime list.
		while (!admin.get(list).contains("id=60001\"") && System.currentTimeMillis() < end)
			Thread.sleep(500);
		assertTrue(admin.get("$sys.JobRuntimeStatusController.tjs?$action=showProcessDetail&id=60001").contains("Class Path"));
		// Shuts the job's process down through the console.
		admin.get("$sys.JobRuntimeStatusController.tjs?$action=shutdownJobProcess&id=60001");
		end = System.currentTimeMillis() + 60000;
		// Waits until the job leaves the list and an interrupted run log (status 4) exists; the
		// log page then shows it as Interrupted.
		while ((admin.get(list).contains("id=60001\"") || query("select logid from tbjobrunlog where jobid=60001 and resultstatus=4") == null)
				&& System.currentTimeMillis() < end)
			Thread.sleep(500);
		assertFalse(admin.get(list).contains("id=60001\""));
		String logs = admin.get("$log.LogManageController.tjs");
		assertTrue(logs, logs.contains("<td>60001</td>") && logs.contains("Interrupted"));
	}
}
