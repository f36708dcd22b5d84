// Stand-in for Pangle/CSJ's TTNativeExpressAd (com.bytedance.sdk.openadsdk): an express banner whose
// view reports render and show when attached, a click when tapped and a dislike when long-pressed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(View view) {
        this.view = view;
        // Here each attach to a window reports render success and then a show; in the Pangle SDK,
        // onRenderSuccess follows a call to render(), and this stub has no render().
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener == null) return;
                listener.onRenderSuccess(v, v.getWidth(), v.getHeight());
                listener.onAdShow(v, 1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 1);
        });
        view.setOnLongClickListener(v -> {
            if (dislikeCallback == null) return false;
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "不感兴趣", false);
            return true;
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }
}
