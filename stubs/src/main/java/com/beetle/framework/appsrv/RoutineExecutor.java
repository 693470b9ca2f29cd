/* Stand-in for the beetle framework's RoutineExecutor (not the real framework). */
package com.beetle.framework.appsrv;

import java.util.concurrent.RejectedExecutionException;

public class RoutineExecutor {
	/** runs it on the shared pool; false when the pool refuses it */
	public static boolean runRoutineInCommonPool(SubRoutine routine) {
		try {
			RoutinesPool.COMMON.execute(routine);
			return true;
		} catch (RejectedExecutionException e) {
			return false;
		}
	}
}
