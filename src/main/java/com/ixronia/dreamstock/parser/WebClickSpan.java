/*
 * Clickable text span that forwards both clicks and paint styling to a listener given at
 * construction, so one callback object decides what the link does and how it looks.
 */
package com.ixronia.dreamstock.parser;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class WebClickSpan extends ClickableSpan {
	private OnTextViewClickListener listener;
	public WebClickSpan(OnTextViewClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
        listener.clickTextView();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
    	// The listener styles the paint first; the underline is switched off afterwards, so it
    	// stays off whatever the listener sets.
    	this.listener.setStyle(ds);
        ds.setUnderlineText(false);
    }
    
    public interface OnTextViewClickListener {
        void clickTextView();//点击时候的事件
        void setStyle(TextPaint ds);//如果需要改变颜色的话
    }
}
