/* Stand-in for the beetle framework's AppException (not the real framework): the checked base exception. */
package com.beetle.framework;

public class AppException extends Exception {
	private static final long serialVersionUID = 1L;

	public AppException(String msg) {
		super(msg);
	}

	public AppException(Throwable cause) {
		super(cause);
	}

	public AppException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
