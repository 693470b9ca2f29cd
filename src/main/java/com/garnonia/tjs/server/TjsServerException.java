/*
 * Passes a message, a cause or both unchanged to the matching AppException constructor.
 */
package com.garnonia.tjs.server;

import com.beetle.framework.AppException;

public class TjsServerException extends AppException {
	private static final long serialVersionUID = 1L;
	
	public TjsServerException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public TjsServerException(String msg) {
		super(msg);
	}

	public TjsServerException(Throwable cause) {
		super(cause);
	}
}
