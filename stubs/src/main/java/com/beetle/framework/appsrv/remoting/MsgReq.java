/* Stand-in for the beetle framework's MsgReq (not the real framework): a request, a Header and values by key. */
package com.beetle.framework.appsrv.remoting;

import java.io.Serializable;
import java.util.HashMap;

public class MsgReq implements Serializable {
	private static final long serialVersionUID = 1L;
	private Header header;
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public Object getValueAsObject(String key) {
		return values.get(key);
	}

	public void setValueWithObject(String key, Object value) {
		values.put(key, value);
	}
}
