/* Stand-in for the beetle framework's AbnormalViewControlerImp (not the real framework): writes its answer itself. */
package com.beetle.framework.web.controller;

import java.io.OutputStream;

public abstract class AbnormalViewControlerImp {
	public abstract void performX(WebInput wi, OutputStream out) throws ControllerException;
}
