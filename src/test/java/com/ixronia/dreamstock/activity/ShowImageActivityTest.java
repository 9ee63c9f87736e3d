/*
 * Drives the three image viewers through Robolectric, each started with the intent extras a caller
 * would pass, and checks what they show, what they load and that a tap closes them. The paged
 * viewer takes a list of URLs in "info" and a zero-based start index in "num". Its tests write
 * real PNG files into a temporary folder so that saving can succeed for one page and fail for
 * another. The single-image viewers are checked through the URI the shared ImageLoader was asked
 * to load into their ImageView.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The image viewers, started with the extras their callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ShowImageActivityTest {

	/**
	 * Gives each test a fresh folder, so file names such as p_02.png never clash between runs.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds an explicit intent against the Robolectric application for the given activity class.
	 */
	private static Intent to(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void savesThePictureOnScreenAsOpenedAndAfterASwipe() throws Exception {
		// Only the _02 file exists on disk; the page URL below names the _01 form.
		File big = folder.newFile("p_02.png");
		// A 4x4 RGB image is enough for a valid PNG that the save can read back.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", big);
		// The page points at p_01.png, which is never written, so the success toast only appears
		// if saving resolves the _01 name to the existing _02 file.
		String small = "file://" + big.getAbsolutePath().replace("_02", "_01");
		Intent intent = to(ShowImageActivity.class);
		// Entry 0 points at a path that does not exist, so saving that page must fail.
		intent.putStringArrayListExtra("info", new ArrayList<String>(Arrays.asList("file:///nowhere/a.png", small)));
		// The index is zero-based: num 1 of two entries opens the second page, labelled "2/2".
		intent.putExtra("num", 1);
		final Activity show = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
		assertTrue(StandIn.shows(show.findViewById(R.id.tv), "2/2"));
		show.findViewById(R.id.tv_save).performClick();
		// Saving finishes off the main thread, so the test idles until the success toast's prefix
		// appears.
		StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));

		((ViewPager) show.findViewById(R.id.vp_iv)).setCurrentItem(0);
		// Swiping back to item 0 must update the counter to "1/2".
		assertTrue(StandIn.shows(show.findViewById(R.id.tv), "1/2"));
		show.findViewById(R.id.tv_save).performClick();
		// The missing file on page 0 makes the save report failure rather than leave the previous
		// toast.
		StandIn.idleUntil(() -> "保存失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// A tap on the outer layout closes the viewer.
		show.findViewById(R.id.ll).performClick();
		assertTrue(show.isFinishing());
	}

	@Test
	public void anEmptyEntryIsLeftOutOfThePagesTheirCountAndTheSave() throws Exception {
		File big = folder.newFile("q_02.png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", big);
		Intent intent = to(ShowImageActivity.class);
		// The empty string sits between two real entries and is expected to be dropped.
		intent.putStringArrayListExtra("info", new ArrayList<String>(Arrays.asList("file:///nowhere/a.png", "",
				"file://" + big.getAbsolutePath())));
		// With the empty entry dropped, index 2 lands on the second of two pages, so the counter
		// reads "2/2", not "3/3".
		intent.putExtra("num", 2);
		final Activity show = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
		assertTrue(StandIn.shows(show.findViewById(R.id.tv), "2/2"));
		show.findViewById(R.id.tv_save).performClick();
		StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
	}

	@Test
	public void bigImageAsksTheLargeFormAndClosesOnATap() {
		Intent intent = to(BigImageActivity.class);
		// The caller passes the _01 form of the name.
		intent.putExtra("imageUrl", "file:///nowhere/news_01.jpg");
		Activity big = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
		// The loader must have been asked for the _02 form, showing that the viewer swaps _01 for
		// _02 before loading.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) big.findViewById(R.id.iv))
				.startsWith("file:///nowhere/news_02.jpg"));
		big.findViewById(R.id.ll).performClick();
		assertTrue(big.isFinishing());
	}

	/**
	 * Unlike the big viewer, the zoom viewer loads the URL unchanged.
	 */
	@Test
	public void zoomViewShowsTheArticlesImageAndClosesOnATap() {
		Intent intent = to(ZoomViewActivity.class);
		intent.putExtra("imageUrl", "file:///nowhere/chart.png");
		Activity zoom = Robolectric.buildActivity(ZoomViewActivity.class, intent).setup().get();
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) zoom.findViewById(R.id.ziv))
				.startsWith("file:///nowhere/chart.png"));
		zoom.findViewById(R.id.ll).performClick();
		assertTrue(zoom.isFinishing());
	}
}
