/*
 * Sends a published Document to the worker it names, using one static concurrent map of workers
 * that Subscriber fills through register.
 */
package tjs.plugins.pubsub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 发布入口：把Document交给它的工作者（按handler或按工作者id）
 */
public class PsEntry {
	private static final Map<String, Subscriber.SubWorker> workerMap = new ConcurrentHashMap<String, Subscriber.SubWorker>();

	static void register(String subWorkerId, Subscriber.SubWorker worker) {
		// Registering again under an existing id replaces the earlier worker.
		workerMap.put(subWorkerId, worker);
	}

	static Subscriber.SubWorker getSubWorkerFromMap(String subWorkerId) {
		// The null check matters because ConcurrentHashMap.get throws on a null key.
		return subWorkerId == null ? null : workerMap.get(subWorkerId);
	}

	/** 发布，返回是否有工作者处理了它 */
	public static boolean publish(Document doc) {
		// A document that is not legal is never handed to a worker, so publish returns false for
		// it as well as when no handler is found.
		Subscriber.SubWorker worker = doc.isLegal() ? doc.getHandler() : null;
		if (worker == null)
			return false;
		worker.work(doc);
		return true;
	}
}
