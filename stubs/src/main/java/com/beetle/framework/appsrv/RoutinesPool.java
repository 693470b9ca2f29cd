/* Stand-in for the beetle framework's RoutinesPool (not the real framework): one shared bounded pool. */
package com.beetle.framework.appsrv;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RoutinesPool {
	private static final int SIZE = 10;

	static final ThreadPoolExecutor COMMON = new ThreadPoolExecutor(SIZE, SIZE, 60, TimeUnit.SECONDS,
			new ArrayBlockingQueue<Runnable>(100), r -> {
				Thread t = new Thread(r, "RoutinesPool");
				t.setDaemon(true);
				return t;
			});

	public static int getCommonPoolSize() {
		return COMMON.getPoolSize();
	}
}
