/* Stand-in for the beetle framework's SqlParameterSet (not the real framework): the parameters of one batch entry. */
package com.beetle.framework.persistence.access.operator;

import java.util.ArrayList;
import java.util.List;

public class SqlParameterSet {
	final List<Object> params = new ArrayList<Object>();

	public void addParameter(Object param) {
		params.add(param);
	}
}
