/*
 * init does its work once per JVM and must come before the rest: startServer calls it before
 * starting the scheduler, so the server reads the rewritten config. jobJar compiles a job class
 * with the system Java compiler and packs it in memory. query and update open a fresh driver
 * connection on each call.
 */
package com.garnonia.tjs;

import static org.junit.Assert.assertEquals;

import com.beetle.framework.persistence.access.ConnectionFactory;
import com.garnonia.tjs.common.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.h2.tools.RunScript;

/**
 * The tests' own home: target/tjs (assembled by mvn package) copied to APP_HOME (target/test-home), its
 * paths and ports pointed there, with a fresh database.
 */
public class TestHome {
	private static File home;
	private static String base;

	public static synchronized File init() throws Exception {
		if (home != null)
			return home;
		// APP_HOME must be set; the source is the tjs folder beside it.
		File h = new File(System.getProperty("APP_HOME")).getAbsoluteFile();
		File src = new File(h.getParentFile(), "tjs");
		delete(h.toPath());
		try (Stream<Path> s = Files.walk(src.toPath())) {
			// Files.walk lists each directory before its contents, so folders exist before files
			// are copied into them. Folders under data are created, but none of their files are
			// copied.
			for (Path p : (Iterable<Path>) s::iterator) {
				Path to = h.toPath().resolve(src.toPath().relativize(p));
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else if (!p.startsWith(src.toPath().resolve("data")))
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		for (File f : new File(h, "config").listFiles()) {
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			// Only ports whose value starts with 170 move: a line such as web_port=17080 becomes
			// web_port=27080.
			text = text.replace(src.getPath(), h.getPath()).replace("_port=170", "_port=270");
			Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		}
		Properties ds = new Properties();
		ds.load(Files.newInputStream(new File(h, "config/datasource.properties").toPath()));
		String p = "SYSDATASOURCE_DEFAULT.";
		// Any failing statement aborts; home then stays null, so the next call starts over.
		RunScript.execute(ds.getProperty(p + "url"), ds.getProperty(p + "user"), ds.getProperty(p + "password"),
				new File(h, "config/schema.sql").getPath(), StandardCharsets.UTF_8, false);
		home = h;
		return home;
	}

	/** starts the whole program in this JVM once; the console's base URL */
	public static synchronized String startServer() throws Exception {
		init();
		if (base == null) {
			// Started once; base stays null if main throws, so a later call tries again.
			com.garnonia.tjs.server.TrustyJobScheduler.main(new String[] { "start" });
			base = "http://127.0.0.1:" + com.garnonia.tjs.server.Config.get("web_port");
		}
		return base;
	}

	/** a job jar holding config/job.properties and, when given, a Runnable class with that body */
	public static byte[] jobJar(String cls, String body) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (JarOutputStream out = new JarOutputStream(b)) {
			out.putNextEntry(new JarEntry("config/job.properties"));
			out.write(("job_name=" + cls + "\njob_version=1.0\njob_vender=garnonia\n").getBytes());
			if (body != null) {
				Path src = Files.createTempDirectory("job").resolve(cls + ".java");
				// The body is pasted into run() of a class in the default package. The class file
				// is compiled next to the source, which needs a JDK, and the compiler must return
				// 0.
				Files.writeString(src, "public class " + cls + " implements Runnable { public void run() { " + body + " } }");
				assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.toString()));
				out.putNextEntry(new JarEntry(cls + ".class"));
				out.write(Files.readAllBytes(src.resolveSibling(cls + ".class")));
			}
		}
		return b.toByteArray();
	}

	/** the first column of the query's first row, or null */
	public static String query(String sql) throws Exception {
		try (Connection c = ConnectionFactory.newDriverConn(CommonUtil.SYSDATASOURCE_DEFAULT); ResultSet rs = c.createStatement().executeQuery(sql)) {
			// A missing row and a SQL NULL both give null.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public static void update(String sql) throws Exception {
		try (Connection c = ConnectionFactory.newDriverConn(CommonUtil.SYSDATASOURCE_DEFAULT)) {
			c.createStatement().executeUpdate(sql);
		}
	}

	private static void delete(Path p) throws IOException {
		if (!Files.exists(p))
			return;
		try (Stream<Path> s = Files.walk(p)) {
			// Deepest paths first, so files go before their folders; failed deletes are ignored.
			s.sorted((a, b) -> b.compareTo(a)).forEach(x -> x.toFile().delete());
		}
	}
}
