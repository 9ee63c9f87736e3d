/*
 * Shows a community member's profile. initView binds the back button and the label views. initData
 * then posts the cached loantoken and the "uid" intent extra to
 * URLConfig.COMMUNITY_PERSONALMESSAGE. When the response's "datasize" is 1, the whole body is
 * parsed into PersonalMessageBean_339 and each field is written to its label; otherwise the
 * server's "message" is toasted. The online-time line is built as one SpannableString in which the
 * three hour values are coloured red. The callback writes into views assigned in initView.
 */
package com.ixronia.dreamstock.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.PersonalMessageBean_339;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalMeesageActivity_339 extends BaseActivity {

	private ImageButton iv_back_personal_message;
	private TextView title_personal_message;
	/**
	 * Read from the intent in initData and sent as the profile to fetch.
	 */
	private String uid;
	// 资料信息
	private TextView tv_uid;
	private TextView tv_regdate;
	private TextView tv_views;
	private TextView tv_oltime;
	private TextView tv_lastvisit;
	private TextView tv_lastpost;
	private TextView tv_group;
	private TextView tv_jlevel;
	private TextView tv_rlevel;
	private TextView tv_credits;
	private TextView tv_extcredits1;
	private TextView tv_extcredits4;
	private TextView tv_extcredits3;
	private TextView tv_thread;
	private TextView tv_average;
	private TextView tv_digest;
	private TextView tv_sex;
	private TextView tv_bday;

	@Override
	public void initView() {
		setContentView(R.layout.activity_personalmessage_339);
		iv_back_personal_message = (ImageButton) findViewById(R.id.iv_back_personal_message);
		title_personal_message = (TextView) findViewById(R.id.title_personal_message);// 标题
		getback(iv_back_personal_message);
		tv_uid = (TextView) findViewById(R.id.tv_uid);
		tv_regdate = (TextView) findViewById(R.id.tv_regdate);
		tv_views = (TextView) findViewById(R.id.tv_views);
		tv_oltime = (TextView) findViewById(R.id.tv_oltime);
		tv_lastvisit = (TextView) findViewById(R.id.tv_lastvisit);
		tv_lastpost = (TextView) findViewById(R.id.tv_lastpost);
		tv_group = (TextView) findViewById(R.id.tv_group);
		tv_jlevel = (TextView) findViewById(R.id.tv_jlevel);
		tv_rlevel = (TextView) findViewById(R.id.tv_rlevel);
		tv_credits = (TextView) findViewById(R.id.tv_credits);
		tv_extcredits1 = (TextView) findViewById(R.id.tv_extcredits1);
		tv_extcredits4 = (TextView) findViewById(R.id.tv_extcredits4);
		tv_extcredits3 = (TextView) findViewById(R.id.tv_extcredits3);
		tv_thread = (TextView) findViewById(R.id.tv_thread);
		tv_average = (TextView) findViewById(R.id.tv_average);
		tv_digest = (TextView) findViewById(R.id.tv_digest);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_bday = (TextView) findViewById(R.id.tv_bday);
	}

	@Override
	public void initData() {

		uid = getIntent().getStringExtra("uid");
		String loantoken = CachUtils.getStringCache("loantoken", this);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", loantoken);
		params.put("uid", uid);
		ahc.post(URLConfig.COMMUNITY_PERSONALMESSAGE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Read as an int through code2; only a value of exactly 1 is treated as a found
				// profile.
				int datasize = GsonUtils.code2(content, "datasize");
				String message = GsonUtils.code(content, "message");
				if (datasize == 1) {
					Gson gson = new Gson();
					// The whole response body is parsed, and the profile fields are read from its
					// data member.
					PersonalMessageBean_339 personalMessageBean = gson.fromJson(content, PersonalMessageBean_339.class);
					tv_uid.setText(personalMessageBean.data.uid);
					tv_regdate.setText(personalMessageBean.data.regdate);
					tv_views.setText(personalMessageBean.data.views);

					// For example, oltime 12, thismonth 3 and uptime 5 produce
					// "总在线时长12小时，本月在线时长3小时，升级剩余时间5小时".
					SpannableString s = new SpannableString("总在线时长" + personalMessageBean.data.oltime + "小时，本月在线时长"
							+ personalMessageBean.data.thismonth + "小时，升级剩余时间" + personalMessageBean.data.uptime + "小时");

					// 将三个时长数字标红
					Pattern p1 = Pattern.compile(personalMessageBean.data.oltime + "");
					// Each value is compiled as a regular expression built from its string form,
					// so characters with regex meaning in a value change what gets matched.
					Pattern p2 = Pattern.compile(personalMessageBean.data.thismonth + "");
					Pattern p3 = Pattern.compile(personalMessageBean.data.uptime + "");

					Matcher m1 = p1.matcher(s);
					Matcher m2 = p2.matcher(s);
					Matcher m3 = p3.matcher(s);

					// Every occurrence is coloured, not just the one after its label. With oltime
					// 12 and thismonth 1, the "1" inside "12" is also matched by the second
					// pattern.
					while (m1.find()) {
						int start = m1.start();
						int end = m1.end();

						// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span
						// from taking on the red colour.
						s.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					while (m2.find()) {
						int start = m2.start();
						int end = m2.end();

						s.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					while (m3.find()) {
						int start = m3.start();
						int end = m3.end();

						s.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					// Passing the SpannableString itself keeps the red spans in the displayed
					// text.
					tv_oltime.setText(s);

					tv_lastvisit.setText(personalMessageBean.data.lastvisit);
					tv_lastpost.setText(personalMessageBean.data.lastpost);
					tv_group.setText(personalMessageBean.data.group);
					tv_jlevel.setText(personalMessageBean.data.jlevel);
					tv_rlevel.setText(personalMessageBean.data.rlevel);
					tv_credits.setText(personalMessageBean.data.credits);
					tv_extcredits1.setText(personalMessageBean.data.extcredits1);
					tv_extcredits4.setText(personalMessageBean.data.extcredits4);
					tv_extcredits3.setText(personalMessageBean.data.extcredits3);
					tv_thread.setText(personalMessageBean.data.thread);
					tv_average.setText(personalMessageBean.data.average);
					tv_digest.setText(personalMessageBean.data.digest);
					tv_sex.setText(personalMessageBean.data.sex);
					tv_bday.setText(personalMessageBean.data.bday);

				} else {
					// Any datasize other than 1, including 0, lands here and shows the server's
					// message.
					Toast.makeText(PersonalMeesageActivity_339.this, message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// Only a transport failure reaches here; a server reply with an error body goes
				// through onSuccess instead.
				Toast.makeText(PersonalMeesageActivity_339.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
