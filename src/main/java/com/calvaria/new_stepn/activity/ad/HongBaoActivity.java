/*
 * Shows a full-screen gift rain over this activity's window. onCreate creates a GiftRainManager
 * and releases any renderer it already holds. 500 ms later, unless the activity is finishing, it
 * marks the manager started, attaches a HongBaoCallback and calls its onStart, and adds a
 * transparent TextureView to the decor view. Touches on that view go to manager.handleTouch with
 * the gift list, while a RainRenderer sized to the 32 gifts draws through the view's
 * surface-texture listener. onDestroy releases the renderer. showResultDialog shows a prize amount
 * and finishes the activity from its button.
 */
package com.calvaria.new_stepn.activity.ad;

import app.ui.ad.lottery.HongBaoCallback;
import app.sport.util.StatusBarUtil;
import com.sport.core.widget.gift.GiftItem;
import com.sport.core.widget.rain.GiftRainManager;
import com.sport.core.widget.rain.RainFrameCallback;
import com.sport.core.widget.rain.RainRenderer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.network.csj.R;
import com.calvaria.new_stepn.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HongBaoActivity extends BaseActivity {
    public GiftRainManager giftRain;
    public LinearLayout backLayout;
    public int rainCount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rain);
        StatusBarUtil.setStatusBar(this, true);
        backLayout = this.findViewById(R.id.back_s);
        backLayout.setOnClickListener(view -> finish());
        giftRain = new GiftRainManager(this);
        // Releases a renderer only if the newly built manager already holds one.
        if (giftRain.renderer != null) {
            giftRain.renderer.release();
        }
        // The rain starts on the decor view's queue after this delay; the isFinishing check skips
        // it if the user has left within that time.
        final int millis = 500;
        getWindow().getDecorView().postDelayed(() -> {
            if (isFinishing()) return;
            List<GiftItem> gifts = new ArrayList<>();
            // Thirty-two blank gifts are created; this count sizes the renderer through
            // gifts.size().
            for (int i = 0; i < 32; i++) {
                GiftItem gi = new GiftItem();
                String s = "ice " + i;
                gifts.add(gi);
            }
            GiftRainManager manager = giftRain;
            HongBaoCallback callback = new HongBaoCallback(this);
            // Only start a rain when none is running and there is something to drop
            if (!manager.started && !gifts.isEmpty()) {
                // started is set before the view and renderer are built, so another call on this
                // manager would find it set and skip.
                manager.started = true;
                manager.callback = callback;
                ((HongBaoCallback) manager.callback).onStart();
                Log.i("xyz", "gift rain create textureView");
                manager.textureView = new TextureView(manager.activity);
                manager.textureView.setOnTouchListener((view, event) -> manager.handleTouch(gifts, view, event));
                // A non-opaque TextureView lets the activity layout show through between the
                // falling gifts.
                manager.textureView.setOpaque(false);
                ViewGroup decorView = (ViewGroup) manager.activity.getWindow().getDecorView();
                // The view is added to the decor view, so the rain covers the whole window,
                // including the activity layout.
                decorView.addView(manager.textureView);
                manager.renderer = new RainRenderer(manager.activity.getResources(), gifts.size());
                manager.renderer.frameListener = new RainFrameCallback(manager, decorView);
                // The renderer is attached as the surface-texture listener before start is called.
                manager.textureView.setSurfaceTextureListener(manager.renderer);
                manager.renderer.start();
            }
        }, millis);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a renderer that was never created, such as when the activity
        // closed before the delayed start ran.
        if (giftRain.renderer != null) {
            giftRain.renderer.release();
        }
    }

    public final void showResultDialog(int amount){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_prize, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.DialogTheme)
                .setView(view).create();

        ImageView cancelAlerView = view.findViewById(R.id.back_s);
        TextView btnTxt = view.findViewById(R.id.tv_permission_description);
        TextView msgTv = view.findViewById(R.id.progressBar2);
        TextView titleText = view.findViewById(androidx.appcompat.R.id.visible_removing_fragment_view_tag);
        msgTv.setText(amount + "");
        titleText.setText("恭喜您!");

        btnTxt.setText("开心收下");
        cancelAlerView.setVisibility(View.GONE);
        // The close icon is hidden and the dialog cannot be cancelled, so only the button, which
        // finishes the activity, dismisses it.
        alertDialog.setCancelable(false);
        cancelAlerView.setOnClickListener(view1 -> {

            alertDialog.dismiss();
        });

        btnTxt.setOnClickListener(view12 -> {
            finish();
            alertDialog.dismiss();
        });

        alertDialog.show();
    }
    @Override
    public void init() {

    }
}
