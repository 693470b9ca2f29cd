/* Stand-in for the beetle framework's CommandExecutor (not the real framework): runs a command in the caller's
   thread; a failure sets return flag -1 and its message. With a transaction, the connections the command took
   from ConnectionFactory commit on success and roll back on failure. The type changes nothing. */
package com.beetle.framework.business.command;

import com.beetle.framework.persistence.access.ConnectionFactory;

public class CommandExecutor {
	private static boolean run(CommandImp cmd) {
		try {
			cmd.process();
			return true;
		} catch (CommandException | RuntimeException e) {
			cmd.setReturnFlag(-1);
			cmd.setReturnMsg(e.getMessage());
			return false;
		}
	}

	public static CommandImp execute(CommandImp cmd, int type) {
		run(cmd);
		return cmd;
	}

	public static CommandImp executeWithTransaction(CommandImp cmd, int type) {
		boolean own = ConnectionFactory.beginTransaction();
		boolean ok = false;
		try {
			ok = run(cmd);
		} finally {
			if (own) {
				try {
					ConnectionFactory.endTransaction(ok);
				} catch (RuntimeException e) {
					cmd.setReturnFlag(-1);
					cmd.setReturnMsg(e.getMessage());
				}
			}
		}
		return cmd;
	}
}
