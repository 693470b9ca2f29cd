/* Stand-in for the beetle framework's AjaxRequest (not the real framework). */
package com.beetle.framework.web.controller.ajax;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class AjaxRequest {
	private final HttpServletRequest request;

	public AjaxRequest(HttpServletRequest request) {
		this.request = request;
	}

	public String getParameter(String name) {
		return request.getParameter(name);
	}

	public HttpSession getSession() {
		return request.getSession();
	}

	public HttpSession getSession(boolean create) {
		return request.getSession(create);
	}
}
