/* Stand-in for the beetle framework's AppMainImp (not the real framework): a server's main frame with a text
   command port on 127.0.0.1. */
package com.beetle.framework.appsrv;

import com.beetle.framework.log.SysLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class AppMainImp {
	private final int cmdPort;
	private ServerSocket cmdSocket;

	public AppMainImp(int cmdPort) {
		this.cmdPort = cmdPort;
	}

	protected abstract void dealCmd(String cmd);

	protected abstract void starServertEvent();

	protected abstract void shutDownServerEvent();

	public void startServer() {
		starServertEvent();
	}

	public void startCmdService() {
		try {
			cmdSocket = new ServerSocket(cmdPort, 5, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			throw new IllegalStateException("command port " + cmdPort + ": " + e.getMessage(), e);
		}
		Thread t = new Thread(() -> {
			while (!cmdSocket.isClosed()) {
				try (Socket s = cmdSocket.accept()) {
					dealCmd(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
				} catch (IOException e) {
					// closed or a broken command connection: go on until the port is closed
				}
			}
		}, "CmdService");
		t.start();
	}

	/** sends a command to a running server's command port */
	public void executeCmd(String cmd) {
		try (Socket s = new Socket("127.0.0.1", cmdPort)) {
			PrintWriter pw = new PrintWriter(s.getOutputStream(), true);
			pw.println(cmd);
		} catch (IOException e) {
			System.out.println("no server answers on command port " + cmdPort + ": " + e.getMessage());
		}
	}

	public void startMemoryWatcherService() {
		final SysLogger log = SysLogger.getInstance(AppMainImp.class);
		Thread t = new Thread(() -> {
			while (true) {
				Runtime r = Runtime.getRuntime();
				log.info("heap used " + (r.totalMemory() - r.freeMemory()) / 1024 + "K of " + r.totalMemory() / 1024 + "K");
				try {
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "MemoryWatcher");
		t.setDaemon(true);
		t.start();
	}

	public void shutDownServer() {
		shutDownServerEvent();
		try {
			if (cmdSocket != null)
				cmdSocket.close();
		} catch (IOException e) {
			// closing anyway
		}
		System.exit(0);
	}
}
