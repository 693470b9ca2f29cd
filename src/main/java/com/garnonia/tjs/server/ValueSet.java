/*
 * Plain holder of two public int fields, value and pos, with no methods.
 */
package com.garnonia.tjs.server;

class ValueSet{
	public int value;
	public int pos;
}
