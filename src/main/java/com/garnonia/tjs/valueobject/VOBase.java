/*
 * Serves as the common serializable parent of the value objects, adding no fields of its own.
 */
package com.garnonia.tjs.valueobject;

import java.io.Serializable;

public class VOBase implements Serializable {

	private static final long serialVersionUID = 1L;
}
