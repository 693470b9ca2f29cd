/* Stand-in for the beetle framework's DBOperatorException (not the real framework): a failed database operation. */
package com.beetle.framework.persistence.access.operator;

public class DBOperatorException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DBOperatorException(Throwable cause) {
		super(cause);
	}
}
