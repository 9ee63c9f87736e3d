/*
 * Checks what ChicangZhanjiActivity shows a VIP viewer and a visitor. The server rule gets canned
 * answers keyed by path. open() answers the host intro with the given isaccount value and then
 * launches the screen with the extras the host page would pass. The VIP test answers all three
 * list endpoints before launch. It then moves through the tabs by clicking their headers, waiting
 * for each list's text. The visitor test caches a token and passes isaccount 0. It expects the VIP
 * prompt, no holdings request, and a tap on the prompt that opens GetTeacherActivity for the same
 * anchor.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A host's VIP positions: holdings, trades and record, each on its tab. */
@RunWith(RobolectricTestRunner.class)
public class ChicangZhanjiActivityTest {

	/**
	 * JUnit builds a new test-class instance for each test, so each test starts with a fresh rule
	 * and its own answers and recorded requests.
	 */
	@Rule
	public StandIn server = new StandIn();

	/**
	 * isaccount is spliced raw into the intro JSON, so 1 takes the VIP path and 0 the prompt path.
	 * The answer is registered before the build, so it is already in place whenever the screen
	 * asks for it.
	 */
	private ChicangZhanjiActivity open(int isaccount) throws Exception {
		server.answer("v330/anchorpage/liveintro", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":{"
				+ "\"title\":\"Host Seven\",\"followtotal\":3,\"isaccount\":" + isaccount + "}}");
		// as HostPageActivity opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChicangZhanjiActivity.class)
				.putExtra(ParameterConfig.anchorid, "7").putExtra(ParameterConfig.anchorname, "Host Seven")
				.putExtra(ParameterConfig.yueshouyi, "12.5%").putExtra(ParameterConfig.rishouyi, "0.4%")
				.putExtra(ParameterConfig.zhoushouyi, "2.1%").putExtra(ParameterConfig.shenglv, "60%")
				.putExtra(ParameterConfig.cangwei, "50%");
		// setup() runs create, start and resume, so the views exist on return. List text arrives
		// later, which is why callers wait with idleUntil before asserting.
		return Robolectric.buildActivity(ChicangZhanjiActivity.class, intent).setup().get();
	}

	@Test
	public void showsHoldingsThenTradesThenRecord() throws Exception {
		server.answer("v330/anchorpage/stockcount", "{\"code\":\"2\",\"message\":\"ok\",\"datasize\":1,\"data\":{\"list\":[{"
				+ "\"stockname\":\"Bank A\",\"stockcode\":\"600001\",\"costprice\":\"9.80\",\"newprice\":\"10.10\","
				+ "\"cangwei\":\"20%\",\"yingli\":\"+3.06%\"}]}}");
		server.answer("v330/anchorpage/tradelog", "{\"code\":\"2\",\"message\":\"ok\",\"datasize\":1,\"data\":{\"total\":1,\"list\":[{"
				+ "\"stockname\":\"Steel B\",\"stockcode\":\"600002\",\"tradetime\":\"06-01 10:00\",\"tradetype\":\"买入\","
				+ "\"tradeprice\":\"4.20\",\"tragenum\":\"1000\"}]}}");
		server.answer("v330/anchorpage/zhanji", "{\"code\":\"2\",\"message\":\"ok\",\"datasize\":1,\"data\":{\"total\":1,\"list\":[{"
				+ "\"stockname\":\"Coal C\",\"stockcode\":\"600003\",\"starttime\":\"05-01\",\"endtime\":\"05-20\","
				+ "\"rate\":\"+8.00%\"}]}}");
		// All three list answers are registered before launch, so each tab finds its reply
		// whichever one asks first.
		ChicangZhanjiActivity chicang = open(1);
		View root = chicang.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "Bank A"));
		// an answer is read as the list of the tab shown when it arrives: each tab waits for its own
		server.settle();
		assertTrue(StandIn.shows(root, "+3.06%"));
		// the month's rate without its percent sign, as given by the host page
		assertTrue(StandIn.shows(root, "12.5"));
		// The first holdings page asks for anchor 7 from the extras, starting at offset 0 with a
		// page size of 10.
		assertTrue(server.requests("v330/anchorpage/stockcount").get(0).contains("anchorid=7 offset=0 pagesize=10"));

		// ll_jyjl switches to the trade tab, and its list shows the tradelog row for Steel B.
		chicang.findViewById(R.id.ll_jyjl).performClick();
		StandIn.idleUntil(() -> StandIn.shows(root, "Steel B"));
		server.settle();
		// ll_zxzj switches to the record tab, and its list shows the zhanji row.
		chicang.findViewById(R.id.ll_zxzj).performClick();
		StandIn.idleUntil(() -> StandIn.shows(root, "Coal C"));
		// The record row joins starttime "05-01" and endtime "05-20" with a hyphen, giving
		// "05-01-05-20".
		assertTrue(StandIn.shows(root, "05-01-05-20"));
		server.settle();
	}

	@Test
	public void aVisitorGetsTheVipPromptThatLeadsToTheTeacherPage() throws Exception {
		// A token is cached so this case differs from the VIP one only in the isaccount value of
		// 0.
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		ChicangZhanjiActivity chicang = open(0);
		View root = chicang.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "只有vip用户才可以查看播主持仓哦"));
		// A non-VIP viewer sends no holdings request at all, not even a first page.
		assertEquals(0, server.requests("v330/anchorpage/stockcount").size());
		root.findViewById(R.id.iv_bs331).performClick();
		// The prompt's iv_bs331 image starts the teacher page, which receives anchor id "7"
		// carried over from the original extras.
		Intent teacher = shadowOf(chicang).getNextStartedActivity();
		assertEquals(GetTeacherActivity.class.getName(), teacher.getComponent().getClassName());
		assertEquals("7", teacher.getStringExtra(ParameterConfig.anchorid));
	}
}
