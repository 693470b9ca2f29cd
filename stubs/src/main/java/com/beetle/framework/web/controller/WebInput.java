/* Stand-in for the beetle framework's WebInput (not the real framework): the request as a controller sees it. */
package com.beetle.framework.web.controller;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class WebInput {
	private final HttpServletRequest request;
	private final String controllerName;

	WebInput(HttpServletRequest request, String controllerName) {
		this.request = request;
		this.controllerName = controllerName;
	}

	public String getControllerName() {
		return controllerName;
	}

	public String getActionName() {
		return request.getParameter("$action");
	}

	public String getParameter(String name) {
		return request.getParameter(name);
	}

	public String[] getParameterValues(String name) {
		return request.getParameterValues(name);
	}

	public BigDecimal getParameterAsBigDecimal(String name) {
		String v = getParameter(name);
		return v == null || v.length() == 0 ? null : new BigDecimal(v.trim());
	}

	/** yyyy-MM-dd HH:mm:ss */
	public Timestamp getParameterAsTimestamp(String name) {
		String v = getParameter(name);
		return v == null || v.length() == 0 ? null : Timestamp.valueOf(v.trim());
	}

	/** fills the String, Integer and Timestamp properties that have a setter from the parameters of the same name */
	public Object getParameterValuesAsFormBean(Class<?> c) {
		try {
			Object bean = c.getDeclaredConstructor().newInstance();
			for (Method m : c.getMethods()) {
				if (!m.getName().startsWith("set") || m.getParameterCount() != 1 || m.getName().length() < 4) {
					continue;
				}
				String p = Character.toLowerCase(m.getName().charAt(3)) + m.getName().substring(4);
				String v = getParameter(p);
				Class<?> t = m.getParameterTypes()[0];
				if (v == null || v.length() == 0) {
					continue;
				} else if (t == String.class) {
					m.invoke(bean, v);
				} else if (t == Integer.class) {
					m.invoke(bean, Integer.valueOf(v.trim()));
				} else if (t == Timestamp.class) {
					m.invoke(bean, getParameterAsTimestamp(p));
				}
			}
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public Object getDataFromSession(String key) {
		HttpSession s = request.getSession(false);
		return s == null ? null : s.getAttribute(key);
	}

	public HttpSession getSession() {
		return request.getSession();
	}

	public HttpSession getSession(boolean create) {
		return request.getSession(create);
	}
}
