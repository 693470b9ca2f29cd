/*
 * Each request goes through http, which starts the server if needed and sends the kept cookie. It
 * stores the status and any new cookie, and returns the body as UTF-8 text, taken from the error
 * stream for status 400 and up. Creating a Browser with credentials logs in and asserts returnFlag
 * 0.
 */
package com.garnonia.tjs.webconsole;

import static org.junit.Assert.assertEquals;

import com.garnonia.tjs.TestHome;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** one browser on the console: its session cookie and the last status; redirects are not followed */
class Browser {
	/**
	 * Just the name=value part of the last Set-Cookie seen; replaced by each response that sets
	 * one.
	 */
	String cookie;
	int status;

	Browser() {
	}

	Browser(String user, String pwd) throws Exception {
		assertEquals(0, flag(login(user, pwd)));
	}

	static JsonObject json(String s) {
		return JsonParser.parseString(s).getAsJsonObject();
	}

	/**
	 * Throws unless the body is a JSON object with a numeric returnFlag.
	 */
	static int flag(String s) {
		return json(s).get("returnFlag").getAsInt();
	}

	String login(String user, String pwd) throws Exception {
		return post("$IntranceAjaxController.tjs?$action=loginAction", "username", user, "pwd", pwd);
	}

	String http(String path, String contentType, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(TestHome.startServer() + "/" + path).openConnection();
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
		// Attributes after the first semicolon are dropped.
		if (c.getHeaderField("Set-Cookie") != null)
			cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			// The error stream can be null; the body is then empty.
			return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	String get(String path) throws Exception {
		return http(path, null, null);
	}

	String post(String path, String... kv) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Values are URL-encoded as UTF-8 and keys are not: ("a","x y","b","1") gives a=x+y&b=1;
		// an odd count throws.
		for (int i = 0; i < kv.length; i += 2)
			sb.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		return http(path, "application/x-www-form-urlencoded", sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	String upload(String path, String file, byte[] data, String... kv) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Fields first, then one part named file; parts have no Content-Type and the boundary is
		// the fixed b6.
		for (int i = 0; i < kv.length; i += 2)
			body.write(("--b6\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(("--b6\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(data);
		body.write("\r\n--b6--\r\n".getBytes(StandardCharsets.UTF_8));
		return http(path, "multipart/form-data; boundary=b6", body.toByteArray());
	}
}
