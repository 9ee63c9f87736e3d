/*
 * Shows a searchable list of live rooms fetched from the server, and either opens a host page for
 * a tapped room or, when launched with "from" set to 1, returns the chosen online room to the
 * caller. initData posts the request, and resolveJson flattens the server's letter-keyed groups
 * into charItemLiveSearchs. It then tags each item with an index letter built from getPingYin,
 * wires the search box, and binds the adapter. filterData narrows the adapter's list as the user
 * types, matching against that same shared list. initView must run before initData, because
 * initData writes to the title view.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.LiveSearchAdapter;
import com.ixronia.dreamstock.bean.LiveSearchBean;
import com.ixronia.dreamstock.bean.LiveSearchBean.ItemLiveSearch.CharItemLiveSearch;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.parser.CharacterParser;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class LiveSearchActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView lv;
	private EditText et;
	private ImageView left;
	private ImageView right;
	private TextView title;
	private ImageButton back;
	/**
	 * Master list of every loaded room; filterData always filters from this full list, never from
	 * the adapter's narrowed one.
	 */
	private List<CharItemLiveSearch> charItemLiveSearchs = new ArrayList<CharItemLiveSearch>();
	private LiveSearchAdapter adapter;
	Intent intent;
	private CharacterParser characterParser;
	/**
	 * 1 means pick mode: only online rooms are requested and a tap returns a result; any other
	 * value, including the default 0, means browse mode.
	 */
	int fromType;

	@Override
	public void initData() {
		intent = getIntent();
		// A missing "from" extra yields 0, so the activity falls back to browse mode.
		fromType = intent.getIntExtra("from", 0);
		if (fromType == 1) {
			// Overrides the default title that initView sets.
			title.setText("播主查询");
		}
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		if (fromType == 1) {
			// In pick mode the request adds the online parameter so the server is asked for live
			// rooms only.
			params.put(ParameterConfig.online, "1");
		}
		httpClient.post(URLConfig.LIVE_LIST_URL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// A null or empty body is ignored, so the list simply stays empty.
						if("".equals(content)||null==content){
							return;
						}else{
							resolveJson(content);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// A failed request only reaches the base handler; nothing is shown to the
						// user and the list stays as it was.
						super.onFailure(error, content);
					}
				});
	}

	/**
	 * Parses the response and, only when code is 1, fills the list, tags items, attaches listeners
	 * and binds the adapter. Each call appends to charItemLiveSearchs without clearing it first.
	 */
	private void resolveJson(String content) {
		Gson gson = new Gson();
		// A datasize of "0" stops here before Gson parsing, so no listeners or adapter get set up
		// for an empty result.
		if ("0".equals(GsonUtils.code(content, "datasize"))) {
			return;
		} else {
			LiveSearchBean fromJson = gson
					.fromJson(content, LiveSearchBean.class);
			if (null != fromJson) {
				if (1 == fromJson.code) {
					List<CharItemLiveSearch> beansA = fromJson.data.A;
					List<CharItemLiveSearch> beansB = fromJson.data.B;
					List<CharItemLiveSearch> beansC = fromJson.data.C;
					List<CharItemLiveSearch> beansE = fromJson.data.E;
					List<CharItemLiveSearch> beansF = fromJson.data.F;
					List<CharItemLiveSearch> beansG = fromJson.data.G;
					List<CharItemLiveSearch> beansH = fromJson.data.H;
					List<CharItemLiveSearch> beansI = fromJson.data.I;
					List<CharItemLiveSearch> beansJ = fromJson.data.J;
					List<CharItemLiveSearch> beansK = fromJson.data.K;
					List<CharItemLiveSearch> beansL = fromJson.data.L;
					List<CharItemLiveSearch> beansM = fromJson.data.M;
					List<CharItemLiveSearch> beansN = fromJson.data.N;
					List<CharItemLiveSearch> beansO = fromJson.data.O;
					List<CharItemLiveSearch> beansP = fromJson.data.P;
					List<CharItemLiveSearch> beansQ = fromJson.data.Q;
					List<CharItemLiveSearch> beansR = fromJson.data.R;
					List<CharItemLiveSearch> beansS = fromJson.data.S;
					List<CharItemLiveSearch> beansT = fromJson.data.T;
					List<CharItemLiveSearch> beansU = fromJson.data.U;
					List<CharItemLiveSearch> beansV = fromJson.data.V;
					List<CharItemLiveSearch> beansW = fromJson.data.W;
					List<CharItemLiveSearch> beansX = fromJson.data.X;
					List<CharItemLiveSearch> beansY = fromJson.data.Y;
					List<CharItemLiveSearch> beansZ = fromJson.data.Z;
					List<CharItemLiveSearch> beansD = fromJson.data.D;
					// Groups are appended in A-to-Z order (D included between C and E), and null
					// or empty groups are skipped. Within each group the server's order is kept.
					if (beansA != null && beansA.size() != 0) {
						charItemLiveSearchs.addAll(beansA);
					}
					if (beansB != null && beansB.size() != 0) {
						charItemLiveSearchs.addAll(beansB);
					}
					if (beansC != null && beansC.size() != 0) {
						charItemLiveSearchs.addAll(beansC);
					}
					if (beansD != null && beansD.size() != 0) {
						charItemLiveSearchs.addAll(beansD);
					}
					if (beansE != null && beansE.size() != 0) {
						charItemLiveSearchs.addAll(beansE);
					}
					if (beansF != null && beansF.size() != 0) {
						charItemLiveSearchs.addAll(beansF);
					}
					if (beansG != null && beansG.size() != 0) {
						charItemLiveSearchs.addAll(beansG);
					}
					if (beansH != null && beansH.size() != 0) {
						charItemLiveSearchs.addAll(beansH);
					}
					if (beansI != null && beansI.size() != 0) {
						charItemLiveSearchs.addAll(beansI);
					}
					if (beansJ != null && beansJ.size() != 0) {
						charItemLiveSearchs.addAll(beansJ);
					}
					if (beansK != null && beansK.size() != 0) {
						charItemLiveSearchs.addAll(beansK);
					}
					if (beansL != null && beansL.size() != 0) {
						charItemLiveSearchs.addAll(beansL);
					}
					if (beansM != null && beansM.size() != 0) {
						charItemLiveSearchs.addAll(beansM);
					}
					if (beansN != null && beansN.size() != 0) {
						charItemLiveSearchs.addAll(beansN);
					}
					if (beansO != null && beansO.size() != 0) {
						charItemLiveSearchs.addAll(beansO);
					}
					if (beansP != null && beansP.size() != 0) {
						charItemLiveSearchs.addAll(beansP);
					}
					if (beansQ != null && beansQ.size() != 0) {
						charItemLiveSearchs.addAll(beansQ);
					}
					if (beansR != null && beansR.size() != 0) {
						charItemLiveSearchs.addAll(beansR);
					}
					if (beansS != null && beansS.size() != 0) {
						charItemLiveSearchs.addAll(beansS);
					}
					if (beansT != null && beansT.size() != 0) {
						charItemLiveSearchs.addAll(beansT);
					}
					if (beansU != null && beansU.size() != 0) {
						charItemLiveSearchs.addAll(beansU);
					}
					if (beansV != null && beansV.size() != 0) {
						charItemLiveSearchs.addAll(beansV);
					}
					if (beansW != null && beansW.size() != 0) {
						charItemLiveSearchs.addAll(beansW);
					}
					if (beansX != null && beansX.size() != 0) {
						charItemLiveSearchs.addAll(beansX);
					}
					if (beansY != null && beansY.size() != 0) {
						charItemLiveSearchs.addAll(beansY);
					}
					if (beansZ != null && beansZ.size() != 0) {
						charItemLiveSearchs.addAll(beansZ);
					}
					// Kept in a field because filterData also uses this parser.
					characterParser = CharacterParser.getInstance();
					for (int i = 0; i < charItemLiveSearchs.size(); i++) {
						CharItemLiveSearch charItemLiveSearch = charItemLiveSearchs
								.get(i);
						// Example: a title "abc" gives "abc", so sortString is "A". A title
						// beginning with a digit makes getPingYin return "unknown", so sortString
						// is "U".
						String pinyin2 = LiveSearchActivity.this
								.getPingYin(charItemLiveSearch.title.trim());
						String sortString = pinyin2.substring(0, 1)
								.toUpperCase();
						// 正则表达式，判断首字母是否是英文字母
						if (sortString.matches("[A-Z]")) {
							// A head of "U" is replaced by "B". This includes every title for
							// which getPingYin returned "unknown".
							charItemLiveSearch.head = sortString.toUpperCase();
							if (charItemLiveSearch.head.equals("U")) {
								charItemLiveSearch.head = "B";
							}
						} else {
							// Any first character outside A-Z, such as "_" from a title "_x", is
							// indexed under "#".
							charItemLiveSearch.head = "#";
						}
					}

					et.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The cursor is shown again on tap because the watcher and the left
							// and right buttons hide it.
							et.setCursorVisible(true);
						}
					});

					// 根据输入框输入值的改变来过滤搜索
					et.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							// Filtering runs on every keystroke, using the full current text.
							filterData(s.toString());
							// Shows the clear button, which empties the box through onClick.
							right.setVisibility(View.VISIBLE);
							et.setCursorVisible(true);

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
							// The cursor is hidden while the text changes, and onTextChanged shows
							// it again afterwards.
							et.setCursorVisible(false);

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});

					// An empty list returns before any adapter or item listener is set, so the
					// list view stays blank.
					if (charItemLiveSearchs == null
							|| charItemLiveSearchs.size() == 0) {
						return;
					} else {
						if (adapter == null) {
							// The adapter is created once and shares the master list; later calls
							// only refresh it.
							adapter = new LiveSearchAdapter(this,
									charItemLiveSearchs, fromType);
							lv.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Rows are looked up through adapter.getList(), so the position is
								// read against the list the adapter currently holds, which can be
								// a filtered one.
								if (fromType == 1) {
									// The online flag is compared as the string "1"; any other
									// value counts as offline.
									if (adapter.getList().get(position).online
											.equals("1")) {
										Intent intent = new Intent();
										intent.putExtra(
												ParameterConfig.anchorid,
												adapter.getList().get(position).anchorid);
										intent.putExtra(
												ParameterConfig.actorName,
												adapter.getList().get(position).title);
										// The caller receives anchorid and actorName.
										LiveSearchActivity.this.setResult(RESULT_OK,
												intent);
										LiveSearchActivity.this.finish();
										// The right-side transition plays on the way back to the
										// caller.
										overridePendingTransition(
												R.anim.push_right_in,
												R.anim.push_right_out);
									} else {
										// Offline rooms cannot be picked.
										Toast.makeText(LiveSearchActivity.this,
												"直播间已关闭", Toast.LENGTH_SHORT).show();
									}
								} else {
									// Browse mode passes head, anchorid, title, uv and online
									// under plain string keys to HostPageActivity.
									Intent intent = new Intent(
											LiveSearchActivity.this,
											HostPageActivity.class);
									intent.putExtra("head", adapter.getList()
											.get(position).head);
									intent.putExtra("anchorid", adapter
											.getList().get(position).anchorid);
									intent.putExtra("title", adapter.getList()
											.get(position).title);
									intent.putExtra("uv",
											adapter.getList().get(position).uv);
									intent.putExtra(
											"online",
											adapter.getList().get(position).online);
									startActivity(intent);
									overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);
								}

							}
						});
					}
				}
			}
		}

	}

	/**
	 * Builds a spelling key for a title by turning each CJK ideograph into the first toneless,
	 * lower-case pinyin reading from pinyin4j and copying other characters unchanged. Input whose
	 * first character is not a CJK ideograph, a Latin letter or an underscore, or which is empty,
	 * returns "unknown".
	 */
	public String getPingYin(String inputString) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 输出小写
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 输出无音调
		// WITH_V makes the ü vowel come out as "v".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		// 判断首字符是否是中文、英文字母或下划线
		Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5A-Za-z_]+$");
		// Only the first character is tested against the pattern; an empty string never matches
		// because the pattern needs at least one character.
		Matcher matcher = pattern.matcher(inputString.length() > 0 ? inputString.substring(0, 1) : "");
		String output = "";
		if (matcher.find()) {
			char[] input = inputString.trim().toCharArray();
			try {
				for (int i = 0; i < input.length; i++) {
					if (java.lang.Character.toString(input[i]).matches(
							"[\\u4E00-\\u9FA5]+")) {
						// 转化为拼音
						String[] temp = PinyinHelper.toHanyuPinyinStringArray(
								input[i], format);
						// A null reading for an ideograph adds nothing, so that character is
						// dropped from the output.
						if (temp != null) {
							output = new StringBuilder(String.valueOf(output))
									.append(temp[0]).toString();
						}

					} else
						output = new StringBuilder(String.valueOf(output))
								.append(java.lang.Character.toString(input[i]))
								.toString();
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// If the format combination were rejected, the loop would stop early and the
				// pinyin built so far would still be returned.
				e.printStackTrace();
			}

			return output;
		}
		else
			return "unknown";

	}

	@Override
	public void initView() {
		// The layout has to be set before any findViewById call; otherwise those lookups return
		// null.
		setContentView(R.layout.activity_live_search);
		lv = (ListView) findViewById(R.id.live_search_lv);
		et = (EditText) findViewById(R.id.live_search_et);
		// Starts without focus, so the keyboard does not open on entry.
		et.clearFocus();
		left = (ImageView) findViewById(R.id.live_search_left);
		right = (ImageView) findViewById(R.id.live_search_right);
		title = (TextView) findViewById(R.id.title4name);
		title.setText("直播间列表");
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		// Binds the back button through the base class.
		getback(back);
	}

	/**
	 * Matches a room when its title contains the query anywhere, ignoring case, or when
	 * characterParser.getSelling(title) starts with the query. For example, the query "ab" matches
	 * a title "xAbc" by containment.
	 */
	private void filterData(String filterStr) {
		List<CharItemLiveSearch> filterDateList = new ArrayList<CharItemLiveSearch>();

		if (TextUtils.isEmpty(filterStr)) {
			// Empty text restores the full master list rather than a copy.
			filterDateList = charItemLiveSearchs;
		} else {
			filterDateList.clear();
			for (CharItemLiveSearch charItemLiveSearch : charItemLiveSearchs) {
				String title = charItemLiveSearch.title;
				if (title.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1
						|| characterParser.getSelling(title).toUpperCase()
								.startsWith(filterStr.toString().toUpperCase())) {
					filterDateList.add(charItemLiveSearch);
				}
			}
		}

		// Before the first successful load no adapter exists, so filtering has nothing to update.
		if (adapter != null) {
			adapter.updateListView(filterDateList);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left button only hides the cursor.
		case R.id.live_search_left:
			et.setCursorVisible(false);
			break;
		case R.id.live_search_right:
			et.setCursorVisible(false);
			// Clearing the text fires the watcher, which calls filterData with an empty string and
			// restores the full list.
			et.setText("");
			break;
		case R.id.discover_setnet_btn:
			et.setCursorVisible(false);
			// Re-runs the request, and the response is appended to the existing list.
			initData();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Session tracking for analytics is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
