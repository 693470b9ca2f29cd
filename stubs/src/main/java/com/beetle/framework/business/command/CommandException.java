/* Stand-in for the beetle framework's CommandException (not the real framework): a command's failure. */
package com.beetle.framework.business.command;

public class CommandException extends Exception {
	private static final long serialVersionUID = 1L;

	public CommandException(String message) {
		super(message);
	}

	public CommandException(Throwable cause) {
		super(cause);
	}
}
