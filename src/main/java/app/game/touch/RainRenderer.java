/*
 * Holds the falling pieces, advances and draws them, and owns the Surface it draws into. As the
 * TextureView's SurfaceTextureListener it creates that Surface when the texture becomes available
 * and releases it when the texture is destroyed; until then, draw does nothing. start posts
 * listener, which must be set first, to Choreographer. Each frame, that callback calls step and
 * then draw until step reports nothing falling. hit marks a touched piece caught, so it is neither
 * drawn nor counted as falling.
 */
package app.game.touch;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.view.Choreographer;
import android.view.Surface;
import android.view.TextureView;

import app.game.model.Piece;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The rain: `count` red packets dropping from above the screen at random places and speeds, drawn on the TextureView's surface; its listener gives it frames. */
public class RainRenderer implements TextureView.SurfaceTextureListener {
    public final List<Piece> pieces = new ArrayList<>();
    public final float size, height;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RainFrameCallback listener;
    public Surface surface;

    public RainRenderer(Resources res, int count) {
        // Pieces are 48 dp squares.
        size = 48 * res.getDisplayMetrics().density;
        height = res.getDisplayMetrics().heightPixels;
        int width = res.getDisplayMetrics().widthPixels;
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            Piece piece = new Piece();
            // x stays within width - size so a piece is fully on screen; Math.max(1, ...) keeps
            // the range positive on a screen narrower than one piece.
            piece.x = random.nextFloat() * Math.max(1, width - size);
            // Pieces start stacked above the top edge, one size apart (piece 0 at -size, piece 1
            // at -2*size), so they enter one after another.
            piece.y = -size * (1 + i);
            // Base speed is height/150 px per frame times a random factor in [1, 2); on a 1500 px
            // tall screen that is 10 to 20 px per frame.
            piece.speed = height / 150 * (1 + random.nextFloat());
            pieces.add(piece);
        }
        paint.setColor(0xFFE53935);
    }

    public void start() {
        Choreographer.getInstance().postFrameCallback(listener);
    }

    public void release() {
        // Removing the callback drops any pending frame, so no draw follows a release.
        if (listener != null) Choreographer.getInstance().removeFrameCallback(listener);
        if (surface != null) surface.release();
        surface = null;
    }

    /** Moves the packets one frame down; false once each is caught or below the screen. */
    public boolean step() {
        boolean falling = false;
        for (Piece piece : pieces) {
            piece.y += piece.speed;
            // Caught pieces move too. The result is true while any uncaught piece is still above
            // the bottom edge, so a rain of 0 pieces ends on its first frame.
            falling |= !piece.caught && piece.y < height;
        }
        return falling;
    }

    /** Catches the packet at (x, y), if one is there. */
    public boolean hit(float x, float y) {
        for (Piece piece : pieces) {
            // Only the first uncaught piece that contains the point is caught, so one tap counts
            // at most once.
            if (!piece.caught && x >= piece.x && x <= piece.x + size && y >= piece.y && y <= piece.y + size) {
                piece.caught = true;
                return true;
            }
        }
        return false;
    }

    public void draw() {
        if (surface == null) return;
        Canvas canvas = surface.lockCanvas(null);
        // Clearing to transparent each frame leaves no trail of earlier positions.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (Piece piece : pieces) {
            if (!piece.caught) canvas.drawRoundRect(piece.x, piece.y, piece.x + size, piece.y + size, size / 6, size / 6, paint);
        }
        surface.unlockCanvasAndPost(canvas);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the TextureView release the SurfaceTexture itself once the Surface
        // here is gone.
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
