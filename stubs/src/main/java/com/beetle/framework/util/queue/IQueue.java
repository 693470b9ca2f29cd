/* Stand-in for the beetle framework's IQueue (not the real framework). */
package com.beetle.framework.util.queue;

public interface IQueue {
	void push(Object o);

	/** waits for an item */
	Object pop();
}
