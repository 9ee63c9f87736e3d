/*
 * Wraps a local stock DAO for adding, searching, listing and deleting saved stocks, and syncs them
 * to the server when an activity closes. Each static method builds a fresh DAO into the shared
 * mDao field before it uses it. saveStock asks through a non-cancelable dialog whether to upload
 * the local stocks. Either choice finishes the activity with the same slide transition, and a
 * successful upload later clears the local table.
 */
package com.ixronia.dreamstock.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.LocalStock;
import com.ixronia.dreamstock.bean.OptionMyChoce;
import com.ixronia.dreamstock.bean.OptionMyChoceModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.db.DAO;

import java.util.ArrayList;
import java.util.List;

public class RequestUtils {
	/**
	 * Shared by every method and by the upload callback, which deletes through whichever DAO was
	 * assigned last.
	 */
	private static DAO mDao;
	private static AsyncHttpClient ahc;

	public static long addStock(LocalStock stock) {
		mDao = new DAO(UIUtils.getContext());
		return mDao.insertStock(stock);
	}

	public static void saveStock(final Activity activity) {
		mDao = new DAO(UIUtils.getContext());
		boolean search = mDao.searchStock();
		// When searchStock() returns false, no dialog is shown and the activity finishes at once.
		if (search) {

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("是否同步自选股到当前帐号？");
			builder.setOnKeyListener(keylistener).setCancelable(false);
			// This button discards every local stock without uploading it, then closes the
			// activity.
			builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mDao.deleteAllStock();
					activity.finish();
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					List<LocalStock> list = mDao.allStock(null);
					// Both strings start as null, so the first entry is taken as it is. For
					// example, stocks A of type 0 and B of type 1 give "A,B" and "0,1". An empty
					// list sends both as null.
					String stockids = null;
					String typeids = null;
					for (int i = 0; i < list.size(); i++) {
						if (TextUtils.isEmpty(stockids)) {
							stockids = list.get(i).stockid;
						} else {
							stockids = stockids + "," + list.get(i).stockid;
						}
						if (TextUtils.isEmpty(typeids)) {
							typeids = list.get(i).type;
						} else {
							typeids = typeids + "," + list.get(i).type;
						}
					}
					upLoadStock(stockids, typeids);
					activity.finish();
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			builder.show();
		} else {
			activity.finish();
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	// swallows the back key so the dialog cannot be dismissed with it
	static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only the first back-key event is consumed; repeat events from a held key return
			// false.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};

	/**
	 * Returns null when the DAO gives no stocks for the type. Otherwise each LocalStock is copied
	 * field by field, with type "0" mapped to typetid 0 and every other value, null included,
	 * mapped to 1.
	 */
	public static OptionMyChoceModel changeList(String type) {
		OptionMyChoceModel optionMyChoceModel = new OptionMyChoceModel();
		mDao = new DAO(UIUtils.getContext());
		List<OptionMyChoce> list = new ArrayList<OptionMyChoce>();
		List<LocalStock> sList = mDao.allStock(type);
		if (sList == null || sList.size() == 0) {
			return null;
		} else {
			for (int i = 0; i < sList.size(); i++) {
				OptionMyChoce choce = new OptionMyChoce();
				choce.stockid = sList.get(i).stockid;
				choce.stockname = sList.get(i).stockname;
				if ("0".equals(sList.get(i).type)) {
					choce.typetid = 0;
				} else {
					choce.typetid = 1;
				}
				choce.zhangfu = sList.get(i).stockZhangFu;
				choce.tingpai = sList.get(i).tingpai;
				choce.zhange = sList.get(i).zhange;
				choce.totalprice = sList.get(i).totalprice;
				choce.newprice = sList.get(i).newPrice;
				choce.lastclose = sList.get(i).lastclose;
				choce.indexid = sList.get(i).indexid;
				list.add(choce);
			}
		}
		optionMyChoceModel.data = list;
		return optionMyChoceModel;
	}

	public static void delteStock(LocalStock bean) {
		mDao = new DAO(UIUtils.getContext());
		mDao.deleteStock(bean);

	}

	public static void delteAllStock() {
		mDao = new DAO(UIUtils.getContext());
		mDao.deleteAllStock();

	}

	public static boolean searchStock(String stockid, String type) {
		mDao = new DAO(UIUtils.getContext());
		return mDao.searchStock(stockid, type);
	}

	/**
	 * 向服务器同步自选股
	 * 
	 * @param stockid
	 * @param typeid
	 */
	private static void upLoadStock(String stockid, String typeid) {
		// The client is created once and reused by later uploads.
		if (ahc == null) {
			ahc = new AsyncHttpClient();
		}
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.stockid, stockid);
		params.put(ParameterConfig.typeid, typeid);
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		ahc.post("https://api.stock-app.example/stock/stock/mystock_upload", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				// Only code "2" counts as success: the local table is emptied and a toast is
				// shown. Any other code shows the server's message field instead.
				if ("2".equals(code)) {
					mDao.deleteAllStock();
					Toast.makeText(UIUtils.getContext(), "同步成功", Toast.LENGTH_SHORT).show();
				} else {
					// 不替换提示信息....
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "同步失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
