/* Stand-in for the beetle framework's ModelData (not the real framework): the values a view gets as request attributes. */
package com.beetle.framework.web.view;

import java.util.HashMap;

public class ModelData extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;
}
