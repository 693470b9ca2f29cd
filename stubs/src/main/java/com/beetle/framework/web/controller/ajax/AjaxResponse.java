/* Stand-in for the beetle framework's AjaxResponse (not the real framework): written as one JSON object,
   {"returnFlag":..,"returnMsg":..,key:value,...}, with gson. */
package com.beetle.framework.web.controller.ajax;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxResponse {
	private final Map<String, Object> data = new LinkedHashMap<String, Object>();

	public AjaxResponse() {
		setReturnFlag(0);
		setReturnMsg("");
	}

	public void setReturnFlag(int flag) {
		data.put("returnFlag", flag);
	}

	public void setReturnMsg(String msg) {
		data.put("returnMsg", msg);
	}

	public void setValue(String key, Object value) {
		data.put(key, value);
	}

	public String toJson() {
		return new Gson().toJson(data);
	}
}
