/*
 * A draggable floating FrameLayout that follows the finger and, when released, animates to the
 * nearer left or right edge of its parent. A press shorter than 150 ms counts as a tap that opens
 * the share screen. ACTION_DOWN must come first: it records the start positions and time and
 * refreshes maxX and maxY from the parent, which MOVE and UP then use. On rotation it posts a
 * re-snap to the parent so bounds are read after the new layout, and it carries the vertical
 * position across a landscape round trip through savedY.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvaria.new_stepn.activity.mine.ShareActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 可吸附到左右边缘的View
 * */
public class MagnetView extends FrameLayout {

    public class SnapRunnable implements Runnable {

        @Override
        public void run() {
        }

        public static void onTouchAction() {
        }
    }


    public boolean onLeftSide;
    public int maxX;
    public int maxY;
    public int minY;
    public float downRawX;
    public float downRawY;
    public float downViewX;
    public float downViewY;
    public long downTime;
    public float savedY;

    public MagnetViewListener magnetViewListener;

    protected MagnetView() {
        super(null);
    }

    public MagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 打开邀请分享页
    public void openShare() {
        if (magnetViewListener != null) {
            // The cast throws ClassCastException unless the view was created with an Activity
            // context.
            Activity activity = (Activity) getContext();
            MobclickAgent.onEvent(activity, "shouyeyaoqing");
            activity.startActivity(new Intent(activity, ShareActivity.class));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取按下的时间
                downViewX = getX();
                downViewY = getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTime = System.currentTimeMillis();

                //更新view的四个坐标
                updateBounds();
                SnapRunnable.onTouchAction();
                break;

            case MotionEvent.ACTION_MOVE:
                // X follows the finger's raw offset from the down point without clamping. Y is
                // held between minY and maxY minus the view height; for example maxY 1000 and
                // height 200 cap Y at 800.
                float moveX = downViewX + event.getRawX() - downRawX;
                setX(moveX);

                float moveY = downViewY + event.getRawY() - downRawY;
                if (moveY < minY) moveY = minY;
                if (moveY > maxY - getHeight()) moveY = maxY - getHeight();
                setY(moveY);
                break;

            case MotionEvent.ACTION_UP:
                // Clearing savedY makes the snap use the current Y rather than a position stored
                // at rotation.
                savedY = 0f;
                snapToEdge();
                // Only elapsed time is checked, so a drag released within 150 ms also counts as a
                // tap.
                if (isQuickClick()) {
                    openShare();
                }
                break;
        }
        return true;
    }


    /**
     * 吸附到左右边缘，旋转时也会调用
     */
    public void moveToEdge(final boolean isLeftEdge, final boolean autoPort) {
        float targetY;
        // savedY is used once. A rotation to landscape stores Y, and the next non-landscape
        // re-snap restores it: a saved 600 gives target 600 and sets savedY back to 0.
        if (!autoPort && savedY != 0) {
            targetY = savedY;
            savedY = 0;
        } else {
            targetY = getY();
        }

        targetY = Math.min(Math.max(0.0f, targetY), maxY - getHeight());
        animate().x(isLeftEdge ? 0 : maxX).y(targetY).setDuration(300).start();
    }

    /**
     * 当前view是否在左半边
     *
     * @return true 当前在左边
     */
    public boolean isOnLeftSide() {
        // The result is also stored in onLeftSide, which the rotation re-snap reuses. maxX / 2 is
        // integer division, so maxX 901 splits at 450.
        onLeftSide = getX() < maxX / 2;
        return onLeftSide;
    }

    /**
     * 是否是快速点击
     */
    public boolean isQuickClick() {
        return System.currentTimeMillis() - downTime < 150;
    }

    /**
     * 自动吸附到左右边缘
     */
    public void snapToEdge() {
        moveToEdge(isOnLeftSide(), false);
    }

    /**
     * Update bounding box (max bounds) of this view
     * 实时更新view的边界值
     */
    public void updateBounds() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            maxX = parent.getWidth() - this.getWidth();
            maxY = parent.getHeight();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getParent() != null) {
            final boolean autoPort = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (autoPort){
                savedY = getY();
            }
            ((ViewGroup) getParent()).post(new Runnable() {
                @Override
                public void run() {
                    updateBounds();
                    moveToEdge(onLeftSide,autoPort);
                }
            });
        }
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.magnetViewListener = listener;
    }
}
