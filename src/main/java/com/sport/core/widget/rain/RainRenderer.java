/*
 * Animates a red-packet rain on its own thread and draws it onto a TextureView's Surface. The
 * constructor sizes the packets from the display density and stacks them above the top edge, one
 * gap apart. On each pass, about every 16 ms, run moves every packet down by the elapsed time and
 * draws. Once no packet is still falling, run stops and tells frameListener. catchAt, called from
 * touch handling, marks packets gone under the same lock that guards the positions, and the
 * surface callbacks swap the Surface that draw reads.
 */
package com.sport.core.widget.rain;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;

import java.util.Random;

/** The rain's drawing thread: drops count packets down the screen, draws them on the texture, ends when all are down. */
public class RainRenderer extends Thread implements TextureView.SurfaceTextureListener {
    public RainFrameCallback frameListener;
    public final float[] x, y;
    public final float width, height;
    /**
     * A gone packet is neither drawn nor counted as falling. Only catchAt sets this flag.
     */
    private final boolean[] gone;
    private final float speed, gap, bottom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Volatile because the TextureView callbacks write it on the UI thread while the render thread
     * reads it.
     */
    private volatile Surface surface;
    private volatile boolean running = true;

    public RainRenderer(Resources resources, int count) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        width = 48 * dm.density;
        height = 64 * dm.density;
        // Speed in px/s, so a packet crosses the screen height in 1.5 s. For example, a height of
        // 1920 px gives 1280 px/s and a 160 px gap.
        speed = dm.heightPixels / 1.5f;
        gap = dm.heightPixels / 12f;
        bottom = dm.heightPixels;
        x = new float[count];
        y = new float[count];
        gone = new boolean[count];
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            // max(1, …) keeps the random range positive when a packet is wider than the screen.
            x[i] = random.nextFloat() * Math.max(1, dm.widthPixels - width);
            // Packet i starts i gaps above a point just off the top edge. With 10 packets and a
            // 160 px gap, the last one starts 1440 px higher and enters about 1.1 s after the
            // first.
            y[i] = -height - i * gap;
        }
    }

    @Override
    public void run() {
        long last = SystemClock.uptimeMillis();
        while (running) {
            long now = SystemClock.uptimeMillis();
            boolean falling = false;
            synchronized (this) {
                for (int i = 0; i < y.length; i++) {
                    // Movement scales with the real elapsed milliseconds, so a late pass moves
                    // packets further instead of slowing the rain.
                    y[i] += speed * (now - last) / 1000f;
                    // The rain goes on while any uncaught packet's top edge is still above the
                    // bottom of the screen. With count 0 the first pass ends it.
                    falling |= !gone[i] && y[i] < bottom;
                }
            }
            last = now;
            draw();
            if (!falling) {
                running = false;
                // Called on this thread; RainFrameCallback moves its work onto the main thread.
                if (frameListener != null) frameListener.onRainEnd();
                return;
            }
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Catches the packet under a point: its index, or -1. */
    public synchronized int catchAt(float px, float py) {
        for (int i = 0; i < y.length; i++) {
            // Hit test against each packet's rectangle. When packets overlap, the lowest index
            // wins.
            if (!gone[i] && px >= x[i] && px <= x[i] + width && py >= y[i] && py <= y[i] + height) {
                gone[i] = true;
                return i;
            }
        }
        return -1;
    }

    private void draw() {
        Surface s = surface;
        // With no surface yet, or one already destroyed, the frame is skipped but the packets keep
        // moving.
        if (s == null || !s.isValid()) return;
        try {
            Canvas canvas = s.lockCanvas(null);
            // Clearing to transparent lets the screen under the texture show between packets.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Holding the lock stops catchAt from changing gone in the middle of a frame.
            synchronized (this) {
                for (int i = 0; i < y.length; i++) {
                    if (gone[i]) continue;
                    paint.setColor(0xFFE53935);
                    canvas.drawRoundRect(x[i], y[i], x[i] + width, y[i] + height, width / 8, width / 8, paint);
                    paint.setColor(0xFFFFD54F);
                    canvas.drawCircle(x[i] + width / 2, y[i] + height * 0.4f, width / 5, paint);
                }
            }
            s.unlockCanvasAndPost(canvas);
        } catch (RuntimeException ignored) {
            // the texture went away while drawing
        }
    }

    public void release() {
        running = false;
        // interrupt wakes a sleeping loop at once; running stops a busy one at its next check.
        interrupt();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int w, int h) {
        // Nothing is drawn until this Surface is set.
        surface = new Surface(texture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int w, int h) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        Surface s = surface;
        surface = null;
        if (s != null) s.release();
        // Returning true lets the TextureView release its SurfaceTexture; the Surface wrapper is
        // released here first.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
