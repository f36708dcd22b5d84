/*
 * Turns each animation frame's value into a new diagonal shimmer gradient on the ShimmerTextView's
 * shared paint. It then invalidates the view so that its onDraw repaints the band.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * 动画关联的进度监听器，监听器里重新设置LinearGradient，实时更新渐变位置
 * */
public class GradientUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    //水平渐变移动距离
    public final float shimmerWidth;

    //控件尺寸的高 宽比
    public final float heightRatio;

    public final ShimmerTextView view;

    public GradientUpdateListener(ShimmerTextView shimmerTextView, float heightRatio, float shimmerWidth) {
        this.view = shimmerTextView;
        this.heightRatio = heightRatio;
        this.shimmerWidth = shimmerWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        // The gradient runs from (v, r·v) to (v+w, r·(v+w)), so it slides along the view's
        // diagonal; for example r 0.5, w 100 and v 0 give (0,0) to (100,50). The colours go
        // transparent, half white, transparent, and CLAMP keeps everything outside the band clear.
        view.gradient = new LinearGradient(
                animatedValue, heightRatio * animatedValue, shimmerWidth + animatedValue, heightRatio * (shimmerWidth + animatedValue),
                new int[]{Color.parseColor("#00FFFFFF"), Color.parseColor("#80FFFFFF"), Color.parseColor("#00FFFFFF")},
                null, Shader.TileMode.CLAMP);
        view.paint.setShader(view.gradient);
        view.invalidate();
    }
}
