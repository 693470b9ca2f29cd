/*
 * Static helpers and shared constants. Three enums map stored BigDecimal codes to names: they
 * compare by int value and answer "?" for an unknown code. The string helpers cut text, build HTML
 * tooltips and double backslashes. findSubClass loads classes from a jar and keeps direct
 * subclasses or implementers. The run-log helpers turn TbTBJOBRUNLOG lists into bracketed chart
 * strings: makeRunlogPie counts statuses through makeRunlogStat, and makeRunlogLine reads a
 * bracketed number from each DESCINFO through formatResult.
 */
package com.garnonia.tjs.common;

import com.garnonia.tjs.valueobject.TbTBJOBRUNLOG;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

public class CommonUtil {
	public static final String USERNAME = "demo_user";
	public static final String PASSWORD = "<PASSWORD>";
	public static final String SYSDATASOURCE_DEFAULT = "SYSDATASOURCE_DEFAULT";
	public static final String JOB_ERR_TMP_FILE_NAME = "jobs_err_info.tmp";
	public static final String CLIENT_LOG_KEY = "CLIENT_LOG_KEY";
	public static final String CLIENT_COMMAND_KEY = "CLIENT_COMMAND_KEY";
	public static final String COMMOND_STOP_JOB = "STOP_JOB";
	/**
	 * Equals 21600 seconds.
	 */
	public final static int SUBROUTINE_RUN_MAX_TIME = 6 * 60 * 60; // 6小时 ，单位秒。

	//日志处理方式
	public final static int LOG_DEAL_FLAG_DB = 0;//日志发送到数据库
	public final static int LOG_DEAL_FLAG_VIEW = 1;//日志输出到界面
	public final static int LOG_DEAL_FLAG_DBVIEW = 2;//日志输出到数据库同时输出到界面
	public final static int LOG_DEAL_FLAG_BREAKCLIENT = 3;//中断客户端

	public static enum JobStatus {
		Ready(new BigDecimal(0)), Running(new BigDecimal(1)),Disabled(new BigDecimal(
				2)), Calculating(new BigDecimal(3));
		private final BigDecimal value;

		public BigDecimal getValue() {
			return value;
		}
		JobStatus(BigDecimal value) {
			this.value = value;
		}
		/**
		 * Matching uses intValue, so a fractional code such as 1.7 maps to Running; a null
		 * argument throws NullPointerException.
		 */
		public static String getName(BigDecimal i) {
			for (JobStatus js : JobStatus.values()) {
				if (js.getValue().intValue() == i.intValue())
					return js.name();
			}
			return "?";
		}
	}
	//版本变更类型
	public static enum VerOpt {
		Create(new BigDecimal(1)),
		Update(new BigDecimal(2)),
		Disabled(new BigDecimal(
				3)), 
				Delete(new BigDecimal(4));
		private final BigDecimal value;

		public BigDecimal getValue() {
			return value;
		}
		VerOpt(BigDecimal value) {
			this.value = value;
		}
		public static String getName(BigDecimal i) {
			for (VerOpt vo : VerOpt.values()) {
				if (vo.getValue().intValue() == i.intValue())
					return vo.name();
			}
			return "?";
		}
	}
	/**
	 * Codes run from 0 to 6, with RunWorking at 100; getName resolves codes the same way as
	 * JobStatus.getName.
	 */
	public static enum JobLogStatus {
		StartOk(new BigDecimal(0)), StartFailure(new BigDecimal(1)), RunNormalOk(
				new BigDecimal(2)), RunFailure(new BigDecimal(3)), Interrupted(// 被中断
					new BigDecimal(4)),
					RunExceptionOK(new BigDecimal(5)),Killed(new BigDecimal(6)),
		RunWorking(new BigDecimal(100));
		private final BigDecimal value;

		public BigDecimal getValue() {
			return value;
		}

		JobLogStatus(BigDecimal value) {
			this.value = value;
		}

		public static String getName(BigDecimal i) {
			for (JobLogStatus vo : JobLogStatus.values()) {
				if (vo.getValue().intValue() == i.intValue())
					return vo.name();
			}
			return "?";
		}
	}

	public static boolean isWindowsOS(){  
        boolean isWindowsOS = false;  
        // Lowercasing makes the prefix check case-insensitive, so any name beginning "Windows"
        // matches; a missing os.name property would throw NullPointerException.
        String osName = System.getProperty("os.name").toLowerCase().trim();  
        if(osName.startsWith("win")){  
            isWindowsOS = true;  
        }  
        return isWindowsOS;  
    } 
	/**
	 * Returns the first length characters, or source unchanged when it already fits; a null source
	 * throws NullPointerException, and a negative length throws StringIndexOutOfBoundsException.
	 */
	public static String cutStr(String source, int length) {
		if (source.length() <= length)
			return source;
		source = source.substring(0, length);
		return source;
	}

	/**
	 * Example with length 5 and "abcdefgh": the result is an anchor whose title holds the whole
	 * escaped text and whose body shows "abcde...". Text that fits is only escaped. Escaping
	 * happens after cutting, so a cut never splits an entity.
	 */
	public static String cutStrForWebTip(String source, int length) {
		if (source.length() <= length)
			return escapeHtml(source);
		String source2 = source.substring(0, length);
		return "<A title='" + escapeHtml(source) + "' HREF='#'>" + escapeHtml(source2) + "...</A>";
	}

	private static String escapeHtml(String s) {
		// Ampersands are replaced first; replacing them later would turn the entities produced
		// here, such as &lt;, into &amp;lt;.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
	}

	/**
	 * Only top-level classes are considered, because entries containing '$' are skipped. Names
	 * come from the entry path: a/b/C.class becomes a.b.C after the six characters of ".class" are
	 * dropped. Class.forName initializes each class it loads, and classes that fail to load are
	 * printed and skipped. Matching is direct only, on the immediate superclass or on an interface
	 * the class itself lists, so inherited implementations are not returned.
	 */
	public static Class[] findSubClass(Class clazz, String file)
			              throws IOException {
		JarFile jarFile = new JarFile(file);
		Enumeration ee = jarFile.entries();
		ArrayList result = new ArrayList();
		while (ee.hasMoreElements()) {
			String entry = ee.nextElement().toString();
			if (entry.endsWith(".class") && (entry.indexOf('$') == -1)) {
				String clazzName = entry.replace('/', '.');
				clazzName = clazzName.substring(0, clazzName.length() - 6);
				Class testClass = null;
				try {
					testClass = Class.forName(clazzName);
				} catch (Error e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				if (testClass != null) {
					if (clazz.isInterface()) {
						if (hasInterface(testClass, clazz))
							result.add(testClass);
					} else {
						if (isSubClassOf(testClass, clazz))
							result.add(testClass);
					}
				}
			}
		}
		jarFile.close();

		Class cls[] = (Class[]) result.toArray(new Class[result
				.size()]);
		result.clear();
		return cls;
	}

	// 取出形如 xxx[57] 中括号内的数字，没有则返回 -1
	public static int formatResult(String text) {
		// Example: "cost[57]" gives 57. A '[' at index 0 also yields -1 because of the > 0 test. A
		// missing ']' or non-numeric content makes substring or parseInt throw.
		int i = text.indexOf('[');
		if (i > 0) {
			int j = text.indexOf(']');
			return Integer.parseInt(text.substring(i + 1, j));
		}
		return -1;
	}

	private static boolean isSubClassOf(Class clazz, Class superClass) {
		return superClass.equals(clazz.getSuperclass());
	}

	private static boolean hasInterface(Class clazz, Class theInterface) {
		Class cc[] = clazz.getInterfaces();
		for (int i = 0; i < cc.length; i++) {
			if (cc[i].equals(theInterface))
				return true;
		}
		return false;
	}

	/**
	 * Counts log entries per RESULTSTATUS value, keyed by that value's equals; a status seen for
	 * the first time starts at 1, and an empty list yields an empty map.
	 */
	public static Map makeRunlogStat(List<TbTBJOBRUNLOG> hisesList) {
		Map m = new HashMap();
		for (int i = 0; i < hisesList.size(); i++) {
			TbTBJOBRUNLOG jst = hisesList.get(i);
			if (!m.containsKey(jst.getRESULTSTATUS()))
				m.put(jst.getRESULTSTATUS(), 1);
			else {
				int ff = (Integer) m.get(jst.getRESULTSTATUS());
				ff++;
				m.put(jst.getRESULTSTATUS(), ff);
			}
		}
		return m;
	}

	// 输出形如 [['RunNormalOk{3}',3],...]
	public static String makeRunlogPie(List<TbTBJOBRUNLOG> hisesList) {
		Map m = makeRunlogStat(hisesList);
		StringBuffer asb = new StringBuffer();
		asb.append('[');

		// Slices come in HashMap iteration order, so their order is not fixed. The counter i runs
		// from 1 to size, and a comma is added only while i <= size - 1: with three statuses,
		// commas follow the first two entries.
		Iterator it = m.entrySet().iterator();
		for (int i = 0; it.hasNext();) {
			i++;
			Map.Entry kv = (Map.Entry)it.next();
			StringBuffer sb = new StringBuffer();
			sb.append('[');
			
			// Each label joins the status name and its count, for example 'RunFailure{4}' followed
			// by the value 4; an unknown code shows as '?'.
			sb.append("'"+JobLogStatus.getName((BigDecimal)kv.getKey())+"{"+kv.getValue().toString()+"}'");
			sb.append(',');
			sb.append(kv.getValue().toString());
			sb.append(']');
			asb.append(sb.toString());
			if (i>m.size()-1);
				else
					asb.append(',');
		}
		asb.append(']');

		return asb.toString();
	}

	// [[100000000000,56 ],[100000000000,56 ]
	public static String makeRunlogLine(List<TbTBJOBRUNLOG> hisesList) {
		StringBuffer asb = new StringBuffer();
		asb.append('[');
		for (int i = 0; i < hisesList.size(); i++) {
			TbTBJOBRUNLOG jst = hisesList.get(i);
			StringBuffer sb = new StringBuffer();
			sb.append('[');
			// Each point is [mark time in epoch milliseconds, bracketed DESCINFO number / 1000].
			// Integer division makes "[57300]" give 57, and a DESCINFO without brackets gives -1 /
			// 1000 = 0.
			sb.append(jst.getMarkttime().getTime());
			sb.append(',');
			sb.append(CommonUtil.formatResult(jst.getDESCINFO()) / 1000);
			sb.append(']');
			asb.append(sb.toString());
			if (i < hisesList.size() - 1)
				asb.append(',');
		}
		asb.append(']');
		return asb.toString();
	}

	public static int makeRunlogLine_numberTicks(int size) {
		// Gives one tick per 20 entries with a minimum of 2: 30 entries give 1, which is raised to
		// 2, and 100 entries give 5.
		int i = size / 20;	
		return (i <= 1 ? 2 : i);
	}

	public static String web_jobStopResumeCover(BigDecimal status) {
		// Only Disabled (code 2) gets the resume label; every other status, unknown codes
		// included, gets the pause label.
		if (status.intValue() != JobStatus.Disabled.getValue().intValue())
		{
			return "暂停发布";
		}
		return "恢复发布";
	}

	/**
	 * Doubles every backslash, so C:\dir becomes C:\\dir; other characters are copied unchanged.
	 */
	public static StringBuffer formatFilePath(String d) {
		char f = '\\';
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < d.length(); i++) {
			char cc = d.charAt(i);
			if (cc == f)
				sb.append("\\\\");
			else
				sb.append(cc);
		}
		return sb;
	}
}
