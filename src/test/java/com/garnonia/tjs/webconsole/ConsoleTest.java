package com.garnonia.tjs.webconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.BeforeClass;
import org.junit.Test;

/** the console over HTTP */
public class ConsoleTest {
	private static String base;
	private String cookie;
	private int status;

	@BeforeClass
	public static void start() throws Exception {
		com.garnonia.tjs.TestHome.init();
		base = com.garnonia.tjs.TestHome.startServer();
	}

	private String http(String path, String contentType, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + path).openConnection();
		c.setInstanceFollowRedirects(false);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
		}
		status = c.getResponseCode();
		String sc = c.getHeaderField("Set-Cookie");
		if (sc != null)
			cookie = sc.split(";")[0];
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private String post(String path, String... kv) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			sb.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		return http(path, "application/x-www-form-urlencoded", sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	private String login(String pwd) throws Exception {
		return post("$IntranceAjaxController.tjs?$action=loginAction", "username", "admin", "pwd", pwd);
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		assertTrue(login("wrong").contains("\"returnFlag\":-11"));
		assertTrue(login("admin").contains("\"returnFlag\":0"));
	}

	@Test
	public void sessionCheckedControllerNeedsLogin() throws Exception {
		http("$job.JobManageController.tjs", null, null);
		assertEquals(302, status);
	}

	@Test
	public void publishedJobIsListed() throws Exception {
		login("admin");
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		try (JarOutputStream j = new JarOutputStream(jar)) {
			j.putNextEntry(new ZipEntry("config/job.properties"));
			j.write("job_name=ConsoleTest_Job\njob_version=1.0\njob_vender=garnonia\n".getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String b = "----tjs";
		body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"deployFlag\"\r\n\r\ncreate\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"jarfile\"; filename=\"consoletest.jar\"\r\n"
				+ "Content-Type: application/java-archive\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(jar.toByteArray());
		body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
		String form = http("$job.JobUploadController.tjs", "multipart/form-data; boundary=" + b, body.toByteArray());
		assertTrue(form, form.contains("createJobAction"));
		String done = post("$job.JobManageController.tjs?$action=createJobAction", "job_name", "ConsoleTest_Job",
				"jar_version", "1.0", "jar_vendor", "garnonia", "jar_name", "consoletest.jar", "job_deal_flag", "4",
				"tab5_worktime", "0 0 12 * * ?", "tab5_starttime", "2026-01-01 00:00:00", "desinfo", "测试");
		assertTrue(done, done.contains("工作发布成功"));
		assertTrue(http("$job.JobManageController.tjs", null, null).contains("ConsoleTest_Job"));
	}
}
