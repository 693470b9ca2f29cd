/* Stand-in for the beetle framework's SubRoutine (not the real framework). */
package com.beetle.framework.appsrv;

public abstract class SubRoutine implements Runnable {
	protected abstract void routine() throws InterruptedException;

	protected void end() {
	}

	public void run() {
		try {
			routine();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			end();
		}
	}
}
