/* Stand-in for the beetle framework's IniFile (not the real framework): the key=value lines of a file. */
package com.beetle.framework.util.file;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class IniFile {
	private final Properties properties = new Properties();

	public void open(String path) {
		try (Reader in = new FileReader(path)) {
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
