/* Stand-in for the beetle framework's AppThreadImp (not the real framework): a named thread that runs
   workProc() again and again, with interval ms between calls, until stopNow(). */
package com.beetle.framework.appsrv;

import java.util.concurrent.ThreadLocalRandom;

public abstract class AppThreadImp {
	private final String name;
	private volatile long interval;
	private volatile boolean stopped;

	public AppThreadImp(String name, int maxIdle, int interval) {
		this.name = name;
		this.interval = interval;
	}

	public AppThreadImp() {
		this(null, 0, 0);
	}

	protected abstract void workProc();

	protected void end() {
	}

	public long getInterval() {
		return interval;
	}

	/** the next pause becomes a random value in [min, max] */
	protected void randomInterval(int min, int max) {
		interval = min >= max ? min : ThreadLocalRandom.current().nextLong(min, max + 1L);
	}

	public synchronized void startNow() {
		stopped = false;
		Thread thread = new Thread(() -> {
			while (!stopped) {
				workProc();
				if (interval > 0 && !stopped) {
					try {
						Thread.sleep(interval);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, name == null ? getClass().getSimpleName() : name);
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stopNow() {
		stopped = true;
		end();
	}
}
