/*
 * Custom view that draws a wheel of equal slices in alternating colours, one per string in the
 * options resource, and spins it by animating the view's rotation. spin picks a target slice and
 * animates to an angle that brings that slice's centre to the top. When the animation ends it
 * clears the spinning flag and passes the index to the listener. While spinning is set, further
 * spin calls do nothing.
 */
package app.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.calvaria.kuai.R;

import java.util.Random;

/** The prize wheel: one slice per entry of the options array; a spin stops with a slice under the top pointer and reports its index. */
public class WheelView extends View {
    public interface OnAnimationEndListener {
        void onAnimationEnd(int index);
    }

    public OnAnimationEndListener listener;
    public String[] options;
    public boolean spinning;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        options = getResources().getStringArray(R.array.options);
        paint.setTextAlign(Paint.Align.CENTER);
        // 16 scaled by density, so labels are 16 dp on any screen.
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    public void setAnimationEndListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    /** Turns five rounds and on to slice `index` (-1: a random one) in speed*30 ms. */
    public void spin(int index, int speed) {
        if (spinning) return;
        spinning = true;
        // Only a negative index triggers a random pick; any other value is used as given, so
        // callers pass -1 or 0..options.length-1.
        int target = index < 0 ? random.nextInt(options.length) : index;
        float slice = 360f / options.length;
        // Slice i starts at i*slice degrees clockwise from the top. Rotating by -(target*slice +
        // slice/2) therefore brings its centre under the pointer, and 6*360 makes the turn a
        // forward one. With 8 options, slice is 45 and target 2 ends at 2160 - 90 - 22.5 = 2047.5.
        // The next spin starts from 2047.5 % 360 = 247.5, so rotation does not grow across spins.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", getRotation() % 360, 6 * 360 - target * slice - slice / 2);
        // speed counts 30 ms units, so 100 gives a 3 s spin; the 30L multiplies in long.
        animator.setDuration(speed * 30L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before notifying, so the listener can start the next spin right away.
                spinning = false;
                if (listener != null) listener.onAnimationEnd(target);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so the wheel fits and stays centred in any aspect.
        float r = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        float slice = 360f / options.length;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        for (int i = 0; i < options.length; i++) {
            paint.setColor(i % 2 == 0 ? 0xFFFF9248 : 0xFFFFD54F);
            canvas.drawArc(oval, -90 + i * slice, slice, true, paint);
            // Each label sits at the slice's middle angle, 65% of the way out from the centre.
            double a = Math.toRadians(-90 + i * slice + slice / 2);
            paint.setColor(Color.WHITE);
            canvas.drawText(options[i], cx + (float) (r * 0.65 * Math.cos(a)), cy + (float) (r * 0.65 * Math.sin(a)), paint);
        }
    }
}
