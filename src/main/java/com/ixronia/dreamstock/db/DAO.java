/*
 * Stores the app's local data in one SQLite file through a single shared DAO: clicked news ids,
 * box ids with update times, saved stocks, news items and tag entries. SqliteHelper builds five
 * tables from the SQL strings near the end of the class. Every data method follows the same cycle
 * on the shared db field: reopen it if closed, run one query, insert or delete, then close it in
 * finally. Callers get the instance from getInstance. The data methods print failures instead of
 * throwing them, and those with a result return a fallback value such as -2, -3, 0, false, null or
 * an empty list.
 */
package com.ixronia.dreamstock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.ixronia.dreamstock.bean.BoxSqlBean;
import com.ixronia.dreamstock.bean.ClickNews;
import com.ixronia.dreamstock.bean.CommunityBean_337;
import com.ixronia.dreamstock.bean.ItemHotNews;
import com.ixronia.dreamstock.bean.LocalStock;

import java.util.ArrayList;
import java.util.List;

public class DAO {
	/**
	 * Set once by getInstance; the Context passed on later calls is ignored because the helper
	 * built from the first one is reused.
	 */
	private static DAO mInstance;
	private SqliteHelper mHelper = null;
	/**
	 * Shared handle that every data method closes in finally, so between calls it is normally
	 * closed and each method must reopen it first; a method that calls another (deleteAllDate,
	 * insertListTag) finds it closed again afterwards.
	 */
	private SQLiteDatabase db = null;
	private static final String DATABASE_NAME = "dreamstock.db";
	/**
	 * Schema version passed to SQLiteOpenHelper; raising it runs onUpgrade on existing installs,
	 * and onUpgrade only acts when the new value is 4.
	 */
	private static final int version = 4;

	private static class SqliteHelper extends SQLiteOpenHelper {

		private Context context;

		public SqliteHelper(Context context) {
			super(context, DATABASE_NAME, null, version);
			this.context = context;
		}

		/**
		 * Runs once, when the database file does not yet exist, and creates all five tables.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL_CREATE_CLICK_TABLE);
			db.execSQL(SQL_CREATE_BOX_TABLE);
			db.execSQL(SQL_CREATE_LOACAL_STOCK_TABLE);
			db.execSQL(SQL_CREATE_TAG_TABLE);
			db.execSQL(SQL_CREATE_NEW_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Acts only when upgrading to version 4 and creates the click, box, local stock and
			// tag tables; "if not exists" leaves tables that already exist, with their rows,
			// unchanged.
			if (newVersion == 4) {
				db.execSQL(SQL_CREATE_CLICK_TABLE);
				db.execSQL(SQL_CREATE_BOX_TABLE);
				db.execSQL(SQL_CREATE_LOACAL_STOCK_TABLE);
				db.execSQL(SQL_CREATE_TAG_TABLE);
			}
		}
	}

	public DAO(Context context) {
		// 创建数据库和表结构
		this.mHelper = new SqliteHelper(context);
		// Opening here creates or upgrades the file on first use, so the tables exist before any
		// data method runs.
		db = mHelper.getWritableDatabase();
	}

	/**
	 * Leaves the shared handle closed in every case: an open handle is closed directly, and a
	 * closed one is reopened, which can trigger onCreate or onUpgrade, and then closed again.
	 */
	public void createDataBase() {
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Lazily builds the one DAO; synchronized so that two first callers cannot each create their
	 * own helper.
	 */
	public static synchronized DAO getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DAO(context);
		}
		return mInstance;
	}

	// 宝箱数据库
	// 插入宝箱数据
	public long insertBox(BoxSqlBean item) {
		// -2 marks that no insert ran, because the handle was null or an exception was thrown;
		// SQLiteDatabase.insert itself returns -1 on failure or the new row id.
		long result = -2;
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			ContentValues cv = new ContentValues();
			cv.put(BOXTABLE.ID, item.treasureid);
			cv.put(BOXTABLE.UPDATETIME, item.updatetime);
			if (db != null) {
				result = db.insert(BOXTABLE.TABLE_NAME, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	// 查询宝箱
	public BoxSqlBean getBoxList(String treasureid) {

		// Looks up a box by treasureid and returns null when no row matches or the query fails.
		Cursor c = null;
		BoxSqlBean item = null;
		try {

			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}

			if (db != null) {

				c = db.query(BOXTABLE.TABLE_NAME, null, BOXTABLE.ID + "=?",
						new String[] { treasureid }, null, null, null);
				c.moveToFirst();
				// Each matching row overwrites item, so with duplicate treasureid rows the last
				// one read is returned.
				while (!c.isAfterLast()) {
					item = new BoxSqlBean();
					item.treasureid = c.getString(c
							.getColumnIndex(BOXTABLE.ID));
					item.updatetime = c.getString(c
							.getColumnIndex(BOXTABLE.UPDATETIME));
					c.moveToNext();
				}
			}
		} catch (Exception ex) {
			System.out.println(ex + "======异常==");
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return item;
	}

	// 点击新闻数据库
	public long insertClick(ClickNews item) {
		// Same -2 convention as insertBox; there is no duplicate check, so storing the same infoid
		// twice gives two rows.
		long result = -2;
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			ContentValues cv = new ContentValues();
			cv.put(CLICKTABLE.ID, item.infoid);
			cv.put(CLICKTABLE.TYPE, item.type);
			if (db != null) {
				result = db.insert(CLICKTABLE.TABLE_NAME, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	/**
	 * Answers whether infoid id was stored by insertClick; the inner finally closes the cursor and
	 * the outer finally closes the handle even when the query throws.
	 */
	public boolean checkClick(String id) {
		boolean result = false;
		try {

			Cursor c = null;
			try {
				if (!db.isOpen()) {
					db = mHelper.getWritableDatabase();
				}
				if (db != null) {
					c = db.query(CLICKTABLE.TABLE_NAME, null, CLICKTABLE.ID
							+ "=?", new String[] { id }, null, null, null);
				}
				if (c != null) {
					int size = c.getCount();
					if (size == 0) {
						result = false;
					} else {
						result = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;

	}

	// 查询点击list
	public List<ClickNews> getClickNewsList(String type) {
		// Returns every click row whose type equals the argument, in storage order; an empty list
		// means no match or a failure.
		Cursor c = null;
		List<ClickNews> list = new ArrayList<ClickNews>();
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			if (db != null) {

				c = db.query(CLICKTABLE.TABLE_NAME, null, CLICKTABLE.TYPE
						+ "=?", new String[] { type }, null, null, null);
				c.moveToFirst();
				while (!c.isAfterLast()) {
					ClickNews item = new ClickNews();
					item.infoid = c.getString(c.getColumnIndex(CLICKTABLE.ID));
					item.type = c.getString(c.getColumnIndex(CLICKTABLE.TYPE));
					list.add(item);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	/**
	 * Same row mapping as getClickNewsList but with no filter, so every click row is returned.
	 */
	public List<ClickNews> allClickNewsList() {
		Cursor c = null;
		List<ClickNews> list = new ArrayList<ClickNews>();
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			if (db != null) {

				c = db.query(CLICKTABLE.TABLE_NAME, null, null, null, null,
						null, null);
				c.moveToFirst();
				while (!c.isAfterLast()) {
					ClickNews item = new ClickNews();
					item.infoid = c.getString(c.getColumnIndex(CLICKTABLE.ID));
					item.type = c.getString(c.getColumnIndex(CLICKTABLE.TYPE));
					list.add(item);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	/**
	 * Counts all click rows with one COUNT(*) statement; 0 is returned on failure, which
	 * deleteAllDate treats as below its limit.
	 */
	public long seleteDateCount() {
		long values = 0;
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}

			if (db != null) {
				String sql = "SELECT COUNT(*) FROM " + CLICKTABLE.TABLE_NAME;
				SQLiteStatement statement = db.compileStatement(sql);
				values = statement.simpleQueryForLong();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return values;
	}

	/**
	 * Clears the whole click table once it holds 100 rows: with 99 rows nothing happens, and with
	 * 100 every row is deleted, not just the oldest.
	 */
	public void deleteAllDate() {
		long values = seleteDateCount();

		if (values >= 100) {
			try {

				// seleteDateCount has just closed the handle, so this reopen is required before
				// deleting.
				if (!db.isOpen()) {
					db = mHelper.getWritableDatabase();
				}
				if (db != null) {
					db.delete(CLICKTABLE.TABLE_NAME, null, null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * Removes every news row with the item's infoid and returns how many were deleted, 0 when none
	 * matched or the delete failed.
	 */
	public int deleteNew(ItemHotNews item) {
		int result = 0;
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			if (db != null) {
				result = db.delete(NEWTABLE.TABLE_NAME, NEWTABLE.ID + "=?",
						new String[] { item.infoid });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	public long insertNew(ItemHotNews item) {
		long result = -2;
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			// Item fields map to differently named columns: datetime goes to NEWTABLE.TIME and img
			// goes to NEWTABLE.LOGO; getNewsList reads them back through the same mapping.
			ContentValues cv = new ContentValues();
			cv.put(NEWTABLE.ID, item.infoid);
			cv.put(NEWTABLE.TITLE, item.title);
			cv.put(NEWTABLE.TIME, item.datetime);
			cv.put(NEWTABLE.LOGO, item.img);
			cv.put(NEWTABLE.URL, item.url);

			if (db != null) {
				result = db.insert(NEWTABLE.TABLE_NAME, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	// 查询新闻list
	public List<ItemHotNews> getNewsList() {
		// Reads the whole news table, in storage order, into ItemHotNews objects.
		Cursor c = null;
		List<ItemHotNews> list = new ArrayList<ItemHotNews>();
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			if (db != null) {

				c = db.query(NEWTABLE.TABLE_NAME, null, null, null, null, null,
						null);
				c.moveToFirst();
				while (!c.isAfterLast()) {
					ItemHotNews item = new ItemHotNews();
					item.infoid = c.getString(c.getColumnIndex(NEWTABLE.ID));
					item.title = c.getString(c.getColumnIndex(NEWTABLE.TITLE));
					item.datetime = c.getString(c.getColumnIndex(NEWTABLE.TIME));
					item.img = c.getString(c.getColumnIndex(NEWTABLE.LOGO));
					item.url = c.getString(c.getColumnIndex(NEWTABLE.URL));
					list.add(item);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	public long insertStock(LocalStock item) {
		long result = -2;
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			// Looks for a row with the same stockid and type pair; the insert below runs only when
			// none exists, so a duplicate leaves result at -2.
			Cursor c = db.query(MYSTOCKTABLE.TABLE_NAME, null,
					MYSTOCKTABLE.STOCK_ID + "=? and " + MYSTOCKTABLE.TYPE
							+ "=?",
					new String[] { item.stockid, item.type }, null, null, null);
			int size = c.getCount();
			c.close();
			if (size == 0) {
				ContentValues cv = new ContentValues();
				cv.put(MYSTOCKTABLE.STOCK_ID, item.stockid);
				cv.put(MYSTOCKTABLE.TYPE, item.type);
				cv.put(MYSTOCKTABLE.STOCKNAME, item.stockname);
				cv.put(MYSTOCKTABLE.STOCKZHANGFU, item.stockZhangFu);
				cv.put(MYSTOCKTABLE.TINGPAI, item.tingpai);
				cv.put(MYSTOCKTABLE.ZHANGE, item.zhange);
				cv.put(MYSTOCKTABLE.TOTALPEICE, item.totalprice);
				cv.put(MYSTOCKTABLE.NEWPRICE, item.newPrice);
				cv.put(MYSTOCKTABLE.LASTCLOSE, item.lastclose);
				cv.put(MYSTOCKTABLE.INDEXID, item.indexid);
				if (db != null) {
					result = db.insert(MYSTOCKTABLE.TABLE_NAME, null, cv);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	/**
	 * Deletes by the same stockid and type pair that insertStock checks, and returns the number of
	 * deleted rows.
	 */
	public int deleteStock(LocalStock stock) {
		int result = 0;
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			if (db != null) {
				result = db.delete(MYSTOCKTABLE.TABLE_NAME,
						MYSTOCKTABLE.STOCK_ID + "=?" + " and "
								+ MYSTOCKTABLE.TYPE + "=?", new String[] {
								stock.stockid, stock.type });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	// 查询是否自选的个数
	public boolean searchStock() {
		// True when the stock table holds at least one row of any type.
		boolean result = false;
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			if (db != null) {
				Cursor c = db.query(MYSTOCKTABLE.TABLE_NAME, null, null, null,
						null, null, null);
				int size = c.getCount();
				c.close();
				if (size == 0) {
					result = false;
				} else {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	// 查询自选list
	public List<LocalStock> allStock(String orderby) {
		// orderby goes straight into the query as its ORDER BY clause, and null keeps storage
		// order. Every column is declared text, so numbers are stored and sorted as text, and an
		// indexid of 10 sorts before 9.
		Cursor c = null;
		List<LocalStock> list = new ArrayList<LocalStock>();
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			if (db != null) {

				c = db.query(MYSTOCKTABLE.TABLE_NAME, null, null, null, null,
						null, orderby);
				c.moveToFirst();
				while (!c.isAfterLast()) {
					LocalStock item = new LocalStock();
					item.stockid = c.getString(c
							.getColumnIndex(MYSTOCKTABLE.STOCK_ID));
					item.type = c.getString(c.getColumnIndex(MYSTOCKTABLE.TYPE));
					item.stockname = c.getString(c
							.getColumnIndex(MYSTOCKTABLE.STOCKNAME));
					// Values are stored as text, so these numeric getters rely on SQLite
					// converting the text back to numbers.
					item.stockZhangFu = c.getDouble(c
							.getColumnIndex(MYSTOCKTABLE.STOCKZHANGFU));
					item.tingpai = c.getInt(c
							.getColumnIndex(MYSTOCKTABLE.TINGPAI));
					item.zhange = c
							.getDouble(c.getColumnIndex(MYSTOCKTABLE.ZHANGE));
					item.totalprice = c.getDouble(c
							.getColumnIndex(MYSTOCKTABLE.TOTALPEICE));
					item.newPrice = c.getDouble(c
							.getColumnIndex(MYSTOCKTABLE.NEWPRICE));
					item.lastclose = c.getDouble(c
							.getColumnIndex(MYSTOCKTABLE.LASTCLOSE));
					item.indexid = c.getInt(c
							.getColumnIndex(MYSTOCKTABLE.INDEXID));
					list.add(item);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	public long deleteAllStock() {
		// -3 marks that no delete ran; otherwise the result is the number of rows removed.
		long result = -3;
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			if (db != null) {

				result = db.delete(MYSTOCKTABLE.TABLE_NAME, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	/**
	 * Stores only stockid and type, with no duplicate check, so the other columns of the new row
	 * stay NULL.
	 */
	public long insertPositionStock(LocalStock item) {
		long result = -2;
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			ContentValues cv = new ContentValues();
			cv.put(MYSTOCKTABLE.STOCK_ID, item.stockid);
			cv.put(MYSTOCKTABLE.TYPE, item.type);
			if (db != null) {
				result = db.insert(MYSTOCKTABLE.TABLE_NAME, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	/**
	 * Same pair lookup as insertStock; reports true when at least one row matches both id and
	 * type.
	 */
	public boolean searchStock(String id, String type) {
		boolean result = false;
		try {

			Cursor c = null;
			try {
				if (!db.isOpen()) {
					db = mHelper.getWritableDatabase();
				}
				if (db != null) {
					c = db.query(MYSTOCKTABLE.TABLE_NAME, null,
							MYSTOCKTABLE.STOCK_ID + "=? and "
									+ MYSTOCKTABLE.TYPE + "=?", new String[] {
									id, type }, null, null, null);
				}
				if (c != null) {
					int size = c.getCount();
					if (size == 0) {
						result = false;
					} else {
						result = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;

	}

	/**
	 * The tables have only text columns and no key or unique constraint, so duplicates are kept
	 * out only where a method checks first, as insertStock does. These strings are built once,
	 * when DAO is loaded, from the table classes' field values at that moment.
	 */
	private static final String SQL_CREATE_CLICK_TABLE = "create table if not exists "
			+ CLICKTABLE.TABLE_NAME
			+ "("
			+ CLICKTABLE.TYPE
			+ " text,"
			+ CLICKTABLE.ID + " text)";

	private static final String SQL_CREATE_BOX_TABLE = "create table if not exists "
			+ BOXTABLE.TABLE_NAME
			+ "("
			+ BOXTABLE.ID
			+ " text,"
			+ BOXTABLE.UPDATETIME + " text)";


	/**
	 * The column order here differs from insert order, which does not matter because inserts name
	 * each column through ContentValues.
	 */
	private static final String SQL_CREATE_LOACAL_STOCK_TABLE = "create table if not exists "
			+ MYSTOCKTABLE.TABLE_NAME
			+ "("
			+ MYSTOCKTABLE.STOCK_ID
			+ " text,"
			+ MYSTOCKTABLE.STOCKNAME
			+ " text,"
			+ MYSTOCKTABLE.STOCKZHANGFU
			+ " text,"
			+ MYSTOCKTABLE.TINGPAI
			+ " text,"
			+ MYSTOCKTABLE.ZHANGE
			+ " text,"
			+ MYSTOCKTABLE.TOTALPEICE
			+ " text,"
			+ MYSTOCKTABLE.LASTCLOSE
			+ " text," + MYSTOCKTABLE.INDEXID + " text," + MYSTOCKTABLE.NEWPRICE + " text," + MYSTOCKTABLE.TYPE + " text)";

	private static final String SQL_CREATE_TAG_TABLE = "create table if not exists "
			+ TAGTABLE.TABLE_NAME
			+ "("
			+ TAGTABLE.ID
			+ " text,"
			+ TAGTABLE.NAME + " text)";

	private static final String SQL_CREATE_NEW_TABLE = "create table if not exists "
			+ NEWTABLE.TABLE_NAME
			+ "("
			+ NEWTABLE.ID
			+ " text,"
			+ NEWTABLE.TITLE
			+ " text,"
			+ NEWTABLE.TIME
			+ " text,"
			+ NEWTABLE.LOGO
			+ " text,"
			+ NEWTABLE.URL + " text)";

	/**
	 * ComIndexBean is an inner class, so a CommunityBean_337 instance is created for each row to
	 * build it; fid and title are read from TAGTABLE.ID and TAGTABLE.NAME.
	 */
	public List<CommunityBean_337.ComIndexBean> allTagList() {

		Cursor c = null;

		List<CommunityBean_337.ComIndexBean> list = new ArrayList<CommunityBean_337.ComIndexBean>();
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			if (db != null) {
				c = db.query(TAGTABLE.TABLE_NAME, null, null, null, null, null,
						null);
				c.moveToFirst();
				while (!c.isAfterLast()) {
					CommunityBean_337 comm = new CommunityBean_337();
					CommunityBean_337.ComIndexBean chaItem = comm.new ComIndexBean();
					chaItem.fid = c.getString(c.getColumnIndex(TAGTABLE.ID));
					chaItem.title = c.getString(c.getColumnIndex(TAGTABLE.NAME));
					list.add(chaItem);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	/**
	 * Replaces the tag table: deleteAllTag empties it and closes the handle, which is then
	 * reopened, and each item is inserted on its own without a transaction. The result is the row
	 * id of the last insert, so three items give the third row's id. An empty list gives -2, and a
	 * null list still clears the table before the size call fails and -2 is returned.
	 */
	public long insertListTag(List<CommunityBean_337.ComIndexBean> channelItems) {
		deleteAllTag();
		long chann = -2;
		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}

			for (int i = 0; i < channelItems.size(); i++) {
				ContentValues cv = new ContentValues();
				cv.put(TAGTABLE.ID, channelItems.get(i).fid);
				cv.put(TAGTABLE.NAME, channelItems.get(i).title);
				if (db != null) {
					chann = db.insert(TAGTABLE.TABLE_NAME, null, cv);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return chann;
	}

	/**
	 * Empties the tag table with no condition; insertListTag calls it before refilling the table.
	 */
	public void deleteAllTag() {

		try {
			if (!db.isOpen()) {
				db = mHelper.getWritableDatabase();
			}
			if (db != null) {

				db.delete(TAGTABLE.TABLE_NAME, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
