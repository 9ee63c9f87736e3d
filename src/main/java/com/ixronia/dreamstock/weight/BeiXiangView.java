/*
 * Draws a bar chart of signed values around a dashed horizontal center line: values above zero
 * rise as red bars, values below zero drop as green bars, and zero shows as a short red stub, each
 * with its value and a label underneath. setData copies the list into the parallel prices and
 * datas arrays, and getMaxValue finds the largest absolute value and invalidates. onDraw then lays
 * out the bars from the current view width and height. Bar thickness depends on how many values
 * there are, so the paints are rebuilt on every draw that has data.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.PriceInfo;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class BeiXiangView extends View {
    /**
     * Fill paints for the bars; their stroke width is the bar thickness, taken from strokeWidth
     * when initPaint runs.
     */
    private Paint redPaint;
    private Paint greenPaint;
    private Paint textPaint;
    private Paint xuXianPaint;
    private Paint pricePaint;
    private float width;
    private float height;
    private float max;
    /**
     * datas and prices are parallel arrays: index i in both belongs to the same bar.
     */
    private String[] datas;//月份数据
    private Float[] prices;//价格
    private float itemMaxHigh;//最长值
    /**
     * Starts at 2 for the constructor's initPaint call; drawView overwrites it with width / (2 ×
     * count) before rebuilding the paints.
     */
    private float strokeWidth=2;//画线宽度

    public BeiXiangView(Context context) {
        super(context);
        initPaint();
    }

    public BeiXiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BeiXiangView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {

        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setColor(UIUtils.getResources().getColor(R.color.stock_zl_lr));
        redPaint.setStrokeWidth(strokeWidth);

        greenPaint = new Paint();
        greenPaint.setAntiAlias(true);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setColor(UIUtils.getResources().getColor(R.color.font_green));
        greenPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);//填充
        textPaint.setColor(UIUtils.getResources().getColor(R.color.font_forget));
        textPaint.setStrokeWidth(3);

        xuXianPaint = new Paint();
        xuXianPaint.setAntiAlias(true);
        xuXianPaint.setStyle(Paint.Style.STROKE);
        xuXianPaint.setColor(UIUtils.getResources().getColor(R.color.little_line));
        xuXianPaint.setStrokeWidth(3);

        pricePaint = new Paint();
        pricePaint.setAntiAlias(true);
        pricePaint.setStyle(Paint.Style.FILL);
        pricePaint.setStrokeWidth(3);
        pricePaint.setTextSize(28);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        // Bars get 40% of the height on each side of the center line. With a 500 px tall view,
        // itemMaxHigh is 200 and the center sits at y = 250.
        itemMaxHigh = height / 2 - height / 10;//条形的最大绘制高度

        //绘制虚线
        Path xuxianPath = new Path();
        xuxianPath.moveTo(0, height / 2);
        xuxianPath.lineTo(width, height / 2);
        // 绘制虚线
        PathEffect effects = new DashPathEffect(new float[]{10, 10, 10, 10}, 1);
        xuXianPaint.setPathEffect(effects);
        canvas.drawPath(xuxianPath, xuXianPaint);

        drawView(canvas);
    }

    private void drawView(Canvas canvas) {
        if (prices == null) {
            return;
        }
        // Each value gets a slot two stroke widths wide. With width 600 and 3 prices, strokeWidth
        // is 100, and bar centers at strokeWidth·(4i+2)/2 land at x = 100, 300 and 500. Text
        // starts at strokeWidth·(4i+1)/2 = 50, 250 and 450, which is the left edge of each bar.
        strokeWidth = width / (prices.length*2);
        // Rebuilding the paints applies the new strokeWidth to redPaint and greenPaint, so this
        // call must follow the line above.
        initPaint();
        // Text size scales with width: a 600 px wide view uses 20 px text.
        textPaint.setTextSize((float) (width*1.0) / 30);
        pricePaint.setTextSize((float) (width*1.0) / 30);
        for (int i = 0; i < prices.length; i++) {
            if (prices[i] > 0) {
                // Bar length is itemMaxHigh / max × value, so the value with the largest magnitude
                // fills itemMaxHigh. With itemMaxHigh 200, max 8 and price 4, the bar is 100 px
                // and ends at y = 150 on a 500 px view. The value label goes below the center, on
                // the side opposite the bar.
                canvas.drawLine(strokeWidth * (i * 4 + 2)/2, height / 2 - 2,
                        strokeWidth * (i * 4 + 2)/2, height / 2 - itemMaxHigh / max * prices[i], redPaint);
                pricePaint.setColor(UIUtils.getResources().getColor(R.color.font_up));
                canvas.drawText(prices[i]+"",strokeWidth * (i * 4 + 1)/2,height/2+40, pricePaint);
            } else if (prices[i] < 0) {
                // A negative price makes the end y larger than the center, so the same formula
                // draws downward; price −4 with the numbers above ends at y = 350. Its label sits
                // above the center.
                canvas.drawLine(strokeWidth * (i * 4 + 2)/2, height / 2 + 2,
                        strokeWidth * (i * 4 + 2)/2, height / 2 - itemMaxHigh / max * prices[i], greenPaint);
                pricePaint.setColor(UIUtils.getResources().getColor(R.color.font_green));
                canvas.drawText(prices[i]+"",strokeWidth * (i * 4 + 1)/2,height/2-20, pricePaint);
            } else{
                // Zero draws a fixed 2 px red stub just above the center, so the slot is not left
                // blank.
                canvas.drawLine(strokeWidth * (i * 4 + 2)/2, height / 2 - 2,
                        strokeWidth * (i * 4 + 2)/2, height / 2 - 4, redPaint);
                pricePaint.setColor(UIUtils.getResources().getColor(R.color.font_up));
                canvas.drawText(prices[i]+"",strokeWidth * (i * 4 + 1)/2,height/2+40, pricePaint);
            }
            // Labels from datas go 30 px below the bottom of the bar area, at center +
            // itemMaxHigh.
            canvas.drawText(datas[i], strokeWidth * (i * 4 + 1)/2, height / 2 + itemMaxHigh + 30, textPaint);
        }
    }

    /**
     * 外部调用方法 设置数据 并进行绘制
     *
     * @param list
     */
    public void setData(List<PriceInfo> list) {
        // A null list keeps the previous arrays, so the chart redraws with the old data.
        if (list != null) {
            prices = new Float[list.size()];
            datas = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                prices[i] = list.get(i).money;
                datas[i] = list.get(i).createtime;
            }
        }
        // getMaxValue, and with it invalidate, is only reached once some data has been set.
        if (prices != null) {
            getMaxValue(prices);
        }
    }

    /**
     * 获取条形图最长值
     */
    private void getMaxValue(Float[] fMax) {
        // Reset so max reflects only the current array; an empty array or all-zero values leave it
        // at 0. For {3, −8, 5} the result is 8.
        max = 0;
        for (int i = 0; i < fMax.length; i++) {
            if (max >= Math.abs(fMax[i])) {
                max = max;
            } else {
                max = Math.abs(fMax[i]);
            }
        }
        // This redraw is how setData gets new data onto the screen.
        invalidate();
    }
}
