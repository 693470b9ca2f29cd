/* Stand-in for the beetle framework's MsgRes (not the real framework): a reply or a pushed message. */
package com.beetle.framework.appsrv.remoting;

import java.io.Serializable;
import java.util.HashMap;

public class MsgRes implements Serializable {
	private static final long serialVersionUID = 1L;
	private int returnFlag;
	private final HashMap<String, String> values = new HashMap<String, String>();

	public void setReturnFlag(int returnFlag) {
		this.returnFlag = returnFlag;
	}

	public void setValueWithString(String key, String value) {
		values.put(key, value);
	}

	public String getValueAsString(String key) {
		return values.get(key);
	}

	public void clear() {
		values.clear();
	}

	public String toString() {
		return "MsgRes[" + returnFlag + "]" + values;
	}
}
