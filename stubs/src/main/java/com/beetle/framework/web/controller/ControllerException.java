/* Stand-in for the beetle framework's ControllerException (not the real framework). */
package com.beetle.framework.web.controller;

public class ControllerException extends Exception {
	private static final long serialVersionUID = 1L;

	public ControllerException(String message) {
		super(message);
	}

	public ControllerException(Throwable cause) {
		super(cause);
	}

	public ControllerException(String message, Throwable cause) {
		super(message, cause);
	}
}
