/*
 * Shows the partner-company maintenance page. It loads dictionary entries of type 1 through the
 * dictionary DAO and renders them with param_company.jsp, after the constructor has enabled the
 * session check.
 */
package com.garnonia.tjs.webconsole.param;

import com.beetle.framework.persistence.dao.DaoFactory;
import com.beetle.framework.web.controller.ControllerException;
import com.beetle.framework.web.controller.MultiActionController;
import com.beetle.framework.web.controller.WebInput;
import com.beetle.framework.web.view.ModelData;
import com.beetle.framework.web.view.View;
import com.garnonia.tjs.persistence.dao.IDictDao;
import com.garnonia.tjs.persistence.imp.PsDict;

import java.math.BigDecimal;

/**
 *	合作公司维护.
 *
 */
public class CompanyController extends MultiActionController {

	public CompanyController() {
		this.enableSessionCheck();
	}
	
	@Override
	public View defaultAction(WebInput wi) throws ControllerException {
		IDictDao dao = (IDictDao)DaoFactory.getDaoObject(PsDict.class);
		ModelData md = new ModelData();
		// Dictionary type 1 is the set this page lists, and the JSP reads it under the key
		// dictList.
		md.put("dictList", dao.getDictDataByType(new BigDecimal(1)));
		return new View("/views/param_company.jsp", md);
	}
   
}
