/* Stand-in for the beetle framework's remoting client (not the real framework): connects to a MessageServer on
   the loopback address and logs in, sends a request and waits for its reply, receives pushed messages. */
package com.beetle.framework.appsrv.remoting;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MessageClient {
	private static final Object CLOSED = new Object(), NONE = new Object();
	private final BlockingQueue<Object> replies = new LinkedBlockingQueue<Object>();
	private final BlockingQueue<Object> pushes = new LinkedBlockingQueue<Object>();
	private Socket socket;
	private ObjectOutputStream out;
	private ObjectInputStream in;
	private String sessionId;

	public MessageClient(int port, String user, String pwd) throws MessageCommunicateException {
		try {
			socket = new Socket(InetAddress.getLoopbackAddress(), port);
			out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(user);
			out.writeObject(pwd);
			out.flush();
			in = new ObjectInputStream(socket.getInputStream());
			sessionId = (String) in.readObject();
		} catch (Exception e) {
			close();
			throw new MessageCommunicateException(e);
		}
		Thread t = new Thread(this::read, "MessageClient");
		t.setDaemon(true);
		t.start();
	}

	public String getSessionId() {
		return sessionId;
	}

	/** sends req and waits (at most a minute) for the server's reply, which may be null */
	public synchronized MsgRes invoke(MsgReq req) throws MessageCommunicateException {
		try {
			out.writeObject(req);
			out.reset();
			out.flush();
			return (MsgRes) take(replies, replies.poll(60, TimeUnit.SECONDS));
		} catch (MessageCommunicateException e) {
			throw e;
		} catch (Exception e) {
			throw new MessageCommunicateException(e);
		}
	}

	/** waits for the next message the server pushes */
	public MsgRes receive() throws MessageCommunicateException, InterruptedException {
		return (MsgRes) take(pushes, pushes.take());
	}

	public void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (Exception e) {
			// closed anyway
		}
	}

	private static Object take(BlockingQueue<Object> q, Object o) throws MessageCommunicateException {
		if (o == null || o == CLOSED) {
			q.add(CLOSED);
			throw new MessageCommunicateException("no answer from the server");
		}
		return o == NONE ? null : o;
	}

	private void read() {
		try {
			while (true) {
				boolean push = in.readBoolean();
				Object o = in.readObject();
				(push ? pushes : replies).add(o == null ? NONE : o);
			}
		} catch (Exception e) {
			replies.add(CLOSED);
			pushes.add(CLOSED);
		}
	}
}
