/* Stand-in for the beetle framework's remoting Header (not the real framework): the request's method. */
package com.beetle.framework.appsrv.remoting;

import java.io.Serializable;

public class Header implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String method;

	public Header(String method) {
		this.method = method;
	}

	public String getMethod() {
		return method;
	}
}
