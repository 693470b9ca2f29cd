/*
 * Checks the library that job code uses: publishing documents to subscribed workers, and reading
 * sequences and rows from the system data source. Only TestHome.init is needed, because no server
 * is started.
 */
package tjs.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.beetle.framework.persistence.access.operator.QueryOperator;
import com.beetle.framework.persistence.access.operator.RsDataSet;
import com.garnonia.tjs.TestHome;
import com.garnonia.tjs.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import tjs.plugins.jdbc.DBOperateFactory;
import tjs.plugins.pubsub.Document;
import tjs.plugins.pubsub.PsEntry;
import tjs.plugins.pubsub.Subscriber;

/** the library for job code */
public class LibraryTest {
	@BeforeClass
	public static void home() throws Exception {
		TestHome.init();
	}

	@Test
	public void documentReachesItsWorkerByHandlerOrById() {
		final List<Document> got = new ArrayList<Document>();
		// The worker only records each document it receives, so the test can check both the order
		// and the identity of what it got.
		Subscriber.SubWorker worker = new Subscriber.SubWorker() {
			protected void work(Document doc) {
				got.add(doc);
			}
		};
		// A Document made from a name reaches the worker subscribed under that name, and one made
		// from the worker itself reaches that worker directly.
		Subscriber.subscribe("libtest", worker);
		Document byId = new Document("libtest"), byHandler = new Document(worker);
		assertTrue(PsEntry.publish(byId));
		assertTrue(PsEntry.publish(byHandler));
		// Publishing to a name with no subscriber returns false.
		assertFalse(PsEntry.publish(new Document("nobody")));
		// The count is checked right after publish returns, so the test expects both documents to
		// have been delivered by then, in publish order.
		assertEquals(2, got.size());
		assertSame(byId, got.get(0));
		assertSame(byHandler, got.get(1));
	}

	@Test
	public void jobCodeReadsTheDatabase() {
		long seq = DBOperateFactory.getOracleNextSequenceNum(CommonUtil.SYSDATASOURCE_DEFAULT, "SEQ_LOG");
		// Each call takes a new value, so a second call must give a larger number.
		assertTrue(DBOperateFactory.getOracleNextSequenceNum(CommonUtil.SYSDATASOURCE_DEFAULT, "SEQ_LOG") > seq);
		QueryOperator q = DBOperateFactory.getQueryOperatorInstance(CommonUtil.SYSDATASOURCE_DEFAULT);
		q.setSql("select password from tbuser where username=?");
		q.addParameter("admin");
		q.access();
		// The stored password is AES-encrypted, and it decrypts to "admin".
		assertEquals("admin", com.beetle.framework.util.AesEncrypt.decrypt(new RsDataSet(q.getSqlResultSet()).getFieldValueAsString(0)));
	}
}
