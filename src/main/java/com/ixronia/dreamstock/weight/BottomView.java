/*
 * Bottom navigation bar of six tabs, each made of a clickable container row, an icon button and a
 * text label. The constructor inflates the layout and looks up all eighteen children. Each
 * setXxxPer method marks one tab as selected by giving it its active icon and the font_up text
 * color, and resets the other five to their inactive icons and font_down. Click handling is left
 * to the caller, who passes listeners for the containers through the allXxxSetOnclickListener
 * methods.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;

/**
 * 底部导航按钮
 *
 */
public class BottomView extends RelativeLayout {
    /**
     * Container rows that receive the click listeners, one per tab; all three field lines follow
     * the same tab order: optional, market, live, hot, mine, mine_339.
     */
    LinearLayout all_optional, all_market, all_live, all_hot, all_mine, all_mine_339;
    /**
     * Tab labels; their color shows which tab is selected.
     */
    TextView all_bottom_optional_text, all_bottom_market_text, all_bottom_live_text, all_bottom_hot_text, all_bottom_mine_text, all_bottom_mine_text_339;
    /**
     * Tab icons; each tab switches between a selected and an unselected drawable.
     */
    ImageButton all_bottom_optional, all_bottom_market, all_bottom_live, all_bottom_hot, all_bottom_mine, all_bottom_mine_339;

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this view (third argument true) is what lets the
        // findViewById calls below find the children.
        LayoutInflater.from(context).inflate(R.layout.all_page_bottom, this, true);
        all_optional = (LinearLayout) findViewById(R.id.all_optional);
        all_market = (LinearLayout) findViewById(R.id.all_market);
        all_live = (LinearLayout) findViewById(R.id.all_live);
        all_hot = (LinearLayout) findViewById(R.id.all_hot);
        all_mine = (LinearLayout) findViewById(R.id.all_mine);
        all_mine_339 = (LinearLayout) findViewById(R.id.all_mine_339);

        all_bottom_optional_text = (TextView) findViewById(R.id.all_bottom_optional_text);
        all_bottom_market_text = (TextView) findViewById(R.id.all_bottom_market_text);
        all_bottom_live_text = (TextView) findViewById(R.id.all_bottom_live_text);
        all_bottom_hot_text = (TextView) findViewById(R.id.all_bottom_hot_text);
        all_bottom_mine_text = (TextView) findViewById(R.id.all_bottom_mine_text);
        all_bottom_mine_text_339 = (TextView) findViewById(R.id.all_bottom_mine_text_339);

        all_bottom_optional = (ImageButton) findViewById(R.id.all_bottom_optional);
        all_bottom_market = (ImageButton) findViewById(R.id.all_bottom_market);
        all_bottom_live = (ImageButton) findViewById(R.id.all_bottom_live);
        all_bottom_hot = (ImageButton) findViewById(R.id.all_bottom_hot);
        all_bottom_mine = (ImageButton) findViewById(R.id.all_bottom_mine);
        all_bottom_mine_339 = (ImageButton) findViewById(R.id.all_bottom_mine_339);
    }

    /**
     * This constructor inflates nothing, so every child field stays null. The setters and listener
     * methods below work only on instances built with the two-argument constructor, such as one
     * declared in XML.
     */
    public BottomView(Context context) {
        super(context);
    }

    /**
     * Selects the optional tab. shequ_b is its active icon; shequ_a, which every other setter uses
     * for this tab, is its inactive one.
     */
    public void setOptionPer() {
        all_bottom_optional.setImageResource(R.drawable.shequ_b);
        all_bottom_optional_text.setTextColor(getResources().getColor(R.color.font_up));

        all_bottom_market.setImageResource(R.drawable.message_icon_b);
        all_bottom_market_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_live.setImageResource(R.drawable.icon_menu_live_nev);
        all_bottom_live_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_hot.setImageResource(R.drawable.icon_menu_jy_nev);
        all_bottom_hot_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_mine.setImageResource(R.drawable.zx_icon_b_331);
        all_bottom_mine_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_mine_339.setImageResource(R.drawable.icon_menu_mine_nev);
        all_bottom_mine_text_339.setTextColor(getResources().getColor(R.color.font_down));

    }

    /**
     * Selects the market tab: message_icon_a is its active icon and message_icon_b is the inactive
     * one used elsewhere.
     */
    public void setMarketPer() {
        all_bottom_market.setImageResource(R.drawable.message_icon_a);
        all_bottom_market_text.setTextColor(getResources().getColor(R.color.font_up));

        all_bottom_optional.setImageResource(R.drawable.shequ_a);
        all_bottom_optional_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_live.setImageResource(R.drawable.icon_menu_live_nev);
        all_bottom_live_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_hot.setImageResource(R.drawable.icon_menu_jy_nev);
        all_bottom_hot_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_mine.setImageResource(R.drawable.zx_icon_b_331);
        all_bottom_mine_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_mine_339.setImageResource(R.drawable.icon_menu_mine_nev);
        all_bottom_mine_text_339.setTextColor(getResources().getColor(R.color.font_down));

    }

    /**
     * Selects the live tab. The _nev suffix marks the inactive icon here and for the hot and
     * mine_339 tabs.
     */
    public void setLivePer() {
        all_bottom_live.setImageResource(R.drawable.icon_menu_live);
        all_bottom_live_text.setTextColor(getResources().getColor(R.color.font_up));

        all_bottom_optional.setImageResource(R.drawable.shequ_a);
        all_bottom_optional_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_market.setImageResource(R.drawable.message_icon_b);
        all_bottom_market_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_hot.setImageResource(R.drawable.icon_menu_jy_nev);
        all_bottom_hot_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_mine.setImageResource(R.drawable.zx_icon_b_331);
        all_bottom_mine_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_mine_339.setImageResource(R.drawable.icon_menu_mine_nev);
        all_bottom_mine_text_339.setTextColor(getResources().getColor(R.color.font_down));

    }

    /**
     * Selects the hot tab with icon_menu_jy; icon_menu_jy_nev is its inactive icon.
     */
    public void setHotPer() {
        all_bottom_hot.setImageResource(R.drawable.icon_menu_jy);
        all_bottom_hot_text.setTextColor(getResources().getColor(R.color.font_up));

        all_bottom_optional.setImageResource(R.drawable.shequ_a);
        all_bottom_optional_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_market.setImageResource(R.drawable.message_icon_b);
        all_bottom_market_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_live.setImageResource(R.drawable.icon_menu_live_nev);
        all_bottom_live_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_mine.setImageResource(R.drawable.zx_icon_b_331);
        all_bottom_mine_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_mine_339.setImageResource(R.drawable.icon_menu_mine_nev);
        all_bottom_mine_text_339.setTextColor(getResources().getColor(R.color.font_down));

    }

    /**
     * Selects the mine tab: zx_icon_a_331 is its active icon and zx_icon_b_331 its inactive one.
     */
    public void setMinePer() {
        all_bottom_mine.setImageResource(R.drawable.zx_icon_a_331);
        all_bottom_mine_text.setTextColor(getResources().getColor(R.color.font_up));

        all_bottom_optional.setImageResource(R.drawable.shequ_a);
        all_bottom_optional_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_market.setImageResource(R.drawable.message_icon_b);
        all_bottom_market_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_live.setImageResource(R.drawable.icon_menu_live_nev);
        all_bottom_live_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_hot.setImageResource(R.drawable.icon_menu_jy_nev);
        all_bottom_hot_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_mine_339.setImageResource(R.drawable.icon_menu_mine_nev);
        all_bottom_mine_text_339.setTextColor(getResources().getColor(R.color.font_down));
    }
    /**
     * Selects the mine_339 tab with icon_menu_mine. Every setter rewrites all six tabs, so any
     * single call fully sets the bar's state whatever was selected before.
     */
    public void setMinePer_339() {
        all_bottom_mine_339.setImageResource(R.drawable.icon_menu_mine);
        all_bottom_mine_text_339.setTextColor(getResources().getColor(R.color.font_up));

        all_bottom_optional.setImageResource(R.drawable.shequ_a);
        all_bottom_optional_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_market.setImageResource(R.drawable.message_icon_b);
        all_bottom_market_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_live.setImageResource(R.drawable.icon_menu_live_nev);
        all_bottom_live_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_hot.setImageResource(R.drawable.icon_menu_jy_nev);
        all_bottom_hot_text.setTextColor(getResources().getColor(R.color.font_down));

        all_bottom_mine.setImageResource(R.drawable.zx_icon_b_331);
        all_bottom_mine_text.setTextColor(getResources().getColor(R.color.font_down));
    }

    /**
     * The listener goes on the container row rather than on the icon or the label. There is one
     * listener per tab, and a later call replaces the earlier one.
     */
    public void allOptionSetOnclickListener(View.OnClickListener listener) {
        all_optional.setOnClickListener(listener);
    }

    public void allMarketSetOnclickListener(View.OnClickListener listener) {
        all_market.setOnClickListener(listener);
    }

    public void allLiveSetOnclickListener(View.OnClickListener listener) {
        all_live.setOnClickListener(listener);
    }

    public void allHotSetOnclickListener(View.OnClickListener listener) {
        all_hot.setOnClickListener(listener);
    }

    public void allMineSetOnclickListener(View.OnClickListener listener) {
        all_mine.setOnClickListener(listener);
    }
    public void allMineSetOnclickListener_339(View.OnClickListener listener) {
        all_mine_339.setOnClickListener(listener);
    }

}
