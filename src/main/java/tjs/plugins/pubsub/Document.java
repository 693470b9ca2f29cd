/*
 * A map-based pubsub message tied to a subscriber worker, either directly through a handler or by
 * an id stored as a map entry.
 */
package tjs.plugins.pubsub;

import java.util.HashMap;

public class Document extends HashMap {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so after serialization only the stored id remains, and getHandler falls back to
	 * the PsEntry lookup.
	 */
	private transient Subscriber.SubWorker handler;

	public Document(Subscriber.SubWorker incomHandler) {
		super();
		this.handler = incomHandler;
	}


	Subscriber.SubWorker getHandler() {
		if (this.handler != null) return this.handler;
		return PsEntry.getSubWorkerFromMap(getSubWorkerId());
	}

	public Document(String subWorkerId) {
		super();
		this.put("subWorkerId_20090521", subWorkerId);
	}

	String getSubWorkerId() {
		return (String)this.get("subWorkerId_20090521");
	}

	boolean isLegal() {
		if (this.getSubWorkerId() != null)
			return true;
		if (this.getHandler() != null)
			return true;
		return false;
	}
}
