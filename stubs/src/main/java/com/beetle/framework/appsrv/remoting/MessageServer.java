/* Stand-in for the beetle framework's MessageServer (not the real framework): Java serialization over TCP on
   the loopback address. A connection sends user and password, gets its session id, then sends MsgReqs; the
   server writes frames (push flag, MsgRes) for replies and pushed messages. */
package com.beetle.framework.appsrv.remoting;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MessageServer {
	private final int port;
	private ServerAction action;
	private ServerSocket serverSocket;
	private final Map<String, RequestSession> sessions = new ConcurrentHashMap<String, RequestSession>();

	public MessageServer(int port) {
		this.port = port;
	}

	public void registerServerAction(ServerAction action) {
		this.action = action;
	}

	public void start() {
		try {
			serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new IllegalStateException("message server port " + port + ": " + e.getMessage(), e);
		}
		daemon(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Socket s = serverSocket.accept();
					daemon(() -> serve(s));
				} catch (IOException e) {
					// closed: the loop ends
				}
			}
		});
	}

	public void stop() {
		try {
			action.beforeStopServerEvent();
		} catch (MessageCommunicateException e) {
			// stopping anyway
		}
		close(serverSocket);
		for (RequestSession rs : sessions.values())
			close(rs.socket);
	}

	public RequestSession getRequestSession(String id) {
		return sessions.get(id);
	}

	public Collection<RequestSession> getRequestSessionCollection() {
		return sessions.values();
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "MessageServer");
		t.setDaemon(true);
		t.start();
	}

	private static void close(java.io.Closeable c) {
		try {
			if (c != null)
				c.close();
		} catch (IOException e) {
			// closed anyway
		}
	}

	private void serve(Socket s) {
		RequestSession rs = null;
		try {
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			if (!action.authenticate((String) in.readObject(), (String) in.readObject()))
				return;
			rs = new RequestSession(s, out);
			sessions.put(rs.id, rs);
			out.writeObject(rs.id);
			out.flush();
			action.sessionCreatedEvent(rs.id);
			while (true)
				rs.send(false, action.requestHandle((MsgReq) in.readObject()));
		} catch (Exception e) {
			// the connection ended
		} finally {
			close(s);
			if (rs != null) {
				try {
					action.sessionBeforeLoseEvent(rs.id);
				} catch (MessageCommunicateException e) {
					// the session goes anyway
				}
				sessions.remove(rs.id);
				try {
					action.connectionBreakEvent(rs.id);
				} catch (MessageCommunicateException e) {
					// gone
				}
			}
		}
	}

	public static class RequestSession {
		private final String id = UUID.randomUUID().toString();
		private final long verifyTime = System.currentTimeMillis();
		private final Socket socket;
		private final ObjectOutputStream out;

		private RequestSession(Socket socket, ObjectOutputStream out) {
			this.socket = socket;
			this.out = out;
		}

		public String getSessionId() {
			return id;
		}

		public long getVerifyTime() {
			return verifyTime;
		}

		public boolean isValid() {
			return !socket.isClosed();
		}

		public void pushMessageToClient(MsgRes res) {
			try {
				send(true, res);
			} catch (IOException e) {
				close(socket);
			}
		}

		private synchronized void send(boolean push, MsgRes res) throws IOException {
			out.writeBoolean(push);
			out.writeObject(res);
			out.reset();
			out.flush();
		}
	}

	public abstract static class ServerAction {
		protected abstract void beforeStopServerEvent() throws MessageCommunicateException;

		protected abstract void connectionBreakEvent(String sessionId) throws MessageCommunicateException;

		protected abstract void sessionBeforeLoseEvent(String sessionId) throws MessageCommunicateException;

		protected abstract void sessionCreatedEvent(String sessionId) throws MessageCommunicateException;

		public abstract boolean authenticate(String user, String pwd);

		public abstract MsgRes requestHandle(MsgReq req) throws MessageCommunicateException;
	}
}
