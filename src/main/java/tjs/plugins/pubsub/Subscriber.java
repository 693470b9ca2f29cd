/*
 * Registers an abstract worker under a string id by storing it in PsEntry's shared map.
 */
package tjs.plugins.pubsub;

/**
 * 订阅者：以工作者id登记其工作者，发给此id的Document由它处理
 */
public class Subscriber {

	public static abstract class SubWorker {
		protected abstract void work(Document doc);
	}

	public static void subscribe(String subWorkerId, SubWorker worker) {
		PsEntry.register(subWorkerId, worker);
	}
}
