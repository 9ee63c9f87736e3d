/*
 * Countdown timer that drives a resend button. While it ticks, the TextView cannot be clicked and
 * shows the seconds left; when it finishes, the view becomes clickable again and shows the resend
 * text.
 */
package com.ixronia.dreamstock.weight;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * @ClassName  计时器
 * 类名称：MyCount
 */
public class MyCount  extends CountDownTimer{  
	  
	  TextView mbtn;
	
	/**
	 * @param millisInFuture	总共需要计时的毫秒数
	 * @param countDownInterval	间隔回调时的毫秒数
	 * @param btn_getCode
	 */
    public MyCount(long millisInFuture, long countDownInterval,TextView btn_getCode) {  
        super(millisInFuture, countDownInterval);  
        this.mbtn=btn_getCode;
    }  
    
    @Override  
    public void onFinish() { 
    	mbtn.setText("重新获取");  
    	mbtn.setClickable(true);
    }  
  
    @Override  
    public void onTick(long millisUntilFinished){  
    	mbtn.setClickable(false);
    	// Integer division truncates: with 59,999 ms remaining the label shows 59.
    	mbtn.setText("重新获取(" + millisUntilFinished / 1000 +")");  
    }  
    
}
