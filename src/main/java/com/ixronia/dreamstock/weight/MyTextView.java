/*
 * A TextView subclass that swaps bracketed tokens in a SpannableStringBuilder for inline images
 * and, through the setKeyWordClickable family, colors pattern matches and adds clickable spans
 * before showing the text. Each keyword method marks the caller's builder, then passes it to
 * setSpanText. setSpanText clears spanInfoList, has parseText record one SpanInfo for each token
 * known to FaceData.staticFaceInfo, and has setNoThread scale each bitmap, attach a
 * VerticalImageSpan and call setText. The builder is held in sb and shared by setNoThread,
 * setImage and TextRunnable. When num is nonzero, the text is cut to num characters plus "...".
 * Detaching from the window clears the handler's queue and recycles the decoded bitmaps.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.config.FaceData;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.parser.WebClickSpan;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTextView extends TextViewFixTouchConsume {
	/**
	 * The same object the caller passed to setSpanText. Image spans and truncation edit it in
	 * place, so the caller's builder changes too.
	 */
	private SpannableStringBuilder sb;
	/**
	 * One entry per recognized token, in text order. It is rebuilt on each setSpanText call, and
	 * its bitmaps are recycled on detach.
	 */
	private ArrayList<SpanInfo> spanInfoList = null;
	@SuppressWarnings("unused")
	private boolean flag = true;
	@SuppressWarnings({ "unused", "FieldCanBeLocal" })
	private TextRunnable textRunnable;
	/**
	 * Only the first non-null handler given to setSpanText is kept. Detaching clears it, so a
	 * later call stores a new one.
	 */
	private Handler myHandler;
	@SuppressWarnings("unused")
	private String sfstock, stockInfo, myText;
	private SuperTextListener listener;
	/**
	 * Character limit before the text is cut and "..." is appended. A value of 0 means no cut. Set
	 * through setShowLength.
	 */
	private int num = 0;
	@SuppressWarnings("unused")
	private boolean clickable = true;

	public MyTextView(Context context) {
		super(context);
		spanInfoList = new ArrayList<>();
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spanInfoList = new ArrayList<>();
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		spanInfoList = new ArrayList<>();
	}

	/**
	 * Range [start, end) of one token in sb, plus its frames. frameCount is the modulus that wraps
	 * currentFrameIndex. parseBmp gives each entry one frame and a frameCount of 1.
	 */
	public class SpanInfo {
		ArrayList<BitmapInfo> mapList = new ArrayList<>();
		int delay = 0;
		int currentFrameIndex = 0;
		int frameCount = 0;
		int end = 0;
		int start = 0;
	}

	/**
	 * flag marks the frame that setNoThread keeps at its own size instead of 50x50.
	 */
	public class BitmapInfo {
		public Bitmap bp;
		public boolean flag;
	}

	/**
	 * Finds tokens such as [word] or [#word]. Only tokens that are keys in FaceData.staticFaceInfo
	 * get a SpanInfo; the rest stay plain text. Offsets come from a string snapshot and remain
	 * valid because setting spans does not change the characters.
	 */
	private void parseText(SpannableStringBuilder mText) {
		sb = mText;
		Pattern mPattern = Pattern.compile("\\[\\w+\\]|\\[#\\w+\\]");
		Matcher mMatcher = mPattern.matcher(mText.toString());
		while (mMatcher.find()) {
			String faceName = mMatcher.group();
			Integer faceId = FaceData.staticFaceInfo.get(faceName);
			if (faceId != null) {
				parseBmp(faceId, mMatcher.start(), mMatcher.end());
			}
		}
	}

	/**
	 * Decodes the drawable at full size and leaves scaling to setNoThread. flag is true only for
	 * R.drawable.zb_gd_tag_icon.
	 */
	private void parseBmp(int resID, int start, int end) {
		BitmapInfo bi = new BitmapInfo();
		bi.bp = BitmapFactory.decodeResource(getContext().getResources(), resID);
		if (resID == R.drawable.zb_gd_tag_icon){
			bi.flag = true;
		}else {
			bi.flag = false;
		}
        new ImageSpan(getContext(), bi.bp);
		SpanInfo spanInfo = new SpanInfo();
		spanInfo.currentFrameIndex = 0;
		spanInfo.frameCount = 1;
		spanInfo.start = start;
		spanInfo.end = end;
		spanInfo.delay = 300;
		spanInfo.mapList.add(bi);
		spanInfoList.add(spanInfo);
	}

	/**
	 * Old SpanInfo entries are dropped before parsing so that spans from an earlier text are not
	 * reapplied at stale offsets. setNoThread then sets the spans and text synchronously on the
	 * calling thread.
	 */
	public void setSpanText(Handler mHandler, SpannableStringBuilder mText) {
		if (myHandler == null)
			myHandler = mHandler;
		if (spanInfoList != null) {
			spanInfoList.clear();
		}
		parseText(mText);
		setNoThread();
	}
	/**
	 * With one frame per entry, the local num stays 0, so each image becomes 50x50 unless its
	 * frame flag is set. Once an entry with several frames is seen, that entry and every later one
	 * become 60x60.
	 */
	private void setNoThread(){
		int num = 0;
		for (int i = 0; i < spanInfoList.size(); i++) {
			SpanInfo spanInfo = spanInfoList.get(i);
			if (spanInfo.mapList.size() > 1)
				num++;
			Bitmap image = spanInfo.mapList.get(spanInfo.currentFrameIndex).bp;
			Bitmap source = image;
			// Wraps the index by frameCount. With frameCount 1, (0+1)%1 = 0. The flag check below
			// reads the frame at the advanced index.
			spanInfo.currentFrameIndex = (spanInfo.currentFrameIndex + 1)
					% spanInfo.frameCount;
			if (num != 0) {
				image = Bitmap.createScaledBitmap(image, 60, 60, true);
			} else {

                if (spanInfo.mapList.get(spanInfo.currentFrameIndex).flag){
                    // Scaling to the bitmap's own size can return the same object; the identity
                    // check below handles that case.
                    image = Bitmap.createScaledBitmap(image, image.getWidth(), image.getHeight(), true);
                }else {
                    image = Bitmap.createScaledBitmap(image, 50, 50, true);
				}
			}
			// createScaledBitmap returns the source when the size is unchanged. Copying gives the
			// span its own bitmap rather than the one in mapList, which detaching recycles.
			if (image == source) {
				image = source.copy(source.getConfig(), false);
			}
			VerticalImageSpan span = new VerticalImageSpan(getContext(), image);
			sb.setSpan(span, spanInfo.start, spanInfo.end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The field num, not the local num, decides truncation. For example, with num 10 and a
		// 25-character builder, characters 10..24 are deleted and "..." is appended, leaving 13
		// characters.
		if (this.num == 0){
			setText(sb);
		}else {
			if (sb.length() > this.num){
				String st = "...";
				sb.delete(this.num,sb.length());
				setText(sb.append(st));
			}else {
				setText(sb);
			}
		}
	}

	/**
	 * Same pass as setNoThread, but it scales only to 30x30 or 60x60 and sets a plain ImageSpan
	 * without the copy step.
	 */
	private void setImage() {
		int num = 0;
		for (int i = 0; i < spanInfoList.size(); i++) {
			SpanInfo spanInfo = spanInfoList.get(i);
			if (spanInfo.mapList.size() > 1)
				num++;
			Bitmap image = spanInfo.mapList.get(spanInfo.currentFrameIndex).bp;
			spanInfo.currentFrameIndex = (spanInfo.currentFrameIndex + 1)
					% spanInfo.frameCount;
			if (num != 0) {
				image = Bitmap.createScaledBitmap(image, 60, 60, true);
			} else {
				image = Bitmap.createScaledBitmap(image, 30, 30, true);
			}
			ImageSpan span = new ImageSpan(getContext(), image);
			sb.setSpan(span, spanInfo.start, spanInfo.end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (this.num == 0){
			setText(sb);
		}else {
			if (sb.length() > this.num){
				String st = "...";
				sb.delete(this.num,sb.length());
				setText(sb.append(st));
			}else {
				setText(sb);
			}

			setText(sb);
		}


	}

	/**
	 * Repeats the setImage pass as a Runnable and advances each entry's frame index once per run.
	 * Because it calls setText, it has to run on the thread that owns the view.
	 */
	public class TextRunnable implements Runnable {

		@Override
		public void run() {
			int num = 0;
			for (int i = 0; i < spanInfoList.size(); i++) {
				SpanInfo spanInfo = spanInfoList.get(i);
				if (spanInfo.mapList.size() > 1)
					num++;
				Bitmap image = spanInfo.mapList
						.get(spanInfo.currentFrameIndex).bp;
				spanInfo.currentFrameIndex = (spanInfo.currentFrameIndex + 1)
                        % spanInfo.frameCount;
				if (num != 0) {
					image = Bitmap.createScaledBitmap(image, 60, 60, true);
				} else {
					image = Bitmap.createScaledBitmap(image, 30, 30, true);
				}
				ImageSpan span = new ImageSpan(getContext(), image);
				sb.setSpan(span, spanInfo.start, spanInfo.end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			if (MyTextView.this.num == 0){
				setText(sb);
			}else {
				if (sb.length() > MyTextView.this.num){
					String st = "...";
					sb.delete(MyTextView.this.num,sb.length());
					setText(sb.append(st));
				}else {
					setText(sb);
				}

			}
		}

	}

	/**
	 * Covers [i, end) with a WebClickSpan painted in new_text_blue, resets the text to ss, and
	 * installs LocalLinkMovementMethod so taps reach the span. The click callback only sets
	 * clickable to false.
	 */
	private void setClickText(TextView textview, SpannableStringBuilder ss, int i, int end) {
		WebClickSpan clickableSpan = new WebClickSpan(new WebClickSpan.OnTextViewClickListener() {
			@Override
			public void clickTextView() {
				if (clickable) {
					clickable = false;
				}
			}

			@Override
			public void setStyle(TextPaint ds) {
				ds.setColor(UIUtils.getResources().getColor(R.color.new_text_blue));
			}
		});
		ss.setSpan(clickableSpan, i, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		textview.setText(ss);
		textview.setMovementMethod(LocalLinkMovementMethod.getInstance_2());

	}
	/**
	 * Same as the four-argument version, except the click callback has an empty body.
	 */
	private void setClickText(TextView textview, SpannableStringBuilder ss, int i, int end, final String stockid) {
		WebClickSpan clickableSpan = new WebClickSpan(new WebClickSpan.OnTextViewClickListener() {
			@Override
			public void clickTextView() {

			}

			@Override
			public void setStyle(TextPaint ds) {
				ds.setColor(UIUtils.getResources().getColor(R.color.new_text_blue));
			}
		});
		ss.setSpan(clickableSpan, i, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		textview.setText(ss);
		textview.setMovementMethod(LocalLinkMovementMethod.getInstance_2());

	}
	/**
	 * Colors every stockP match in blue_323, makes every ps match clickable, then renders through
	 * setSpanText. The highlight start comes from indexOf, so repeated identical matches all color
	 * the first occurrence. Clickable ranges use the matcher's own offsets.
	 */
	public void setKeyWordClickableToJuCe(Handler mHandler, SpannableStringBuilder ss, Pattern stockP,
                                          Pattern ps) {
		sfstock = ss.toString();
		Matcher matcher = stockP.matcher(ss.toString());
		// Both matchers read snapshots taken before any span is set. Spans leave the characters
		// unchanged, so the offsets stay aligned with ss.
		Matcher mat = ps.matcher(ss.toString());
		while (matcher.find()) {
			final String key = matcher.group();
			if (!TextUtils.isEmpty(key)) {
				//设置高亮
				int index = ss.toString().indexOf(key);
				int length = key.length();
				int i = index + length;
				ss.setSpan(new ForegroundColorSpan(UIUtils.getResources().getColor(R.color.blue_323)),
						index, i, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		while (mat.find()) {
			final String aim = mat.group();
			if (!TextUtils.isEmpty(aim)) {
				//设置高亮
				int index = ss.toString().indexOf(aim);
				int length = aim.length();
				int i = index + length;
				setClickText(MyTextView.this, ss, mat.start(), mat.end());
			}
		}

		setSpanText(mHandler, ss);
	}
	/**
	 * Color resource id for the first stockP highlight in setKeyWordClickable,
	 * setKeyWordClickable3 and setKeyWordClickable2. Changed through setSuperColor.
	 */
	private int color = R.color.hui_fu_name;
	/**
	 * Number of leading characters of the first stockP match left uncolored. For example, a
	 * 6-character match at index 4 with startMo 2 is colored over 6..10.
	 */
	public int startMo = 2;
	/** 关键字变色及点击事件 */
	public void setKeyWordClickable(Handler mHandler, SpannableStringBuilder ss, Pattern stockP,
            Pattern ps)  {
		// The break limits coloring to the first non-empty stockP match, while every ps match
		// becomes clickable.
		sfstock = ss.toString();
		Matcher matcher = stockP.matcher(ss.toString());
		Matcher mat = ps.matcher(ss.toString());
		while (matcher.find()) {
			final String key = matcher.group();
			if (!TextUtils.isEmpty(key)) {
				//设置高亮
				int index = ss.toString().indexOf(key);
				int length = key.length();
				int i = index + length;
				ss.setSpan(new ForegroundColorSpan(UIUtils.getResources().getColor(color)),
						startMo + index, i, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			}
		}

		while (mat.find()) {
			final String aim = mat.group();
			if (!TextUtils.isEmpty(aim)) {
				//设置高亮
				int index = ss.toString().indexOf(aim);
				int length = aim.length();
				int i = index + length;
				setClickText(MyTextView.this, ss, mat.start(), mat.end());
			}
		}

		setSpanText(mHandler, ss);
	}
	/**
	 * Same flow as setKeyWordClickable, but stockid is passed to the five-argument setClickText.
	 */
	public void setKeyWordClickable3(Handler mHandler, SpannableStringBuilder ss, Pattern stockP,
                                     Pattern ps,String stockid)  {
		sfstock = ss.toString();
		Matcher matcher = stockP.matcher(ss.toString());
		Matcher mat = ps.matcher(ss.toString());
		while (matcher.find()) {
			final String key = matcher.group();
			if (!TextUtils.isEmpty(key)) {
				//设置高亮
				int index = ss.toString().indexOf(key);
				int length = key.length();
				int i = index + length;
				ss.setSpan(new ForegroundColorSpan(UIUtils.getResources().getColor(color)),
						startMo + index, i, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			}
		}

		while (mat.find()) {
			final String aim = mat.group();
			if (!TextUtils.isEmpty(aim)) {
				//设置高亮
				int index = ss.toString().indexOf(aim);
				int length = aim.length();
				int i = index + length;
				setClickText(MyTextView.this, ss, mat.start(), mat.end(),stockid);
			}
		}

		setSpanText(mHandler, ss);
	}

	/** 关键字变色及点击事件 */
	public void setKeyWordClickable2(Handler mHandler, SpannableStringBuilder ss, Pattern stockP,
                                     Pattern ps, Pattern p2,Pattern ph)  {
		sfstock = ss.toString();
		Matcher matcher = stockP.matcher(ss.toString());
		Matcher ma = ps.matcher(ss.toString());
		Matcher sb1 = p2.matcher(ss.toString());
		// Steps through stockP and ps matches in pairs and stops at the first pair whose stockP
		// match is non-empty. That stockP match is colored without its last two characters; for
		// example, an 8-character key at 0 is colored over 0..6. The ps match is colored
		// hui_fu_name.
		while (matcher.find() && ma.find()) {
			final String key = matcher.group();
			final String sss = ma.group();
			if (!TextUtils.isEmpty(key)) {
				//设置高亮
				int index = ss.toString().indexOf(key);
				int length = key.length();
				int i = index + length;

				int i1 = ss.toString().indexOf(sss);
				int i2 = sss.length();
				int i3 = i1 + i2;

				ss.setSpan(new ForegroundColorSpan(UIUtils.getResources().getColor(color)),
						index, i - 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);


				ss.setSpan(new ForegroundColorSpan(UIUtils.getResources().getColor(R.color.hui_fu_name)),
						i1, i3, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

				break;
			}
		}

		// Only the first non-empty p2 match is colored.
		while (sb1.find()) {
			final String key = sb1.group();
			if (!TextUtils.isEmpty(key)) {
				//设置高亮
				int index = ss.toString().indexOf(key);
				int length = key.length();
				int i = index + length;
				ss.setSpan(new ForegroundColorSpan(UIUtils.getResources().getColor(R.color.hui_fu_name)),
						index, i, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			}
		}
		// Created after coloring; since spans leave the text unchanged, ph offsets refer to the
		// same characters.
		Matcher mat = ph.matcher(ss.toString());
		while (mat.find()) {
			final String aim = mat.group();
			if (!TextUtils.isEmpty(aim)) {
				//设置高亮
				int index = ss.toString().indexOf(aim);
				int length = aim.length();
				int i = index + length;
				setClickText(MyTextView.this, ss, mat.start(), mat.end());
			}
		}
		setSpanText(mHandler, ss);
	}

	public String getStockInfo() {
		return stockInfo;

	}

	public interface SuperTextListener extends EventListener {
		void clickTo();
	}

	public void setSuperListener(SuperTextListener listener) {
		this.listener = listener;
	}

	/**
	 * A null token removes every pending callback and message on the stored handler. Each decoded
	 * frame bitmap is then recycled, so the images need a fresh setSpanText before they show
	 * again.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (myHandler != null) {
			myHandler.removeCallbacksAndMessages(null);
			myHandler = null;
		}
		if (spanInfoList != null && spanInfoList.size() > 0) {
			for (int i = 0; i < spanInfoList.size(); i++) {
				for (int k = 0; k < spanInfoList.get(i).mapList.size(); k++) {
					spanInfoList.get(i).mapList.get(k).bp.recycle();
				}
			}
		}
		// Drops the recycled frames so that no later pass reads them.
		spanInfoList.clear();

	}

	/** 表情关键字替换为图片 */
	@SuppressWarnings("unused")
	private void setKeyImageSpan(MyTextView editView, SpannableStringBuilder ss) {
		// Sets an ImageSpan on each match of every ProjectConfig.biaoQing pattern, using the
		// drawable at the same index in biaoQingImg, then applies the same num truncation.
		for (int i = 0; i < ProjectConfig.biaoQing.length; i++) {
			Pattern stockP = Pattern.compile(ProjectConfig.biaoQing[i]);
			Matcher matcher = stockP.matcher(ss.toString());
			while (matcher.find()) {
				final String key = matcher.group();
				if (!TextUtils.isEmpty(key)) {
					ImageSpan imageSpan = new ImageSpan(UIUtils.getContext(), ProjectConfig.biaoQingImg[i]);
					ss.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
			}
		}
		if (num == 0){
			setText(ss);
		}else {
			if (ss.length() > num){
				String st = "...";
				ss.delete(num,ss.length());
				setText(ss.append(st));
			}else {
				setText(ss);
			}

			setText(ss);
		}

	}

	// 高亮第一个匹配项
	public void matchBaiShi(Pattern styleColor, SpannableStringBuilder ss) {
		// Colors the first non-empty match in font_up at its first occurrence. It sets the text
		// directly, with no image parsing or truncation.
		Matcher mBaishiStylecolor = styleColor.matcher(ss.toString());
		while (mBaishiStylecolor.find()) {
			final String key = mBaishiStylecolor.group();
			if (!TextUtils.isEmpty(key)) {
				// 设置高亮
				int index = ss.toString().indexOf(key);
				int length = key.length();
				int i = index + length;
				ss.setSpan(new ForegroundColorSpan(UIUtils.getResources().getColor(R.color.font_up)), index, i,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			}
		}
		setText(ss);
	}
	/**
	 * Takes effect on the next render, so call it before setSpanText.
	 */
	public void setShowLength(int i){
		num = i;
	}
	/**
	 * Expects a color resource id, because the value is resolved with getColor.
	 */
	public void setSuperColor(int col){
		color = col;
	}

	/**
	 * Must not exceed the match length, or the highlight start passes its end and setSpan throws.
	 */
	public void setSuperStart(int i){
 		startMo = i;
	}

	/**
	 * Overwrites sfstock, which the keyword methods also set to the full text.
	 */
	public void setInfo(String info) {
		this.sfstock = info;
	}
}
