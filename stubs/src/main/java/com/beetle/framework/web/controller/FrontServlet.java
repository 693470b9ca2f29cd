/* Stand-in for the beetle framework's front servlet (not the real framework): serves /$NAME.tjs. NAME is a controller
   class under the controller package, or, starting with '|', a page (|views|x -> /views/x.jsp). Order: session check,
   cut-front action, then the controller or page. */
package com.beetle.framework.web.controller;

import com.beetle.framework.web.controller.ajax.AjaxRequest;
import com.beetle.framework.web.controller.ajax.AjaxResponse;
import com.beetle.framework.web.controller.ajax.ICommonAjax;
import com.beetle.framework.web.controller.upload.IUpload;
import com.beetle.framework.web.controller.upload.UploadForm;
import com.beetle.framework.web.view.View;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class FrontServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		if (req.getCharacterEncoding() == null) {
			req.setCharacterEncoding("UTF-8");
		}
		String path = req.getServletPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (!name.startsWith("$") || !name.endsWith(".tjs")) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		name = name.substring(1, name.length() - 4);
		Object ctrl = null;
		if (!name.startsWith("|")) {
			try {
				ctrl = Class.forName(getInitParameter("controllerPackage") + "." + name).getDeclaredConstructor()
						.newInstance();
			} catch (ReflectiveOperationException e) {
				resp.sendError(HttpServletResponse.SC_NOT_FOUND, name);
				return;
			}
		}
		if (ctrl == null || ctrl instanceof ControllerImp && ((ControllerImp) ctrl).sessionCheck) {
			HttpSession s = req.getSession(false);
			if (s == null || s.getAttribute(getInitParameter("sessionAttribute")) == null) {
				resp.sendRedirect(req.getContextPath() + getInitParameter("loginPage"));
				return;
			}
		}
		WebInput wi = new WebInput(req, name);
		try {
			View view = cutFrontAction().act(wi);
			if (view == null && ctrl == null) {
				view = new View("/" + name.substring(1).replace('|', '/') + ".jsp");
			} else if (view == null && ctrl instanceof ICommonAjax) {
				AjaxResponse res = ((ICommonAjax) ctrl).perform(new AjaxRequest(req));
				resp.setContentType("application/json; charset=UTF-8");
				if (res != null) {
					resp.getWriter().print(res.toJson());
				}
				return;
			} else if (view == null && ctrl instanceof IUpload) {
				ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
				upload.setHeaderEncoding("UTF-8");
				view = ((IUpload) ctrl).processUpload(new UploadForm(upload.parseRequest(req)));
			} else if (view == null && ctrl instanceof AbnormalViewControlerImp) {
				((AbnormalViewControlerImp) ctrl).performX(wi, resp.getOutputStream());
				return;
			} else if (view == null) {
				view = ((ControllerImp) ctrl).perform(wi);
			}
			render(view, req, resp);
		} catch (ControllerException e) {
			resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			resp.setContentType("text/html; charset=UTF-8");
			String msg = String.valueOf(e.getMessage()).replace("&", "&amp;").replace("<", "&lt;");
			resp.getWriter().print("<html><body><h3>出错了</h3><p>" + msg + "</p></body></html>");
		} catch (FileUploadException e) {
			throw new ServletException(e);
		}
	}

	private ICutFrontAction cutFrontAction() throws ServletException {
		try {
			return (ICutFrontAction) Class.forName(getInitParameter("cutFrontAction")).getDeclaredConstructor()
					.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new ServletException(e);
		}
	}

	/** a .jsp name is forwarded to, a $...tjs name dispatched as that URL, null answers an empty page */
	private static void render(View view, HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		if (view == null) {
			resp.setContentType("text/html; charset=UTF-8");
			return;
		}
		for (Map.Entry<String, Object> e : view.getModelData().entrySet()) {
			req.setAttribute(e.getKey(), e.getValue());
		}
		String to = view.getName().startsWith("/") ? view.getName() : "/" + view.getName();
		req.getRequestDispatcher(to).forward(req, resp);
	}
}
