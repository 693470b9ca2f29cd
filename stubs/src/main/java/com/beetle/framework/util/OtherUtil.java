/* Stand-in for the beetle framework's OtherUtil (not the real framework). */
package com.beetle.framework.util;

public class OtherUtil {
	public static void clearArray(Object[] array) {
		if (array != null)
			java.util.Arrays.fill(array, null);
	}
}
