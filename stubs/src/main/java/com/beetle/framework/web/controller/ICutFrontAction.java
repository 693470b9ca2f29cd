/* Stand-in for the beetle framework's ICutFrontAction (not the real framework): runs before each controller or page;
   a non-null View answers instead. */
package com.beetle.framework.web.controller;

import com.beetle.framework.web.view.View;

import javax.servlet.ServletException;

public interface ICutFrontAction {
	View act(WebInput wi) throws ServletException;
}
