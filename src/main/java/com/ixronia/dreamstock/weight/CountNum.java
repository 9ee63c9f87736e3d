/*
 * Quantity picker with plus and minus buttons around a number field that cannot be typed into.
 * Each tap reads the current text, changes the value and writes it back. It then tells the
 * optional CnNumListener, which reads the result through getNum. The value starts at 1, and the
 * minus button never takes it below 1.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;

import java.util.EventListener;

/**
 * 选择数量
 */
public class CountNum extends LinearLayout {
    /**
     * iv_jia increments the value and iv_jian decrements it.
     */
    private ImageView iv_jia, iv_jian;
    private TextView et_num;
    /**
     * Last parsed value; it is the base used when the field is empty.
     */
    private int parseInt = 0;
    private CnNumListener listener;


    public CountNum(Context context) {
        this(context, null);
    }

    public CountNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cout_num_user, this, true);
        et_num = (EditText) findViewById(R.id.et_num);
        iv_jia = (ImageView) findViewById(R.id.iv_jia);
        iv_jian = (ImageView) findViewById(R.id.iv_jian);
        // Removing the key listener blocks keyboard input, so only the two buttons change the
        // value and the text stays a parseable integer.
        et_num.setKeyListener(null);
        et_num.setText("1");
        setNum();
    }

    public interface CnNumListener extends EventListener {
        /**
         * Carries no value; implementers call getNum to read the new count.
         */
        public void getRealCount();
    }

    public void setCnNumListener(CnNumListener l) {
        this.listener = l;
    }

    private void setNum() {
        iv_jia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reading the text makes the first tap start from the initial "1" rather than
                // from parseInt's 0.
                if(!TextUtils.isEmpty(et_num.getText().toString().trim())){
                    parseInt = Integer.parseInt(et_num.getText().toString().trim());
                }
                parseInt++;
                et_num.setText(parseInt+"");
                // The listener is notified only when one has been set.
                if (listener != null) {
                    listener.getRealCount();
                }
            }
        });
        iv_jian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(et_num.getText().toString().trim())){
                    parseInt = Integer.parseInt(et_num.getText().toString().trim());
                }
                // Floor of 1: a minus tap at "1" writes "1" again but still notifies the listener.
                if(parseInt>1){
                    parseInt--;
                }
                et_num.setText(parseInt+"");
                if (listener != null) {
                    listener.getRealCount();
                }
            }
        });
    }

    public int getNum() {
        // An empty field reads as 0.
        return TextUtils.isEmpty(et_num.getText().toString().trim()) ? 0 : Integer.parseInt(et_num.getText().toString().trim());
    }
}
