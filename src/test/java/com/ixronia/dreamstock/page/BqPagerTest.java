/*
 * Opens HostPageActivity for anchor 7, shows the iv_bq panel, and walks the nine pages of vp_bq.
 * On each page it taps one cell and checks that the et_hd input has grown by the matching entry of
 * ProjectConfig.biaoQingStr, with the cursor at the end of the text.
 */
package com.ixronia.dreamstock.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.config.ProjectConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The nine emoji pages, as the host page's chat input shows them. */
@RunWith(RobolectricTestRunner.class)
public class BqPagerTest {

	@Rule
	public StandIn server = new StandIn();

	@Test
	public void aTapOnEachPageAppendsItsEmojiTag() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostPageActivity.class);
		intent.putExtra("anchorid", "7");
		Activity host = Robolectric.buildActivity(HostPageActivity.class, intent).setup().get();
		// Lets the host page's own requests finish before the panel is used.
		server.settle();
		host.findViewById(R.id.iv_bq).performClick();
		ViewPager pages = (ViewPager) host.findViewById(R.id.vp_bq);
		EditText input = (EditText) host.findViewById(R.id.et_hd);
		StringBuilder expected = new StringBuilder();
		for (int page = 0; page < 9; page++) {
			pages.setCurrentItem(page, false);
			// 50 ms lets the page change be laid out.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			GridView grid = null;
			// ViewPager keeps neighbouring pages laid out as well, so the page shown is the child
			// whose left edge equals the pager's scroll position.
			for (int i = 0; i < pages.getChildCount(); i++) {
				View child = pages.getChildAt(i);
				if (child.getLeft() == pages.getScrollX()) {
					grid = (GridView) child.findViewById(R.id.gv);
				}
			}
			// The tapped cell is the last one of each grid: pages 0 to 7 hold 20 cells, and page 8
			// holds 4.
			int cell = page == 8 ? 3 : 19;
			assertEquals(cell + 1, grid.getAdapter().getCount());
			grid.getChildAt(cell).performClick();
			// Entries run 20 per page, so page 8, cell 3 reads index 8 * 20 + 3 = 163.
			expected.append(ProjectConfig.biaoQingStr[page * 20 + cell]);
			assertEquals(expected.toString(), input.getText().toString());
			// After each tap the cursor sits at the end of the text.
			assertEquals(expected.length(), input.getSelectionStart());
		}
		server.settle();
	}
}
