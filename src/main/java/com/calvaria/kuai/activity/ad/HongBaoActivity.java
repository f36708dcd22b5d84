/*
 * Plays a falling red-packet effect over the whole window. After a 500 ms delay it builds 32 Piece
 * objects and wires the RainController with a HongBaoPresenter listener. It adds a transparent
 * TextureView to the decor view, sending that view's touches to controller.onTouch, and starts a
 * RainRenderer that draws on its surface. onDestroy releases the renderer. showRewardDialog shows
 * an amount in a dialog whose button finishes the activity.
 */
package com.calvaria.kuai.activity.ad;

import app.ads.callback.home.HongBaoPresenter;
import app.game.model.Piece;
import app.game.touch.RainFrameCallback;
import app.game.touch.RainRenderer;
import app.game.touch.RainController;
import app.sport.util.StatusBarUtil;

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

import com.calvaria.kuai.R;
import com.calvaria.kuai.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HongBaoActivity extends BaseActivity {
    /**
     * Shared by the delayed start and onDestroy, which releases its board.
     */
    public RainController rainController;
    public LinearLayout backButton; // 定义返回按钮的变量
    public int rewardCount; // 定义奖励数量的变量

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hong);
        StatusBarUtil.setStatusBar(this,true);

        backButton = findViewById(R.id.back_button); // 初始化返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // 关闭当前活动并返回上一个活动
            }
        });
        // 初始化红包雨控制器
        rainController = new RainController(this);

        // 释放已有的绘制线程
        if (rainController.board != null) {
            rainController.board.release();
        }

        // 延迟启动红包雨
        getWindow().getDecorView().postDelayed(() -> {
            // The activity may close during the delay; this stops a view being added to a
            // destroyed window.
            if (isDestroyed()) return;
            List<Piece> pieces = new ArrayList<>();
            // The piece count is passed to RainRenderer at construction, so it sizes the renderer
            // too.
            for (int i = 0; i < 32; ++i) {
                Piece piece = new Piece();
                String name = "ice " + i;
                pieces.add(piece);
            }
            RainController controller = rainController;
            HongBaoPresenter presenter = new HongBaoPresenter(this);
            // 仅在未启动且有数据时创建绘制视图
            if (!controller.started && !pieces.isEmpty()) {
                controller.started = true;
                controller.listener = presenter;
                // The presenter is told before the drawing view exists.
                controller.listener.onPrepared();
                Log.i("xyz", "gift rain create textureView");
                controller.textureView = new TextureView(controller.activity);
                // Touches are checked against the same pieces list used to size the renderer.
                controller.textureView.setOnTouchListener((view, event) -> controller.onTouch(pieces, view, event));
                // Non-opaque, so the activity content shows under the rain.
                controller.textureView.setOpaque(false);
                ViewGroup decorView = (ViewGroup) controller.activity.getWindow().getDecorView();
                // Added to the decor view so the rain covers the whole window, not just the
                // content area.
                decorView.addView(controller.textureView);
                controller.board = new RainRenderer(controller.activity.getResources(), pieces.size());
                controller.board.listener = new RainFrameCallback(controller, decorView);
                // The renderer, as SurfaceTextureListener, gets the drawing surface once it
                // becomes available.
                controller.textureView.setSurfaceTextureListener(controller.board);
                controller.board.start();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 释放红包雨绘制线程
        if (rainController.board != null) {
            rainController.board.release();
        }
    }
    /**
     * Same dialog as the wheel screen, but exceptions are not caught here.
     */
    public final void showRewardDialog(int reward) {
        View sign = LayoutInflater.from(this).inflate(R.layout.dialog_sign, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.CustomDialog).setView(sign).create();

        ImageView ivCancel = sign.findViewById(R.id.back_button);
        TextView tvSubmit = sign.findViewById(R.id.tv_submit);
        TextView rewardTextView = sign.findViewById(R.id.tv_reward);
        TextView rewardTitle = sign.findViewById(R.id.title);

        rewardTextView.setText(String.valueOf(reward)); // 设置奖励数量
        rewardTitle.setText("恭喜您!");
        tvSubmit.setText("开心收下");
        ivCancel.setVisibility(View.GONE);
        alertDialog.setCancelable(false);

        ivCancel.setOnClickListener(v -> alertDialog.dismiss());
        tvSubmit.setOnClickListener(v -> {
            finish();
            alertDialog.dismiss();
        });

        alertDialog.show();
    }
    @Override
    public void init() {

    }
}
