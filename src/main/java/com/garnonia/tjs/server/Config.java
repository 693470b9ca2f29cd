/*
 * Reads settings from config/tjs.config under the application home. Each get passes that path and
 * the key to PropertiesReader.getValueFromFile and trims the result. getAsInt parses a trimmed
 * value, and its two-argument form falls back to a default when the value is missing or blank.
 * getConfigData returns the whole file as Properties, and saveConfig overwrites the file with raw
 * text. The instance name is cached after the first non-null lookup.
 */
package com.garnonia.tjs.server;

import com.beetle.framework.resource.ResourceReader;
import com.beetle.framework.util.PropertiesReader;
import com.beetle.framework.util.file.IniFile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class Config extends PropertiesReader {
    private static String path = ResourceReader.getAPP_HOME() + "config/tjs.config";

    /**
     * 配置文件中的整数
     */
    public static int getAsInt(String key) {
        // A missing key makes trim throw NullPointerException, and a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(get(key).trim());
    }

    public static int getAsInt(String key, int defaultValue) {
        String value = get(key);
        // get has already trimmed the value, so a value made only of spaces has length 0 and
        // yields the default.
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return Integer.parseInt(value.trim());
    }

    /**
     * Builds a fresh Properties from the ini content; the ini file is closed even when reading its
     * properties throws.
     */
    public static Properties getConfigData() {
        Properties properties = new Properties();
        IniFile iniFile = new IniFile();
        iniFile.open(path);
        try {
            Properties iniProperties = iniFile.getIniProperties();
            properties.putAll(iniProperties);
        } finally {
            iniFile.close();
        }
        return properties;
    }

    public static String get(String key) {
        String value = getValueFromFile(path, key);
        if (value != null)
            value = value.trim();
        return value;
    }

    private static String tjsInstanceName = null;

    public static String getTJSInstanceName() {
        // Only a non-null result stays cached; if the key is absent, each call looks it up again.
        // saveConfig does not reset this cache.
        if (tjsInstanceName == null) {
            tjsInstanceName = Config.get("tjs_instance_name");
        }
        return tjsInstanceName;
    }

    /**
     * Replaces the entire file with the given text. Being synchronized, two saves cannot
     * interleave their writes, and the writer is closed even if writing fails.
     */
    public static synchronized void saveConfig(String datas) throws IOException {
        FileWriter fw = new FileWriter(new File(path));
        try {
            fw.write(datas);
            fw.flush();
        } finally {
            fw.close();
        }
    }

    public static void main(String[] arg) {
        System.out.println(get("server_port"));
    }
}
