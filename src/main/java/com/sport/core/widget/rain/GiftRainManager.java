/*
 * Connects a HongBaoActivity to one rain by holding the started flag, the finish callback, the
 * TextureView and the RainRenderer. handleTouch turns a finger-down on the touch layer into a
 * catch. Each packet counts once toward the activity's rainCount.
 */
package com.sport.core.widget.rain;

import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.calvaria.new_stepn.activity.ad.HongBaoActivity;
import com.sport.core.widget.gift.GiftItem;

import app.stepn.core.widget.view.callback.RainCallback;

import java.util.List;

/** A red-packet rain over an activity: its touch layer, renderer and listener; a packet touched is caught. */
public class GiftRainManager {
    public final HongBaoActivity activity;
    public boolean started;
    public RainCallback callback;
    public TextureView textureView;
    public RainRenderer renderer;

    public GiftRainManager(HongBaoActivity activity) {
        this.activity = activity;
    }

    public boolean handleTouch(List<GiftItem> gifts, View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && renderer != null) {
            int i = renderer.catchAt(event.getX(), event.getY());
            // The caught flag keeps a packet from counting twice. gifts must be indexed like the
            // renderer's arrays for get(i) to refer to the same packet.
            if (i >= 0 && !gifts.get(i).caught) {
                gifts.get(i).caught = true;
                activity.rainCount++;
            }
        }
        // Reports the event as handled in every case, even with no renderer or no hit.
        return true;
    }
}
