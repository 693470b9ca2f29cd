/* Stand-in for the beetle framework's ConnectionException (not the real framework): a failed connection. */
package com.beetle.framework.persistence.access;

public class ConnectionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ConnectionException(Throwable cause) {
		super(cause);
	}
}
