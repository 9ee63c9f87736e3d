/*
 * Dialog that shows the loading_dialog layout with the dialog style, sized to 60% of the screen
 * width and 20% of its height, and that holds a caller-defined TAG string.
 */
package com.ixronia.dreamstock.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.utils.UnitConversionUtils;

public class LoadingDialog extends Dialog {
    /**
     * Label that callers set and read; the dialog itself does not read it.
     */
    private String TAG;

    public LoadingDialog(Activity context) {
        super(context, R.style.dialog);
        View views = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        setContentView(views);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // A 1080 × 1920 screen gives a 648 × 384 window; the int casts drop fractions.
        p.width = (int)(UnitConversionUtils.getScreenWidth(context)*0.60);
        p.height = (int)(UnitConversionUtils.getScreenHigh(context)*0.20);
        this.getWindow().setAttributes(p);
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }
}
