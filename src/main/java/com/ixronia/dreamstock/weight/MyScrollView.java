/*
 * A vertical scroll view for a host page that stretches a header image or a footer when the user
 * drags past the top or bottom, springs them back on release, and then fires refresh or load-more
 * callbacks. While scrolling it fades in the title bar and shows or hides tab and section views on
 * the hosting activity. When a ViewPager page is selected, it resizes the pager to the height of
 * that page's ListView. setParallaxImageView must run before any touch or scroll, and
 * initScrollViewUI before notifyUI or page selection, because those fields are used without
 * checks. onScrollChanged and notifyUI expect the context to be a HostPageActivity.
 */
package com.ixronia.dreamstock.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostPageActivity;

import java.util.List;

public class MyScrollView extends VerticalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Called at the end of onScrollChanged, but not while the title bar is fully opaque, because
     * that branch returns first.
     */
    public interface MyScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * onRefresh follows a header pull and onMore a footer pull; the isRefresh and isLoadMore flags
     * block further calls until notifyUI's delayed task clears them.
     */
    public interface PullRefreshListener {
        void onRefresh();

        void onMore();
    }

    private ImageView parallaxImageView;
    private ViewPager viewpager;
    private Context context;
    /**
     * Layout-param heights of the header image and the footer, read in setParallaxImageView; the
     * reset animations shrink the views back to these values.
     */
    private int orginalHeight, orginalHeight2;
    private int maxHeight;
    private List<ListView> ls;
    /**
     * Index of the current ViewPager page, set in onPageSelected; page 2 turns on isShowAnim and
     * adds an extra delayed scroll in notifyUI.
     */
    public int selectPosition = 0;
    /**
     * Set while an overscroll drag stretches the header or footer, cleared on ACTION_UP; isFoot
     * stops the header from stretching during the same gesture.
     */
    boolean isHead = false;
    boolean isFoot = false;
    private RelativeLayout foot;
    private View title_ll, tabbar, section0_top, section0_middle, ll_top336_tab2, chicang_header, rl_sl_dh;
    private TextView title_text;
    private MyScrollListener myScrollListener;
    private PullRefreshListener listener;
    private int argb = 0;

    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Recomputed in onScrollChanged: the header may stretch only at scroll position 0 or less, and
     * the footer only when the content bottom meets the view bottom.
     */
    private boolean canScrollHeader = true;
    private boolean canScrollFoot = false;
    private int scrollY;

    public boolean isShowAnim;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * @param parallaxViewImg
     *            实现伸缩的图片(设置src或者background)
     */

    public void setParallaxImageView(ImageView parallaxViewImg, RelativeLayout foot, View includehostpagetop, TextView title_text,
            View tabbar, View section0_top, View section0_middle, View ll_top336_tab2, View chicang_header, View rl_sl_dh) {
        this.parallaxImageView = parallaxViewImg;
        this.foot = foot;
        this.title_ll = includehostpagetop;
        this.title_text = title_text;
        this.tabbar = tabbar;
        this.section0_top = section0_top;
        this.section0_middle = section0_middle;
        this.ll_top336_tab2 = ll_top336_tab2;
        this.chicang_header = chicang_header;
        this.rl_sl_dh = rl_sl_dh;
        // Uses the layout-param height, not the measured one, so a fixed pixel height in the
        // layout gives a real base for the 1.5x cap and the 70-pixel refresh threshold.
        orginalHeight = parallaxViewImg.getLayoutParams().height;
        orginalHeight2 = foot.getLayoutParams().height;
        if (parallaxViewImg.getBackground() == null) {
            maxHeight = parallaxViewImg.getHeight() + 200;
        } else {
            maxHeight = parallaxViewImg.getBackground().getIntrinsicHeight();
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        // Pulling down gives a negative deltaY, so the header grows by a quarter of the drag. For
        // example, deltaY -40 adds 10 px, and a base of 300 caps at 450.
        if (canScrollHeader && isTouchEvent && !isFoot) {
            isHead = true;
            parallaxImageView.getLayoutParams().height = parallaxImageView.getHeight() - deltaY / 4;
            if (parallaxImageView.getLayoutParams().height > orginalHeight * 1.5) {
                parallaxImageView.getLayoutParams().height = (int) (orginalHeight * 1.5);
            }
            parallaxImageView.requestLayout();
        } else if (canScrollFoot) {
            isFoot = true;
            foot.getLayoutParams().height = foot.getHeight() + deltaY / 5;
            if (foot.getLayoutParams().height > orginalHeight * 1.5) {
                foot.getLayoutParams().height = (int) (orginalHeight * 1.5);
            }
            parallaxImageView.requestLayout();
        }
        // Always delegates, so normal overscroll behaviour goes on alongside the stretching.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // 状态当用户手抬起的时候高度回弹到原始高度，并且提供回调执行刷新
            case MotionEvent.ACTION_UP:
                // The header reset runs on every ACTION_UP, even when nothing was stretched.
                ResetHeightAnimation resetAnimation = new ResetHeightAnimation(parallaxImageView, orginalHeight, isHead);
                parallaxImageView.startAnimation(resetAnimation);
                // A refresh needs the view at the top, a header gesture, no request in progress,
                // and a header at least 70 px above its base. With a base of 300 the header must
                // reach 370.
                if (listener != null && scrollY <= 0 && isHead && !isRefresh && !isLoadMore
                        && parallaxImageView.getHeight() >= orginalHeight + 70) {
                    isRefresh = true;
                    listener.onRefresh();
                }
                // Load-more depends only on the footer being at least 80 px tall, not on isFoot;
                // it cannot fire in the same release as a refresh.
                if (listener != null && !isLoadMore && !isRefresh && foot.getHeight() >= 80) {
                    isLoadMore = true;
                    listener.onMore();
                }

                ResetHeightAnimation resetAnimation2 = new ResetHeightAnimation(foot, orginalHeight2, isHead);
                foot.startAnimation(resetAnimation2);
                // Clearing both flags lets the next gesture choose between header and footer
                // again.
                isHead = false;
                isFoot = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        /* 滚动状态变化 */
        scrollY = getScrollY();
        if (scrollY <= 0) {
            canScrollHeader = true;
        } else {
            canScrollHeader = false;
        }
        // Posted so the bottom check reads child bounds after layout has caught up with the new
        // scroll.
        post(new Runnable() {

            @Override
            public void run() {
                // 这里一定要用post获取  获取ScrollView中的实际高度
                View view = getChildAt(getChildCount() - 1);
                int d = view.getBottom();
                // 内容底部与可见区域底部重合时表示已滚动到底
                d -= MyScrollView.this.getHeight() + MyScrollView.this.getScrollY();
                if (d == 0) {
                    canScrollFoot = true;
                } else {
                    canScrollFoot = false;
                }
            }
        });
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > 0) {
            int height = parallaxImageView.getHeight();
            int height2 = chicang_header.getHeight();
            int tabBar = ((HostPageActivity) context).findViewById(R.id.ll_tab).getHeight();

            // 头部高度+（顶部）tabbar的高度+tab1
            int chaoguo = height + height2 + tabBar;
            // 再加上（视频那里）或者336
            int top336 = ((HostPageActivity) context).findViewById(R.id.ll_top336_tab).getHeight();
            // Fade fraction is scroll distance over header + holdings header + tab bar + top336
            // height, plus 0.2 so the bar starts partly visible. For example, a sum of 1000 and
            // t=400 give 0.6 and alpha 153; the bar is opaque from t=800.
            float f = ((float) t) / (chaoguo + top336) + 0.2f;
            if (f >= 1.0f) {
                // Fully opaque: shows the sticky tab bar, tells the activity to show its extra
                // view only on page 2, and shows section0_top only on pages 0 and 1.
                argb = 255;
                title_ll.setBackgroundColor(Color.argb(argb, 255, 72, 84));
                title_text.setTextColor(Color.argb(argb, 255, 255, 255));
                tabbar.setVisibility(View.VISIBLE);
                if (selectPosition == 2) {
                    isShowAnim = true;
                    ((HostPageActivity) context).getShowVisible(true);
                } else {
                    isShowAnim = false;
                    ((HostPageActivity) context).getShowVisible(false);
                }
                if (selectPosition == 0 || selectPosition == 1) {
                    section0_top.setVisibility(View.VISIBLE);
                } else {
                    section0_top.setVisibility(View.GONE);
                }
                // Returning here skips the myScrollListener call at the end.
                return;
            } else {
                argb = (int) (255 * f);
                title_ll.setBackgroundColor(Color.argb(argb, 255, 72, 84));
                title_text.setTextColor(Color.argb(argb, 255, 255, 255));
                tabbar.setVisibility(View.GONE);
                isShowAnim = false;
                ((HostPageActivity) context).getShowVisible(false);
                section0_top.setVisibility(View.GONE);
            }
        } else {
            // At the top, the title bar and its text become fully transparent.
            title_ll.setBackgroundColor(Color.argb(0, 0, 0, 0));
            title_text.setTextColor(Color.argb(0, 255, 255, 255));
            tabbar.setVisibility(View.GONE);
            ((HostPageActivity) context).getShowVisible(false);
            section0_top.setVisibility(View.GONE);
        }
        if (null != myScrollListener)
            myScrollListener.onScroll(l, t, oldl, oldt);
    }

    public void setOnMyScrollListener(MyScrollListener myScrollListener) {
        this.myScrollListener = myScrollListener;
    }

    public void setPullRefreshListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 关闭下拉更多
     */
    public void closeMore() {
        // Only animates the footer back; isLoadMore is cleared later by notifyUI's delayed task.
        ResetHeightAnimation resetAnimation2 = new ResetHeightAnimation(foot, orginalHeight2, isHead);
        foot.startAnimation(resetAnimation2);
    }

    public void initScrollViewUI(ViewPager viewpager, List<ListView> ls) {
        this.viewpager = viewpager;
        this.ls = ls;
    }

    /**
     * Clears the activity's input text, hides the keyboard and, after 50 ms, fits the pager to the
     * chosen list's height, sets the section views and resets the refresh flags.
     */
    public void notifyUI(final int position, final boolean isFirstLoad, final boolean isEdit) {
        ((HostPageActivity) context).et_hd.setText("");
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
        // 如果是第一次加载，禁止焦点，切换焦点
        if (isFirstLoad) {
            ls.get(position).setFocusable(false);
            parallaxImageView.setFocusable(true);
            parallaxImageView.setFocusableInTouchMode(true);
            parallaxImageView.requestFocus();
        }
        // The 50 ms delay gives the list a chance to lay out before its height is read.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams p = viewpager.getLayoutParams();
                int list_height = ls.get(position).getHeight();
                if (position == 0 && !((HostPageActivity) context).hostGdPager.isHidenTab) {
                    section0_middle.setVisibility(View.VISIBLE);
                } else {
                    section0_middle.setVisibility(View.GONE);
                }
                if (position == 1 && ((HostPageActivity) context).hostGdPager.isShow) {
                    ll_top336_tab2.setVisibility(View.VISIBLE);
                } else {
                    ll_top336_tab2.setVisibility(View.GONE);
                }
                // The pager takes the list's full height, so this outer view does the scrolling
                // instead of the list.
                p.height = (list_height);
                viewpager.setLayoutParams(p);
                ls.get(position).setFocusable(false);
                // Restores the last scrollY recorded in onScrollChanged after the pager is
                // resized.
                scrollTo(0, scrollY);
                isLoadMore = false;
                isRefresh = false;
            }
        }, 50);
        // On page 2 only, after one second, scrolls past the first child; edit mode scrolls 200 px
        // further.
        if (selectPosition == 2) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isEdit) {
                        scrollTo(0, getChildAt(0).getHeight());
                    } else {
                        scrollTo(0, getChildAt(0).getHeight() + 200);
                    }
                }
            }, 1000);
        }
    }

    /**
     * 点击编辑框自动往上滚动 至stocklist
     */
    public void editScroll() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // One second after the call, scrolls to 400 px above the bottom of the first
                // child.
                scrollTo(0, getChildAt(0).getHeight() - 400);
            }
        }, 1000);
    }

    /**
     * 获取滑动到哪一个条目了
     */
    public int getPosition() {
        return selectPosition;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Only place where the context type is checked before the casts.
        if(context instanceof HostPageActivity) {
            ((HostPageActivity) context).initTabBarView(position);
            ((HostPageActivity) context).setChildVeiw(position);
            ((HostPageActivity) context).setShowButtom(position);
        }
        selectPosition = position;
        // section0_top is updated only while the tab bar is visible, which means the title bar is
        // fully opaque.
        if (tabbar.getVisibility() == View.VISIBLE) {
            if (selectPosition == 0 || selectPosition == 1) {
                section0_top.setVisibility(View.VISIBLE);
            } else {
                section0_top.setVisibility(View.GONE);

            }
        }
        // notifyUI runs 50 ms later without first-load focus handling, so its own 50 ms delay puts
        // the pager resize about 100 ms after selection.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyUI(position, false, false);
            }
        }, 50);
    }
}
