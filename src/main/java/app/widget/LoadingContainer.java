/*
 * A FrameLayout that swaps in status views. showLoadingView first detaches whichever of the four
 * status views are set, then adds the loading view, or logs when none is set. The two-argument
 * constructor makes the loading view a ProgressBar. Each measure pass copies the measured size
 * into layoutParams.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 带加载状态视图的容器
 */
public class LoadingContainer extends FrameLayout {
    public static final String TAG = LoadingContainer.class.getSimpleName();
    public View loadingView;
    public View emptyView;
    public View errorView;
    public View retryView;
    public LayoutParams layoutParams;

    public void removeAllStatusViews() {
        if (loadingView != null) {
            this.removeView(loadingView);
        }
        if (emptyView != null) {
            this.removeView(emptyView);
        }
        if (errorView != null) {
            this.removeView(errorView);
        }
        if (retryView != null) {
            this.removeView(retryView);
        }
    }

    /**
     * 显示loading界面
     */
    public void showLoadingView() {
        // Detaching first keeps the loading view from being added while it still has this parent,
        // which addView rejects with an exception.
        removeAllStatusViews();
        if (loadingView != null) {
            this.addView(loadingView);
        } else {
            Log.d(TAG, "Please init loadingView first");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These reads come after super.onMeasure because the measured width and height are only
        // set there.
        layoutParams.width = getMeasuredWidth();
        layoutParams.height = getMeasuredHeight();
    }

    protected LoadingContainer() {
        super(null);
    }

    public LoadingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
