/* Stand-in for the beetle framework's web CommonUtil (not the real framework). */
package com.beetle.framework.web.tools;

public class CommonUtil {
	/** text after the last '.', "" when none */
	public static String getExt(String name) {
		int i = name.lastIndexOf('.');
		return i < 0 ? "" : name.substring(i + 1);
	}

	/** name without its last ".ext" */
	public static String formatPath(String name) {
		int i = name.lastIndexOf('.');
		return i < 0 ? name : name.substring(0, i);
	}
}
