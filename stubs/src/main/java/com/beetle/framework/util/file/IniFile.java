/* Stand-in for the beetle framework's IniFile (not the real framework): the key=value lines of a file. */
package com.beetle.framework.util.file;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class IniFile {
	private final Properties properties = new Properties();

	public void open(String path) {
		try (InputStream in = new FileInputStream(path)) {
			properties.load(in);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public Properties getIniProperties() {
		return properties;
	}

	public void close() {
		properties.clear();
	}
}
