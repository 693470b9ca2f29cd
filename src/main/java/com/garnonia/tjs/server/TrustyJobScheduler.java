/*
 * Entry point that builds and runs the scheduler server. main keeps a single instance in a static
 * field. It then either starts the server with its command and memory-watcher services, or passes
 * the first argument to executeCmd. Startup first replays leftover error logs, then init creates
 * the message server, the web server and three worker threads, which are started in turn. Shutdown
 * stops the threads before the message and web servers, and dealCmd answers the help and shutdown
 * commands.
 */
package com.garnonia.tjs.server;

import com.beetle.framework.appsrv.AppMainImp;
import com.beetle.framework.appsrv.remoting.MessageServer;

import org.mortbay.http.SocketListener;
import org.mortbay.jetty.Server;

public class TrustyJobScheduler extends AppMainImp {

	private MessageServer msgSrv;

	private Server webSrv;
	
	private JobSessionLifeCycleManager jobSessionLifeCycleManager;
	
	private JobContainer jobContainer;
	
	private BodyCheckMonitor bodyCheckMonitor;
	
	private long serverStartTime;

	
	public JobSessionLifeCycleManager getJobSessionLifeCycleManager() {
		return jobSessionLifeCycleManager;
	}

	public TrustyJobScheduler(int cmdSrvPort) {
		super(cmdSrvPort);
	}

	private void init() {
		msgSrv = new MessageServer(Config.getAsInt("server_port"));
		msgSrv.registerServerAction(new MessageServerHandler());

		webSrv = new Server();
		SocketListener sl = new SocketListener();
		sl.setPort(Config.getAsInt("web_port"));
		webSrv.addListener(sl);

		// Building this manager already starts its request consumer, even though the manager
		// thread itself starts later.
		jobSessionLifeCycleManager = new JobSessionLifeCycleManager("JobSessionLifeCycleManager", 30, Config.getAsInt("com.garnonia.tjs.server.JobSessionLifeCycleManager.interval"));
		
		jobContainer = new JobContainer("JobContainer", 30, Config.getAsInt("com.garnonia.tjs.server.JobContainer.interval.min"),Config.getAsInt("com.garnonia.tjs.server.JobContainer.interval.max"),Config.getAsInt("com.garnonia.tjs.server.JobContainer.interval.min"),msgSrv);
		
		bodyCheckMonitor = new BodyCheckMonitor("BodyCheckMonitor", 30, Config.getAsInt("com.garnonia.tjs.server.BodyCheckMonitor.interval"));
	}
	
	/**
	 * Set in main, so getTjsAppContext returns null until main has run.
	 */
	private static TrustyJobScheduler tjs = null;
	
	public static TrustyJobScheduler getTjsAppContext(){
		return tjs;
	}

	public MessageServer getMsgSrv() {
		return msgSrv;
	}

	public Server getWebSrv() {
		return webSrv;
	}

	public JobContainer getJobContainer() {
		return jobContainer;
	}

	public static void main(String[] arg) {
		
		tjs = new TrustyJobScheduler(Config.getAsInt("local_port"));
		tjs.serverStartTime = System.currentTimeMillis();
		
		// No argument, or "start", runs this process as the server; any other first argument is
		// handed to executeCmd.
		if (arg.length == 0 || arg[0].equalsIgnoreCase("start")) {
			tjs.startServer();
			tjs.startCmdService();
			tjs.startMemoryWatcherService();
		} else {
			tjs.executeCmd(arg[0]);
		}
	}

	protected void dealCmd(String cmd) {
		
		// Null or empty commands, and any command other than help and shutdown, are ignored.
		if(cmd == null || cmd.length() == 0){
			return;
		}
		
		if (cmd.equalsIgnoreCase("help")) {
			System.out.println("--help");
		} else if (cmd.equalsIgnoreCase("shutdown")) {
			System.out.println("--shutdown");
			shutDownServer();
		}
	}
	
	public long getServerStartTime() {
		return serverStartTime;
	}


	protected void shutDownServerEvent() {
		
		// Stops the three worker threads, then the message server, then the web server. An
		// interrupt while stopping the web server is only printed.
		jobContainer.stopNow();
		jobSessionLifeCycleManager.stopNow();
		bodyCheckMonitor.stopNow();
		
		msgSrv.stop();
		
		try {
			webSrv.stop();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	protected void starServertEvent() {

		// Runs before init, so replayed logs are queued before any worker exists and are flushed
		// once the manager thread starts.
		JobSessionLifeCycleManager.resumeErrTmp();
		
		//init 
		init();
		// start
		msgSrv.start();

		// A web server failure is printed and startup continues, so the worker threads still
		// start.
		try {
			webSrv.addWebApplication("/", Config.get("tjs_web_home"));
			webSrv.start();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("web admin server start failed!");
		}
		
		jobSessionLifeCycleManager.startNow();
		jobContainer.startNow();
		bodyCheckMonitor.startNow();
		

		System.out.println("TrustyJobScheduler 1.1 started!");
	}

	public BodyCheckMonitor getBodyCheckMonitor() {
		return bodyCheckMonitor;
	}
	

}
