package com.garnonia.tjs.webconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beetle.framework.persistence.access.ConnectionFactory;
import com.garnonia.tjs.common.CommonUtil;
import com.garnonia.tjs.server.Config;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/** the console's rights, parameters, plugins and system pages over HTTP */
public class ConsoleRestTest {
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		com.garnonia.tjs.TestHome.init();
		base = com.garnonia.tjs.TestHome.startServer();
	}

	/** one browser: its session cookie */
	private static class Browser {
		String cookie;

		Browser(String user, String pwd) throws Exception {
			assertEquals(0, login(user, pwd));
		}

		int login(String user, String pwd) throws Exception {
			return json(post("$IntranceAjaxController.tjs?$action=loginAction", "username", user, "pwd", pwd)).get("returnFlag").getAsInt();
		}

		String http(String path, String contentType, byte[] body) throws Exception {
			HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + path).openConnection();
			if (cookie != null)
				c.setRequestProperty("Cookie", cookie);
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = c.getOutputStream()) {
					out.write(body);
				}
			}
			if (c.getHeaderField("Set-Cookie") != null)
				cookie = c.getHeaderField("Set-Cookie").split(";")[0];
			try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}

		String get(String path) throws Exception {
			return http(path, null, null);
		}

		String post(String path, String... kv) throws Exception {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2)
				sb.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			return http(path, "application/x-www-form-urlencoded", sb.toString().getBytes(StandardCharsets.UTF_8));
		}

		String upload(String path, String file, byte[] data, String... kv) throws Exception {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int i = 0; i < kv.length; i += 2)
				body.write(("--b6\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
			body.write(("--b6\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			body.write(data);
			body.write("\r\n--b6--\r\n".getBytes(StandardCharsets.UTF_8));
			return http(path, "multipart/form-data; boundary=b6", body.toByteArray());
		}
	}

	private static JsonObject json(String s) {
		return JsonParser.parseString(s).getAsJsonObject();
	}

	private static String query(String sql) throws Exception {
		try (Connection c = ConnectionFactory.newDriverConn(CommonUtil.SYSDATASOURCE_DEFAULT); ResultSet rs = c.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** a jar holding config/job.properties and, when given, a Runnable class with that body */
	private static byte[] jar(String cls, String body) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (JarOutputStream out = new JarOutputStream(b)) {
			out.putNextEntry(new JarEntry("config/job.properties"));
			out.write(("job_name=" + cls + "\njob_version=1.0\n").getBytes());
			if (body != null) {
				Path src = Files.createTempDirectory("job").resolve(cls + ".java");
				Files.writeString(src, "public class " + cls + " implements Runnable { public void run() { " + body + " } }");
				assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.toString()));
				out.putNextEntry(new JarEntry(cls + ".class"));
				out.write(Files.readAllBytes(src.resolveSibling(cls + ".class")));
			}
		}
		return b.toByteArray();
	}

	@Test
	public void grantedResourceLetsTheRoleIn() throws Exception {
		Browser admin = new Browser("admin", "admin");
		admin.post("$right.RoleRightManageController.tjs", "$action", "createAction", "rolename", "role6", "roledes", "测试角色");
		assertTrue(admin.get("$right.RightAjaxController.tjs?$action=getAllRolesAction").contains("\"ROLENAME\":\"role6\""));
		String grant = "$right.RoleRightManageController.tjs?$action=licensedToAction&roleid=role6";
		assertTrue(admin.get(grant).contains("name=\"cb\" value=\"301\">"));
		assertTrue(admin.post("$right.RoleRightManageController.tjs", "$action", "savelicensedAction", "rolename", "role6", "cb", "102", "cb", "301").contains("授权成功"));
		assertTrue(admin.get(grant).contains("name=\"cb\" value=\"301\" checked>"));
		String users = admin.post("$right.UserRightManageController.tjs", "$action", "createAction", "username", "user6", "pwd", "pwd6", "roleSel", "role6");
		assertTrue(users.contains("<td>user6</td><td>role6</td>"));

		Browser user = new Browser("user6", "pwd6");
		assertTrue(user.get("$log.LogManageController.tjs").contains("最新运行日志"));
		assertTrue(user.get("$param.CompanyController.tjs").contains("对不起，你没有权限访问此功能！"));
	}

	@Test
	public void passwordChanged() throws Exception {
		new Browser("admin", "admin").post("$right.UserRightManageController.tjs", "$action", "createAction", "username", "pwuser6", "pwd", "old6", "roleSel", "admin");
		Browser user = new Browser("pwuser6", "old6");
		assertTrue(user.get("$|views|right_password.tjs").contains("changePwdAction"));
		String change = "$right.RightAjaxController.tjs?$action=changePwdAction";
		assertEquals(-100, json(user.post(change, "oldpwd", "wrong", "newpwd", "new6")).get("returnFlag").getAsInt());
		assertEquals(0, json(user.post(change, "oldpwd", "old6", "newpwd", "new6")).get("returnFlag").getAsInt());
		assertEquals(-11, user.login("pwuser6", "old6"));
		assertEquals(0, user.login("pwuser6", "new6"));
	}

	@Test
	public void systemParametersSavedAndReadBack() throws Exception {
		File cfg = new File(System.getProperty("APP_HOME"), "config/tjs.config");
		byte[] orig = Files.readAllBytes(cfg.toPath());
		try {
			Browser admin = new Browser("admin", "admin");
			String page = admin.get("$param.SystemParameterController.tjs");
			String text = page.substring(page.indexOf('>', page.indexOf("name=\"ujobname\"")) + 1, page.indexOf("</textarea>"));
			assertTrue(text.contains("web_port=" + Config.get("web_port")));
			page = admin.post("$param.SystemParameterController.tjs", "$action", "saveAction", "ujobname", text + "param6=saved6\n");
			assertTrue(page.contains("param6=saved6"));
			assertEquals("saved6", Config.get("param6"));
			assertEquals(Config.get("web_port"), base.substring(base.lastIndexOf(':') + 1));
		} finally {
			Files.write(cfg.toPath(), orig);
		}
	}

	@Test
	public void pluginUploadedAndListed() throws Exception {
		Browser admin = new Browser("admin", "admin");
		String upload = "$plugin.PluginUploadContoller.tjs";
		byte[] jar = jar("Plugin6", null);
		assertTrue(admin.upload(upload, "plugin6.jar", jar, "pgname", "plugin6", "curver", "1.0", "author", "作者6", "site", "http://localhost/", "desinfo", "插件说明", "deployFlag", "create").contains("恭喜发布成功！"));
		assertTrue(admin.get("$plugin.PluginManageController.tjs").contains(">plugin6</a>"));
		assertTrue(new File(Config.get("tjs_home") + "/plugins/plugin6.jar").exists());
		admin.upload(upload, "plugin6.jar", jar, "pgname", "plugin6", "curver", "2.0", "author", "作者6", "site", "http://localhost/", "desinfo", "新版本", "deployFlag", "update");
		String detail = admin.get("$plugin.PluginManageController.tjs?$action=showDetailAction&pluginname=plugin6");
		assertTrue(detail, detail.contains("<td>2.0</td>") && detail.contains("作者6"));
	}

	@Test
	public void jobNameAppliedOnce() throws Exception {
		Browser admin = new Browser("admin", "admin");
		assertTrue(admin.get("$|views|param_apply.tjs").contains("subsysname"));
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
		assertTrue(admin.get("$sys.SystemStatusController.tjs?$action=doGC").contains(Config.getTJSInstanceName()));
		try (FileOutputStream out = new FileOutputStream(Config.get("job_deploy_directory") + "/sleep6.jar")) {
			out.write(jar("Sleep6", "try { Thread.sleep(120000); } catch (InterruptedException e) {}"));
		}
		try (Connection c = ConnectionFactory.newDriverConn(CommonUtil.SYSDATASOURCE_DEFAULT)) {
			c.createStatement().executeUpdate("insert into tbjob (jobid, jobname, jarname, curver, jobtype, jobstatus, jobexpress, reftime, nextrun)"
					+ " values (60001, 'Sleep6', 'sleep6.jar', '1.0', 1, 0, '0 0 0 1 1 ? 2099', localtimestamp, localtimestamp)");
		}
		String list = "$sys.JobRuntimeStatusController.tjs?$action=showDetail";
		long end = System.currentTimeMillis() + 60000;
		while (!admin.get(list).contains("id=60001\"") && System.currentTimeMillis() < end)
			Thread.sleep(500);
		assertTrue(admin.get("$sys.JobRuntimeStatusController.tjs?$action=showProcessDetail&id=60001").contains("Class Path"));
		admin.get("$sys.JobRuntimeStatusController.tjs?$action=shutdownJobProcess&id=60001");
		end = System.currentTimeMillis() + 60000;
		while ((admin.get(list).contains("id=60001\"") || query("select logid from tbjobrunlog where jobid=60001 and resultstatus=4") == null)
				&& System.currentTimeMillis() < end)
			Thread.sleep(500);
		assertFalse(admin.get(list).contains("id=60001\""));
		String logs = admin.get("$log.LogManageController.tjs");
		assertTrue(logs, logs.contains("<td>60001</td>") && logs.contains("Interrupted"));
	}
}
