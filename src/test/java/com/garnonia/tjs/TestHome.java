package com.garnonia.tjs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.stream.Stream;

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
		File h = new File(System.getProperty("APP_HOME")).getAbsoluteFile();
		File src = new File(h.getParentFile(), "tjs");
		delete(h.toPath());
		try (Stream<Path> s = Files.walk(src.toPath())) {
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
			text = text.replace(src.getPath(), h.getPath()).replace("_port=170", "_port=270");
			Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		}
		Properties ds = new Properties();
		ds.load(Files.newInputStream(new File(h, "config/datasource.properties").toPath()));
		String p = "SYSDATASOURCE_DEFAULT.";
		RunScript.execute(ds.getProperty(p + "url"), ds.getProperty(p + "user"), ds.getProperty(p + "password"),
				new File(h, "config/schema.sql").getPath(), StandardCharsets.UTF_8, false);
		home = h;
		return home;
	}

	/** starts the whole program in this JVM once; the console's base URL */
	public static synchronized String startServer() throws Exception {
		init();
		if (base == null) {
			com.garnonia.tjs.server.TrustyJobScheduler.main(new String[] { "start" });
			base = "http://127.0.0.1:" + com.garnonia.tjs.server.Config.get("web_port");
		}
		return base;
	}

	private static void delete(Path p) throws IOException {
		if (!Files.exists(p))
			return;
		try (Stream<Path> s = Files.walk(p)) {
			s.sorted((a, b) -> b.compareTo(a)).forEach(x -> x.toFile().delete());
		}
	}
}
