package com.ixronia.dreamstock.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixronia.dreamstock.bean.LocalStock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local watchlist table behind the stock search and the watchlist editor, as the app uses it. */
@RunWith(RobolectricTestRunner.class)
public class DAOTest {

	private static LocalStock stock(String id, String type, String name) {
		LocalStock s = new LocalStock();
		s.stockid = id;
		s.type = type;
		s.stockname = name;
		s.newPrice = 12.5;
		return s;
	}

	@Test
	public void watchlistInsertFindListDelete() {
		DAO dao = new DAO(RuntimeEnvironment.getApplication());
		assertFalse(dao.searchStock());
		assertTrue(dao.insertStock(stock("600000", "sh", "浦发银行")) > 0);
		// the same id and type is not stored twice; another market is another stock
		assertEquals(-2, dao.insertStock(stock("600000", "sh", "浦发银行")));
		assertTrue(dao.insertStock(stock("600000", "sz", "other")) > 0);

		assertTrue(dao.searchStock("600000", "sh"));
		assertFalse(dao.searchStock("600001", "sh"));
		List<LocalStock> all = dao.allStock(null);
		assertEquals(2, all.size());
		assertEquals("浦发银行", all.get(0).stockname);
		assertEquals(12.5, all.get(0).newPrice, 0);

		assertEquals(1, dao.deleteStock(stock("600000", "sh", null)));
		assertFalse(dao.searchStock("600000", "sh"));
		assertTrue(dao.searchStock("600000", "sz"));
		assertEquals(1, dao.deleteAllStock());
		assertFalse(dao.searchStock());
	}
}
