/*
 * A TextView that paints a moving diagonal light band over its text. Each measure pass adds the
 * view rectangle to path and restarts an endless 1.5 s animator. The animator's
 * GradientUpdateListener rewrites gradient and the paint shader on every frame. onDraw then fills
 * path with that paint on top of the text, and detaching from the window cancels the animator.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ShimmerTextView extends TextView {
    public ValueAnimator animator;
    public Path path;
    public LinearGradient gradient;
    public Paint paint;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //调用原先的measure，算出宽和高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The sizes come from the measure specs, not from the measured result.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        //矩形四个顶点坐标
        Point point1_left_top = new Point(0, 0);
        Point point2_right_top = new Point(width, 0);
        Point point3_right_bottom = new Point(width, height);
        Point point4_left_bottom = new Point(0, height);

        path.moveTo(point1_left_top.x, point1_left_top.y);
        path.lineTo(point2_right_top.x, point2_right_top.y);
        path.lineTo(point3_right_bottom.x, point3_right_bottom.y);
        path.lineTo(point4_left_bottom.x, point4_left_bottom.y);
        path.close();

        //渐变移动范围，设宽度的一半为渐变宽度，那么effectWidth为渐变滑动的有效宽度，
        // 相关于整个View，渐变色可以滑出到左边，也可以滑到右边，所以位移时从 -width 滑动到 +(2 * width)
        final float shimmerWidth = 1.0f * width / 2;
        final float effectWidth = width + 2 * shimmerWidth;

        // Each measure pass replaces the shimmer, so the previous endless animator is stopped.
        if (animator != null) {
            animator.cancel();
        }
        //使用属性动画，位移宽度，动画重复无限次循环，
        animator = ValueAnimator.ofFloat(-2 * shimmerWidth, effectWidth);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        //插值器，线性插值
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500);
        //监听器
        animator.addUpdateListener(new GradientUpdateListener(this, 1.0f * height / width, shimmerWidth));
        animator.start();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The band is drawn after super.onDraw so it lies over the text.
        canvas.drawPath(path, paint);
    }

    protected ShimmerTextView() {
        super(null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        paint = new Paint();
    }
}
