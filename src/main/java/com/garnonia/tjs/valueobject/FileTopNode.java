/*
 * Holds a named File plus a map from child name to File, created in the constructor. addChild with
 * a name already present replaces that entry, and getChildren returns the live map.
 */
package com.garnonia.tjs.valueobject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileTopNode {
	private String nodename;
	private File noteFile;
	private Map<String,File> children;
	
	public void addChild(String filename,File node) {
		children.put(filename, node);
	}
	public String getNodename() {
		return nodename;
	}
	public Map<String, File> getChildren() {
		return children;
	}
	public FileTopNode(String nodename, File noteFile) {
		super();
		this.nodename = nodename;
		this.noteFile = noteFile;
		children = new HashMap<>();
	}
	public File getNoteFile() {
		return noteFile;
	}
}
