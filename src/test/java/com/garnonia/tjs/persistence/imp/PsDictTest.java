/*
 * Checks applyjob on the fresh database: 101 for an unknown subsystem, 0 for a first application
 * and 102 for the same name again. It also checks that the applied name's dictionary entry has the
 * subsystem's entry as its parent.
 */
package com.garnonia.tjs.persistence.imp;

import static org.junit.Assert.assertEquals;

import com.beetle.framework.persistence.dao.DaoFactory;
import com.garnonia.tjs.persistence.dao.IDictDao;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

public class PsDictTest {
	@BeforeClass
	public static void init() throws Exception {
		com.garnonia.tjs.TestHome.init();
	}

	@Test
	public void applyjobAnswers() {
		IDictDao dao = (IDictDao) DaoFactory.getDaoObject(PsDict.class);
		assertEquals(101, dao.applyjob("NO_SUBSYS", "NO_SUBSYS_persist_Job"));
		assertEquals(0, dao.applyjob("TJS", "TJS_persist_Job"));
		assertEquals(102, dao.applyjob("TJS", "TJS_persist_Job"));
		assertEquals(dao.getDict(new BigDecimal(10), "TJS").getDICTID(),
				dao.getDict(new BigDecimal(11), "TJS_persist_Job").getFARTHERID());
	}
}
