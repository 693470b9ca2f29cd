/* Stand-in for the beetle framework's BlockQueue (not the real framework). */
package com.beetle.framework.util.queue;

import java.util.concurrent.LinkedBlockingQueue;

public class BlockQueue implements IQueue {
	private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

	public void push(Object o) {
		queue.add(o);
	}

	public Object pop() {
		try {
			return queue.take();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}
}
