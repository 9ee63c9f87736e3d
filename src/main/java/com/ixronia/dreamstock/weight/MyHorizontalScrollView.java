/*
 * Horizontal scroll view that, on every scroll change, tells a HostPageActivity host whether its
 * content has reached the right end. It passes false at the end and true anywhere else, and it
 * ignores other host contexts.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.ixronia.dreamstock.activity.HostPageActivity;

/**
 * Description:横向ScrollView，滑到最右端时通知HostPageActivity
 */

public class MyHorizontalScrollView extends HorizontalScrollView {


    /**
     * Kept so that the scroll callback can reach the hosting activity.
     */
    private Context context;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyHorizontalScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Measures against the last child, which is the scrolled content.
        View contentView = getChildAt(getChildCount() - 1);
        // Pixels of content still hidden on the right. With the content's right edge at 1500, a
        // view width of 1080 and scrollX 420, diff is 0, meaning the right end has been reached.
        int diff = contentView.getRight() - (getWidth() + getScrollX());
        if (diff == 0) {
            if (context instanceof HostPageActivity) {
                ((HostPageActivity) context).setJBvisible(false);
            }
        } else{
            if (context instanceof HostPageActivity) {
                ((HostPageActivity) context).setJBvisible(true);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
