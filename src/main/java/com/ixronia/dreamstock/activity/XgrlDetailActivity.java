/*
 * Shows the details of one newly issued stock, identified by the newguid intent extra. initView
 * binds the views and reads that extra, then initData posts to the info endpoint, and doBack
 * copies the parsed fields onto the screen. initData relies on ahc and newguid, which initView
 * sets, so initView must run first. The flag field records the alert state: doBack sets it,
 * onClick reads it to choose the status sent by doShengGou, and doShengGou's success handler flips
 * it. Tapping the detail row starts a worker thread that downloads the prospectus PDF to external
 * storage and hands it to a PDF viewer.
 */
package com.ixronia.dreamstock.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.NewsStockDetailModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class XgrlDetailActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton title_back;
	private TextView title_name;
	private TextView title_tj;
	private TextView tv_stock_name;
	private TextView tv_stock_id;
	private TextView tv_stock_sgid;
	private TextView tv_stock_sgrq;
	private TextView tv_stock_sghrq;
	private TextView tv_stock_zql;
	private TextView tv_stock_zqh;
	private TextView tv_stock_ssrq;
	private TextView tv_stock_fxsyl;
	private TextView tv_stock_fxzs;
	private TextView tv_stock_wsfx;
	private TextView tv_stock_sgrq2;
	private TextView tv_stock_sgslsx;
	private TextView tv_stock_sgzjsx;
	private TextView tv_gsjj;
	private TextView tv_jyfw;
	private AsyncHttpClient ahc;
	private String newguid;
	private NewsStockDetailModel fromJson;
	/**
	 * doBack sets this from alert_status, and a successful doShengGou flips it between -1 and 1;
	 * while it is 0 the toggle is hidden.
	 */
	private int flag =0;//0：已过ipo时间，-1：未设置，1：已经定制
	private LinearLayout ll_xq;
	private ProgressDialog dialog_pdf;

	@Override
	public void initData() {
		getData();
	}

	@Override
	public void initView() {
		ahc = new AsyncHttpClient();
		// The same id goes into both the info request and the alert request.
		newguid = getIntent().getStringExtra(ParameterConfig.newguid);
		setContentView(R.layout.activity_xgrl_xq325);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_tj = (TextView) findViewById(R.id.title_tj);
		getback(title_back);
		
		title_name.setText(getIntent().getStringExtra(ParameterConfig.stockname));
		tv_stock_name = (TextView) findViewById(R.id.tv_stock_name);
		tv_stock_id = (TextView) findViewById(R.id.tv_stock_id);
		tv_stock_sgid = (TextView) findViewById(R.id.tv_stock_sgid);
		tv_stock_sgrq = (TextView) findViewById(R.id.tv_stock_sgrq);
		tv_stock_sghrq = (TextView) findViewById(R.id.tv_stock_sghrq);
		tv_stock_zql = (TextView) findViewById(R.id.tv_stock_zql);
		tv_stock_zqh = (TextView) findViewById(R.id.tv_stock_zqh);
		tv_stock_ssrq = (TextView) findViewById(R.id.tv_stock_ssrq);
		tv_stock_fxsyl = (TextView) findViewById(R.id.tv_stock_fxsyl);
		tv_stock_fxzs = (TextView) findViewById(R.id.tv_stock_fxzs);
		tv_stock_wsfx = (TextView) findViewById(R.id.tv_stock_wsfx);
		tv_stock_sgrq2 = (TextView) findViewById(R.id.tv_stock_sgrq2);
		tv_stock_sgslsx = (TextView) findViewById(R.id.tv_stock_sgslsx);
		tv_stock_sgzjsx = (TextView) findViewById(R.id.tv_stock_sgzjsx);
		tv_gsjj = (TextView) findViewById(R.id.tv_gsjj);
		tv_jyfw = (TextView) findViewById(R.id.tv_jyfw);
		ll_xq = (LinearLayout) findViewById(R.id.ll_xq);
		// Both listeners are the activity itself, and onClick tells them apart by view id.
		ll_xq.setOnClickListener(this);
		title_tj.setOnClickListener(this);
	}

	private void getData() {
		RequestParams params = new RequestParams();
		// The token is read under the same cache key that the title_tj click checks to decide
		// whether the user must log in first.
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",UIUtils.getContext()));
		params.put(ParameterConfig.newguid, newguid);
		ahc.post("https://api.example/stock/newstock/info", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Gson gson=new Gson();
				// The model is kept in a field because onClick later reads data.prospectus and
				// doShengGou reads data.alert_type_show.
				fromJson = gson.fromJson(content, NewsStockDetailModel.class);
				// A response without data only shows the server message, so the fields stay empty
				// and flag stays at its initial 0.
				if (fromJson.data == null) {
					Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
					return;
				}
				doBack(fromJson);
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}
	
	protected void doBack(NewsStockDetailModel fromJson) {
		tv_stock_name.setText(fromJson.data.stockname);
		tv_stock_id.setText(fromJson.data.stockid);
		tv_stock_sgid.setText(fromJson.data.buyid);
		tv_stock_sgrq.setText(fromJson.data.buydate);
		tv_stock_sghrq.setText(fromJson.data.resultdate);
		tv_stock_zql.setText(fromJson.data.resultrate);
		tv_stock_zqh.setText(fromJson.data.resultlist);
		tv_stock_ssrq.setText(fromJson.data.onlindate);
		tv_stock_fxsyl.setText(fromJson.data.sell_pe_ratio);
		tv_stock_fxzs.setText(fromJson.data.sell_total);
		tv_stock_wsfx.setText(fromJson.data.sell_net);
		tv_stock_sgrq2.setText(fromJson.data.fxprice);
		tv_stock_sgslsx.setText(fromJson.data.buy_limit_number);
		tv_stock_sgzjsx.setText(fromJson.data.buy_limit_money);
		
		tv_gsjj.setText(fromJson.data.summary);
		tv_jyfw.setText(fromJson.data.business_scope);
		// An alert_status of "0" hides the toggle. "-1" shows the server-supplied label in the
		// text_lan325 colour, and any other value is treated as already set and shows the cancel
		// label.
		if("0".equals(fromJson.data.alert_status)){
			title_tj.setVisibility(View.GONE);
			flag = 0;
		}else{
			title_tj.setVisibility(View.VISIBLE);
			if("-1".equals(fromJson.data.alert_status)){
				title_tj.setTextColor(UIUtils.getColor(R.color.text_lan325));
				title_tj.setText(fromJson.data.alert_type_show);
				flag = -1;
			}else{
				title_tj.setTextColor(UIUtils.getColor(R.color.font_forget));
				title_tj.setText("取消提醒");
				flag = 1;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_xq://详情pdf
			// The check covers a tap before the info request has returned, as well as a response
			// with no prospectus link.
			if(fromJson == null || fromJson.data == null || TextUtils.isEmpty(fromJson.data.prospectus)){
				Toast.makeText(UIUtils.getContext(), "暂无详情文件", Toast.LENGTH_SHORT).show();
			}else{
				openText(fromJson.data.prospectus);
				Toast.makeText(UIUtils.getContext(), "正在打开，请稍后···", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.title_tj://提醒
			if(TextUtils.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()))){
				UIUtils.goLogin();
			}else{
				MobclickAgent.onEvent(UIUtils.getContext(), "beself_market_IPOs_Reminding");
				// The toggle stays disabled until the request ends, so repeated taps cannot send
				// overlapping requests; both the success and failure handlers re-enable it.
				title_tj.setClickable(false);
				// A flag of -1 (not set) sends "1" to set the alert, and a flag of 1 sends "-1" to
				// cancel it. Flag 0 would also send "-1", but the toggle is hidden in that state.
				if(flag==-1){
					doShengGou("1");
				}else{
					doShengGou("-1");
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void doShengGou(final String status){
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",UIUtils.getContext()));
		params.put(ParameterConfig.newguid, newguid);
		params.put(ParameterConfig.status, status);
		ahc.post("https://api.example/stock/newstock/alert", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String code = GsonUtils.code(content, "code");
				// Codes "1" and "2" both count as success. Any other code re-enables the toggle
				// and shows the message without touching flag.
				if (!"1".equals(code) && !"2".equals(code)) {
					title_tj.setClickable(true);
					Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
					return;
				}
				// The local state is flipped without reloading the info, and the label is restored
				// from the last info response.
				if(flag==1){
					flag=-1;
					title_tj.setTextColor(UIUtils.getColor(R.color.text_lan325));
					title_tj.setText(fromJson.data.alert_type_show);
				}else{
					flag=1;
					title_tj.setTextColor(UIUtils.getColor(R.color.font_forget));
					title_tj.setText("取消提醒");
				}
				title_tj.setClickable(true);
				Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				title_tj.setClickable(true);
				super.onFailure(error, content);
			}
		});
	}
	
	/**
	 * This runs on the worker thread started by openText, so the blocking network and file I/O
	 * stay off the UI thread.
	 */
	private void download(String downloadUrl){    
		try {    
			URL url= new URL(downloadUrl);
			URLConnection conn = url.openConnection();
			InputStream input = conn.getInputStream();

			conn.getContentLength();
			String dirName = Environment.getExternalStorageDirectory()
					+ "/DreamStockRlPdf/";
			File file = new File(dirName);
			if (!file.exists()) {
				file.mkdir();
			}
			String fileName = dirName + "Download.pdf";
			File file1 = new File(fileName);
			// The file name is fixed, so each download replaces the previous one and only the
			// latest prospectus is kept on disk.
			if (file1.exists()) {
				file1.delete();
			}
			byte[] buffer = new byte[1024];
			// 下载文件
			OutputStream output = new FileOutputStream(fileName);
			int len = 0;
			// Bytes are copied 1024 at a time until read returns -1 at the end of the stream.
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}

			output.close();
			input.close();
			// The viewer is launched from the worker thread with a file URI and the PDF MIME type.
			// Any exception in this method, including a network, storage or launch error, is only
			// printed, so the user sees nothing beyond the toast from onClick.
			Intent intent = new Intent(Intent.ACTION_VIEW);  
			intent.addCategory(Intent.CATEGORY_DEFAULT);  
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			Uri uri = Uri.fromFile(file1);  
			intent.setDataAndType(uri, "application/pdf");  
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();    
		}    
	}    
	
	/**
	 * handleMessage matches no value of what, so every message posted here, including the progress
	 * messages from showPDF, leaves the UI unchanged.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	
	/**
	 * openText returns as soon as the thread starts, which is why onClick can show its waiting
	 * toast straight afterwards.
	 */
	public void openText(String url) {
		// 创建下载线程，开始下载
		loadDataThreah ldt = new loadDataThreah(url);
		ldt.start();
	}
	
	// 下载并打开PDF的线程类
	class loadDataThreah extends Thread {
		private String url;
		public loadDataThreah(String url){
			this.url = url;
		}

		@Override
		public void run() {
			try {
				download(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 *  根据url下载文件，保存为test.pdf
	 */  
	public void showPDF(String urlpath) throws Exception {
		// showPDF saves the file as test.pdf in the folder built by createDir and posts a progress
		// message after each 8192-byte read.
		URL url = new URL(urlpath);
		String filename = "test.pdf";
		// 初始化文件的位置
		String path = createDir(filename);
		byte[] buffer = new byte[8192];
		int read;
		int ava = 0;
		long start = System.currentTimeMillis();
		try {
			HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
			// fileLength is a double so that ava / fileLength below is a floating-point division
			// rather than an integer one.
			double fileLength = urlcon.getContentLength();
			BufferedInputStream bin = new BufferedInputStream(url.openStream());
			BufferedOutputStream bout = new BufferedOutputStream(
					new FileOutputStream(path));
			while ((read = bin.read(buffer)) > -1) {
				bout.write(buffer, 0, read);
				ava += read;
				// 计算进度条的位置
				int progress = (int) Math.floor(((ava / fileLength) * 100));
				Message msg = Message.obtain();
				msg.arg1 = progress;
				msg.what = 4;
				handler.sendMessage(msg);
				long speed = ava / (System.currentTimeMillis() - start);
			}
			bout.flush();
			bout.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Uri uri = Uri.parse(path);
	}

	private String createDir(String filename) {
		// 获得SD卡的路径
		File sdcardDir = Environment.getExternalStorageDirectory();
		// createDir and isHave build the same folder path, so a file saved through createDir can
		// be checked with isHave.
		String path = sdcardDir.getPath() + "/MyMobileDownlod";
		File path1 = new File(path);
		if (!path1.exists()) {
			// mkdirs also creates any missing parent folders. The returned path is the folder
			// joined with the file name, for example .../MyMobileDownlod/test.pdf.
			path1.mkdirs();
		}
		return path + "/" + filename;
	}

	/**  * 判断文件是否存在  */
	public boolean isHave(String filename) {
		// isHave rebuilds the path that createDir returns for the same name, so isHave("test.pdf")
		// reports whether showPDF has saved a file.
		File sdcardDir = Environment.getExternalStorageDirectory();
		String path = sdcardDir.getPath() + "/MyMobileDownlod" + "/" + filename;
		File path1 = new File(path);
		return path1.exists();
	}    

}
