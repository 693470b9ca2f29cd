/* Stand-in for the beetle framework's MessageCommunicateException (not the real framework). */
package com.beetle.framework.appsrv.remoting;

public class MessageCommunicateException extends Exception {
	private static final long serialVersionUID = 1L;

	public MessageCommunicateException(String msg) {
		super(msg);
	}

	public MessageCommunicateException(Throwable t) {
		super(t);
	}
}
