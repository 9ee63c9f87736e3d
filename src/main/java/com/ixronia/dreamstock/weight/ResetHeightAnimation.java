/*
 * Animates a view's layout height from its height at construction to a target height by rewriting
 * LayoutParams.height on each frame. Both constructors read getHeight once and store the
 * difference. The two-argument form runs 400 ms with an overshoot; the three-argument form runs
 * 220 ms and overshoots only when b is true. applyTransformation interpolates and requests layout
 * on every frame.
 */
package com.ixronia.dreamstock.weight;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

public class ResetHeightAnimation extends Animation {
    private View view;
    private int targetHeight;
    private int totalValue;
    private int orginalHeight;

    public ResetHeightAnimation(View view, int targetHeight) {
        if (view != null) {
            this.view = view;
            this.targetHeight = targetHeight;
            // getHeight is 0 until the view has been laid out, in which case the animation grows
            // from 0.
            this.orginalHeight = view.getHeight();
            this.totalValue = this.targetHeight - this.orginalHeight;
            this.setDuration(400);
            setInterpolator(new OvershootInterpolator());
        }
    }
    public ResetHeightAnimation(View view, int targetHeight,boolean b) {
        if (view != null) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.orginalHeight = view.getHeight();
            this.totalValue = this.targetHeight - this.orginalHeight;
            if (b){
                this.setDuration(220);
                setInterpolator(new OvershootInterpolator());
            }else {
                this.setDuration(220);
            }
        }
    }


    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Overshoot briefly drives interpolatedTime above 1. For example, going from 100 to 300, a
        // time of 1.1 gives 100 + 200*1.1 = 320 before settling at 300.
        int newHeight = (int) (orginalHeight + totalValue * interpolatedTime);
        if (null != view) {
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }
    }
}
