/* Stand-in for the beetle framework's View (not the real framework): a page (.jsp) or a $...tjs URL, with its model. */
package com.beetle.framework.web.view;

public class View {
	private final String name;
	private final ModelData modelData;

	public View(String name) {
		this(name, new ModelData());
	}

	public View(String name, ModelData modelData) {
		this.name = name;
		this.modelData = modelData;
	}

	public String getName() {
		return name;
	}

	public ModelData getModelData() {
		return modelData;
	}
}
