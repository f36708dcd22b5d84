/*
 * Draws a prize wheel and spins it so that a chosen sector ends up under a fixed pointer. The
 * constructor loads the prize labels. onDraw paints one sector per label, with alternating
 * colours, turned by the shared angle field. startRotate animates angle over 4 s with deceleration
 * and calls invalidate on each frame. When the animation ends, it clears spinning and passes the
 * target index to the listener.
 */
package com.sport.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.calvaria.new_stepn.R;

import java.util.Random;

/** A prize wheel of the names array's prizes, one sector each: spins and reports the index it stops on. */
public class LuckyWheel extends View {
    public interface AnimationEndListener {
        void onAnimationEnd(int index);
    }

    public final String[] prizes;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private final Random random = new Random();
    private AnimationEndListener listener;
    /**
     * Total turn in degrees, applied clockwise by onDraw. Each spin ends past the next multiple of
     * 360, so the value only grows.
     */
    private float angle;
    private boolean spinning;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        prizes = getResources().getStringArray(R.array.names);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    /** Spins speed / 10 full turns and stops on prize index (a random one when index < 0); a spinning wheel ignores it. */
    public void startRotate(int index, int speed) {
        // Stops a second animator from fighting the running one over angle.
        if (spinning) return;
        spinning = true;
        final int target = index < 0 ? random.nextInt(prizes.length) : index;
        float sweep = 360f / prizes.length;
        // Rounds down to a whole turn, adds at least one extra turn, then backs off to the target
        // sector's middle. Example: 8 prizes give a 45° sweep; angle 0, speed 30 and target 2 give
        // 1080 + 360 − 112.5 = 1327.5. That is 247.5 mod 360, which rotates sector 2's centre
        // (drawn at 22.5°) to 270°, the top. Any speed below 20 still gives one extra turn.
        float end = angle - angle % 360 + 360f * Math.max(1, speed / 10) + 360 - (target + 0.5f) * sweep;
        ValueAnimator animator = ValueAnimator.ofFloat(angle, end);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
                // target is the final local, so the listener receives the index the spin aimed at,
                // whether passed in or drawn at random.
                if (listener != null) listener.onAnimationEnd(target);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The wheel's radius is 90% of the smaller half-dimension, leaving room for the pointer
        // above the rim.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        float sweep = 360f / prizes.length;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setTextSize(r / 6);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < prizes.length; i++) {
            paint.setColor(i % 2 == 0 ? 0xFFFFD54F : 0xFFFF7043);
            // Sectors start at −90°, so sector 0 begins at the top and the rest follow clockwise.
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
            canvas.save();
            // The label is written at a fixed point above the centre, then rotated by the sector's
            // mid-angle so it lands centred in its own sector.
            canvas.rotate((i + 0.5f) * sweep, cx, cy);
            paint.setColor(Color.WHITE);
            canvas.drawText(prizes[i], cx, cy - r * 0.65f, paint);
            canvas.restore();
        }
        // Restoring before the pointer keeps the pointer unrotated, always at the top.
        canvas.restore();
        paint.setColor(Color.RED);
        pointer.reset();
        pointer.moveTo(cx - r / 10, cy - r - r / 10);
        pointer.lineTo(cx + r / 10, cy - r - r / 10);
        pointer.lineTo(cx, cy - r + r / 8);
        pointer.close();
        canvas.drawPath(pointer, paint);
    }
}
