/*
 * Draws a dark red ring arc inside a rectangle set by init. startDraw runs a background thread
 * that grows the sweep from 0 to 360 degrees. The thread raises the sweep angle jd by one degree
 * about every 5 ms and requests a redraw at each step, so a full circle takes roughly 1.8 s plus
 * drawing time.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class MyButtonView extends View {
	private Paint paint;
	private Paint paint2;
	/**
	 * jd is the current sweep in degrees; onDraw reads it and the thread writes it.
	 */
	private int jd=0,jd2=0;
	private boolean canDraw=false;
	Context context;
	float left,top,right,bottom;
	int width,heigh;
	private RectF rectF;
	private boolean running=true;
	private MyThread2 myThread;
	
	public MyButtonView(Context context,AttributeSet attrs) {
		super(context, attrs);
		paint=new Paint();//创建画笔对象
		paint2=new Paint();//创建画笔对象
		this.context=context;
	}
	public MyButtonView(Context context) {
		super(context);
		paint=new Paint();//创建画笔对象
		paint2=new Paint();//创建画笔对象
	}
	
	/**
	 * 初始化 画圆环的宽高
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param width
	 * @param heigh
	 */
	public void init(float left,float top,float right,float bottom,int width,int heigh){
		// The bounds must be set before drawing; until init runs all four are 0 and the arc has no
		// area.
		this.left=left;
		this.top=top;
		this.right=right;
		this.bottom=bottom;
		this.width=width;
		this.heigh=heigh;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		//画圆环
		rectF=new RectF(left, top, right, bottom);  
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setStyle(Paint.Style.STROKE);//设置空心
		paint.setColor(Color.rgb(183, 0, 0));//设置颜色
		paint.setStrokeWidth(15);//画笔粗细
		// Sweeps clockwise by jd degrees from the 3 o'clock position (angle 0), as an open arc
		// with no lines to the center.
		canvas.drawArc(rectF, 0, jd, false, paint);
	}
	
	/**
	 * 测试线程动画  画出进度
	 */
	class MyThread2 extends Thread{
		
		@Override
		public void run() {
			while(running){
				jd++;
				// The loop stops after the step that reaches 360, so the last frame shows a full
				// ring.
				if(jd>=360){
					running=false;
				}
				// postInvalidate is used because this loop runs off the UI thread.
				postInvalidate();
				SystemClock.sleep(5);
			}
		}
	}
	
	/**
	 * 启动画图线程
	 */
	public void startDraw(){
		// The thread runs at most once per view; running is never set back to true, so the
		// animation does not repeat.
		if(myThread==null){
			myThread=new MyThread2();
			myThread.start();
		}
	}
}
