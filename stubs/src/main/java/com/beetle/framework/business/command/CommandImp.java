/* Stand-in for the beetle framework's CommandImp (not the real framework): a unit of business work with its
   return flag and message. */
package com.beetle.framework.business.command;

import java.io.Serializable;

public abstract class CommandImp implements Serializable {
	private static final long serialVersionUID = 1L;
	private int returnFlag;
	private String returnMsg;

	public abstract void process() throws CommandException;

	public int getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(int returnFlag) {
		this.returnFlag = returnFlag;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}
}
