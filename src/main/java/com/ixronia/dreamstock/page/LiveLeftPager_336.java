/*
 * Shows a pull-to-refresh list whose header is a carousel of top items with radio-button page
 * indicators, and whose single row is a grid of live entries. initView wires the views, then
 * initDatas and initTopData fetch both parts. A successful list load caches each entry's ext
 * joined by commas and starts the poll handler. That handler calls isUpdate, which sends the
 * cached string, merges changed entries by anchorid and schedules the next poll. onPause stops
 * polling and sets isHave; onResume clears it and restarts. getFragment must be called before the
 * list scrolls, because the scroll listener dereferences fromFragment.
 */
package com.ixronia.dreamstock.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.LiveGridAdapter_336;
import com.ixronia.dreamstock.adapter.ViewPagerAdapter_336;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.LiveTopBean_336;
import com.ixronia.dreamstock.bean.LivehomeBean_336;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.fragment.LiveFragment_336;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

@SuppressLint("HandlerLeak")
public class LiveLeftPager_336 extends DetailBasePager implements PullToRefreshBase.OnRefreshListener
{
	private PullToRefreshListView mPullRefreshListView;
	
	private ListView lv;
	/**
	 * Set by pull-to-refresh and consumed by the next resolveListData.
	 */
	private boolean isFresh;
	MyAda myAda;
	private AsyncHttpClient httpClient;
	private String loantoken;
	public static final int ON_REFRESH = 0;
	/**
	 * Set by a refresh response and passed to the adapter once, then reset to false.
	 */
	private boolean isOwnReresh;
	private int[] imgids;
	private int index;
	public ImageView hiv;
	private List<LiveTopBean_336.ChildLiveTop.ItemLiveTop> itemLiveTops;
	/**
	 * Number of carousel indicators. It stays 0 until top data arrives, which keeps the modulo in
	 * onPageSelected from dividing by zero.
	 */
	private int mPagerCount;
	private List<LivehomeBean_336.ItemLivehome> itemLivehomes;
	private List<LivehomeBean_336.ItemLivehome> itemLivehomes_update;
	public View view;
	public View headview;
	private RadioGroup radioGroup;
	private ViewPager viewPager;
	
	private StringBuilder stringBuilder = new StringBuilder();
	private String ext_string;
	/**
	 * True between onPause and onResume. While it is set, neither resolveListData nor schedulePoll
	 * posts a poll.
	 */
	private boolean isHave;
	private LiveFragment_336 fromFragment;
	private Button load_again_btn;
	private LinearLayout loading_ll;
	private LinearLayout no_net_ll;
	private RelativeLayout all_rl;
	public LiveLeftPager_336(Activity activity)
	{
		super(activity);
	}
	@SuppressWarnings("deprecation")
	@Override
	public View initView()
	{
		
		view = View.inflate(mActivity, R.layout.live_left_pager, null);
		httpClient = new AsyncHttpClient();
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_lv);  
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.setOnRefreshListener(this);
		headview = View.inflate(mActivity, R.layout.header_gridview_336, null);
		lv = mPullRefreshListView.getRefreshableView();
		radioGroup = (RadioGroup) headview.findViewById(R.id.home_raidogruop);
		
		viewPager = (ViewPager) headview.findViewById(R.id.home_viewPager);
		
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(5000);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Pager positions are large, so they are mapped onto indicators with a modulo.
				// With 3 indicators, position 3001 checks button 1.
				if (mPagerCount != 0) {
					((RadioButton)radioGroup.getChildAt(position%mPagerCount)).setChecked(true);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		// The header is added before any adapter is set, which older ListView versions require.
		lv.addHeaderView(headview);
		initDatas();
		initTopData();
		mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Shows the fragment's hidden title bar once the first visible position reaches 2,
				// and hides it otherwise.
				if (firstVisibleItem >= 2)
				{
					fromFragment.live_336_titlebar_hidden.setVisibility(View.VISIBLE);
				}else
				{
					fromFragment.live_336_titlebar_hidden.setVisibility(View.GONE);
				}
			}
		});
		
		
		
		load_again_btn = (Button) view.findViewById(R.id.load_again_btn);
		loading_ll = (LinearLayout) view.findViewById(R.id.loading_ll);
		no_net_ll = (LinearLayout) view.findViewById(R.id.no_net_ll);
		all_rl = (RelativeLayout) view.findViewById(R.id.all_rl);
		load_again_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// loadAgain restores the loading view before the request. Only the list data is
				// fetched again, not the carousel.
				loadAgain();
				initDatas();
			}
		});
		return view;
	}
	public void getFragment(LiveFragment_336 fragment)
	{
		this.fromFragment = fragment;
		
	}
	/**
	 * Rebuilds the indicators from scratch and checks the first one. Layout params exist only
	 * after addView, so each button is sized to 5 dp square, with a 5 dp right margin, after it is
	 * added.
	 */
	private void addRadioButton(int size) {
		if(radioGroup!=null){
			radioGroup.removeAllViews();
			mPagerCount = size;
		for(int i=0;i<size;i++){
			RadioButton rb = new RadioButton(mActivity);
			rb.setButtonDrawable(R.drawable.color_selector);
			radioGroup.addView(rb);
			if(i==0){
				rb.setChecked(true);
			}
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rb.getLayoutParams();
			params.width = UIUtils.dip2px(5);
			params.height = UIUtils.dip2px(5);
			params.rightMargin = UIUtils.dip2px(5);
			rb.setLayoutParams(params);
		}
		}
	}

	/**
	 * Reads the token from cache on each call. Only a reply with datasize 1 and code 2 is used;
	 * any other non-empty reply shows its message as a toast.
	 */
	public void initTopData()
	{
		
		RequestParams params = new RequestParams();
		loantoken = CachUtils.getStringCache("loantoken", mActivity);
		params.put("loantoken", loantoken);
		httpClient.post(URLConfig.LIVE_HOME_TOP_340, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				if (!"".equals(content)&&null!=content)
				{
					Gson gson;
					String message = GsonUtils.code(content, "message");
					int code = GsonUtils.code2(content, "code");
					int datasize = GsonUtils.code2(content, "datasize");
					if (datasize == 1&&code == 2)
					{
						gson = new Gson();
						LiveTopBean_336 fromJson = gson.fromJson(content, LiveTopBean_336.class);
						 itemLiveTops = fromJson.data.list;
						addRadioButton(itemLiveTops.size());
						viewPager.setAdapter(new ViewPagerAdapter_336(mActivity, itemLiveTops));
						// Starting at size × 1000 keeps position % size at 0, which matches the
						// first indicator being checked. For example, 4 items give position 4000.
						viewPager.setCurrentItem(itemLiveTops.size() * 1000);
					}else
					{
						Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
					}
				}
				
			}
			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
			}
		});
	}
	
	private void initDatas()
	{
		
		RequestParams params = new RequestParams();
		loantoken = CachUtils.getStringCache("loantoken", mActivity);
		params.put("loantoken", loantoken);
		httpClient.post(URLConfig.LIVE_HOME, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				// The refresh spinner is stopped and the overlay hidden for any success, even when
				// the content is empty or rejected.
				mPullRefreshListView.onRefreshComplete();
				showData();
				if (!"".equals(content)&&null!=content)
				{
					
					resolveListData(content);
				}
			}
			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				mPullRefreshListView.onRefreshComplete();
				loadDataFailed();
			}
		});
	}
	private void resolveListData(String con)
	{
		Gson gson;
		String message = GsonUtils.code(con, "message");
		int code = GsonUtils.code2(con, "code");
		int datasize = GsonUtils.code2(con, "datasize");
		// All three branches store fromJson.data. Only the refresh branch also sets isOwnReresh,
		// so the adapter sees it for exactly one update.
		if (datasize == 1&&code == 2)
		{
			gson = new Gson();
			LivehomeBean_336 fromJson = gson.fromJson(con, LivehomeBean_336.class);
			if (itemLivehomes == null)
			{
				itemLivehomes = fromJson.data;
			} else if(isFresh)
			{
				isOwnReresh = true;
				itemLivehomes = fromJson.data;
				isFresh = false;
			} else{
				itemLivehomes = fromJson.data;
			}
			// An empty list leaves the adapter, the cached ext string and polling unchanged.
			if (itemLivehomes.size() != 0)
			{
				// The builder is cleared first because it is a field reused across loads. Each ext
				// is followed by a comma, so entries with ext a and b give "a,b,".
				stringBuilder.setLength(0);
				for (int i = 0; i < itemLivehomes.size(); i++) {
					stringBuilder.append(itemLivehomes.get(i).ext+",");
				}
				ext_string = stringBuilder.toString();
				CachUtils.setStringCache(ProjectConfig.EXT_STRING, ext_string, mActivity);
				
				if (myAda == null)
				{
					myAda = new MyAda(itemLivehomes,isOwnReresh);
					mPullRefreshListView.setAdapter(myAda);
					isOwnReresh = false;
				}else
				{
					myAda.rest(itemLivehomes,isOwnReresh);
					isOwnReresh = false;
				}
				if (!isHave)
				{
					// Removing any pending poll first keeps only one poll chain; the first poll
					// fires 10 s after a load.
					handler.removeMessages(1);
					handler.sendEmptyMessageDelayed(1,10000);
				}
			}
		}else
		{
			Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
		}
	
			
	}
	/**
	 * Presents the whole list as a single row holding a grid. getCount is always 1, and the grid
	 * adapter receives the full list.
	 */
	class MyAda extends BaseAdapter
	{
		private List<LivehomeBean_336.ItemLivehome> itemLivehomes;
		private boolean isOwnReresh;
		public MyAda(List<LivehomeBean_336.ItemLivehome> itemLivehomes, boolean isOwnReresh)
		{
			this.itemLivehomes = itemLivehomes;
			this.isOwnReresh = isOwnReresh;
		}
		public void rest(List<LivehomeBean_336.ItemLivehome> itemLivehomes, boolean isOwnReresh)
		{
			this.itemLivehomes = itemLivehomes;
			this.isOwnReresh = isOwnReresh;
			this.notifyDataSetChanged();
			
		}
		
		@Override
		public int getCount()
		{
			return 1;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			if (convertView == null)
			{
				viewHolder = new ViewHolder();
				convertView = View.inflate(mActivity, R.layout.live_left_pull_item, null);
				viewHolder.gridView = (GridView) convertView.findViewById(R.id.gv);
				convertView.setTag(viewHolder);
			}else
			{
				viewHolder = (ViewHolder) convertView.getTag();
				
			}
			// The grid adapter is created once per holder. Later updates pass the new list and
			// flag through rest instead.
			if (viewHolder.adapter == null)
			{
				viewHolder.adapter = new LiveGridAdapter_336(mActivity, itemLivehomes,isOwnReresh);
				viewHolder.gridView.setAdapter(viewHolder.adapter);
			}else
			{
				viewHolder.adapter.rest(itemLivehomes,isOwnReresh);
			}
			return convertView;
		}
		class ViewHolder
		{
			public GridView gridView;
			public LiveGridAdapter_336 adapter;
			
		}
	}
	/**
	 * Restarts polling only if onPause stopped it, with a 10 s delay.
	 */
	public void onResume()
	{
		if (isHave)
		{
			isHave = false;
			handler.sendEmptyMessageDelayed(1, 10000);
		}
	}
	/**
	 * Clears every pending message of the poll handler, not of mHandler, and marks the pager as
	 * paused so replies do not reschedule.
	 */
	public void onPause()
	{
		if (handler!=null)
		{
			handler.removeCallbacksAndMessages(null);
			isHave = true;
		}
		
	}
	/**
	 * Advances the carousel by one page and posts itself again 10 s later, so each message handled
	 * keeps the rotation going.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int item = viewPager.getCurrentItem();
				item ++ ;
				viewPager.setCurrentItem(item, true);
				mHandler.sendEmptyMessageDelayed(1, 10000);
				break;
			}
		};
	};
	/**
	 * Sends the cached ext string and merges the reply into the current list. For each updated
	 * entry, the first current entry with the same anchorid takes its createtime, content and ext
	 * and is flagged isUpdata. Updated entries with no match are ignored. After every match, the
	 * cached ext string is rebuilt from the whole list, so the next poll sends the new values.
	 */
	private void isUpdate()
	{
		RequestParams params = new RequestParams();
		loantoken = CachUtils.getStringCache("loantoken", mActivity);
		String ext = CachUtils.getStringCache(ProjectConfig.EXT_STRING, mActivity);
		params.put("loantoken", loantoken);
		params.put("ext", ext);
		
		httpClient.post(URLConfig.LIVE_UPDATE, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				if (!"".equals(content)&&null!=content)
				{
					Gson gson;
					GsonUtils.code(content, "message");
					int code = GsonUtils.code2(content, "code");
					int datasize = GsonUtils.code2(content, "datasize");
					if (datasize == 1&&code ==2)
					{
						gson = new Gson();
						LivehomeBean_336 fromJson = gson.fromJson(content, LivehomeBean_336.class);
						itemLivehomes_update = fromJson.data;
						// If either list is null there is nothing to merge, so only the next poll
						// is scheduled.
						if (itemLivehomes_update ==null || itemLivehomes==null)
						{
							schedulePoll();
							return;
						}
						for (int i = 0; i < itemLivehomes_update.size(); i++)
						{
							for (int j = 0; j < itemLivehomes.size(); j++)
							{
								if (itemLivehomes_update.get(i).anchorid.equals(itemLivehomes.get(j).anchorid))
								{
									itemLivehomes.get(j).createtime = itemLivehomes_update.get(i).createtime;
									itemLivehomes.get(j).content = itemLivehomes_update.get(i).content;
									itemLivehomes.get(j).ext = itemLivehomes_update.get(i).ext;
									itemLivehomes.get(j).isUpdata = true;
									StringBuilder sBuilder = new StringBuilder();
									for (int k = 0; k < itemLivehomes.size(); k++)
									{
										sBuilder.append(itemLivehomes.get(k).ext+",");
									}
									String ext_s = sBuilder.toString();
									CachUtils.setStringCache(ProjectConfig.EXT_STRING, ext_s, mActivity);
									break;
								}
							}
						}
						// Merged updates always pass false, so they never carry the refresh flag
						// to the grid.
						if (myAda == null)
						{
							myAda = new MyAda(itemLivehomes,false);
							mPullRefreshListView.setAdapter(myAda);
						}else
						{
							myAda.rest(itemLivehomes,false);
						}
					}
					// The next poll is scheduled for any non-empty reply, accepted or not. A
					// failed request schedules one as well; none while paused.
					schedulePoll();
				}
			}
			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				schedulePoll();
			}
		});
	}
	
	// Schedules the next poll in 8 s, replacing a pending one; none while paused.
	private void schedulePoll()
	{
		if (!isHave)
		{
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 8000);
		}
	}
	
	// Periodically polls the server for updated live entries
	Handler handler = new Handler(){
		// Every message, whatever its what value, runs one isUpdate; the following poll is
		// scheduled from that request's response.
		public void handleMessage(Message msg) {
			isUpdate();
		};
	};

	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
		// The flag makes the next list response hand isOwnReresh true to the adapter once. The
		// carousel is reloaded as well.
		isFresh = true;
		initDatas();
		initTopData();
	}
	public void showData(){
		all_rl.setVisibility(View.GONE);
	}
	/**
	 * Swaps the spinner for the no-network panel inside the overlay; all_rl itself stays visible.
	 */
	public void loadDataFailed(){
		loading_ll.setVisibility(View.GONE);
		no_net_ll.setVisibility(View.VISIBLE);
	}
	
	public void loadAgain(){
		all_rl.setVisibility(View.VISIBLE);
		loading_ll.setVisibility(View.VISIBLE);
		no_net_ll.setVisibility(View.GONE);
	}
	
}
