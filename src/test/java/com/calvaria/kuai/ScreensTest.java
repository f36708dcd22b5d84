/*
 * Exercises the reward screens: the prize wheel, the daily check-in list and the falling
 * red-packet game, plus the wheel screen closing in multi-window mode. Reward tests log in, drive
 * the screen on the main looper, wait with Tabs.until for the stored goldNum to change, and
 * compare it with the reward dialog's tv_reward text.
 */
package com.calvaria.kuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.icu.util.Calendar;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import app.common.AppHelper;
import app.game.model.Piece;
import app.test.Api;

import com.calvaria.kuai.activity.ad.ChouActivity;
import com.calvaria.kuai.activity.ad.DaKaActivity;
import com.calvaria.kuai.activity.ad.HongBaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(app.test.AppRunner.class)
public class ScreensTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void wheelCreditsItsPrize() throws Exception {
        Api.login(context, "ZQDZK");
        ChouActivity chou = Robolectric.buildActivity(ChouActivity.class).setup().get();
        chou.findViewById(R.id.start).performClick();
        // Four seconds of looper time let the spin finish. The credit then comes from the server,
        // hence the polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Tabs.until(() -> (int) AppHelper.getParam(context, "goldNum", 0) > 0);
        int gold = (int) AppHelper.getParam(context, "goldNum", 0);
        TextView reward = ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_reward);
        assertEquals(String.valueOf(gold), reward.getText().toString());
        // The credited amount must be one of the wheel's option labels.
        assertTrue(java.util.Arrays.asList(chou.options).contains(String.valueOf(gold)));
    }

    @Test
    public void wheelStopsAfterElevenSpins() {
        // Storing today's day of year as lastDay, with a frequency of 11, marks today's spins as
        // used, so the click only toasts and the wheel does not spin.
        AppHelper.setParam(context, "lastDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        AppHelper.setParam(context, "frequency", 11);
        ChouActivity chou = Robolectric.buildActivity(ChouActivity.class).setup().get();
        chou.findViewById(R.id.start).performClick();
        assertEquals("今天次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(false, chou.wheelView.spinning);
    }

    @Test
    public void multiWindowClosesTheScreen() {
        assertTrue(Api.closesInMultiWindow(ChouActivity.class));
    }

    @Test
    public void checkInListShowsTenHabits() {
        DaKaActivity daka = Robolectric.buildActivity(DaKaActivity.class).setup().get();
        assertEquals(10, daka.taskList.getAdapter().getItemCount());
        assertEquals("坚持早起", ((TextView) daka.taskList.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void rainCreditsTheCaughtPackets() throws Exception {
        Api.login(context, "ZQDZK");
        // With the choreographer paused, frames advance only as the test moves the looper clock,
        // here 16 ms at a time.
        ShadowChoreographer.setPaused(true);
        HongBaoActivity hong = Robolectric.buildActivity(HongBaoActivity.class).setup().get();
        Piece piece = null;
        // Steps up to 2000 frames until the board holds a piece with y between 0 and 200. If
        // several match, the last one in the list is taken.
        for (int i = 0; i < 2000 && piece == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (hong.rainController.board != null) for (Piece p : hong.rainController.board.pieces) if (p.y > 0 && p.y < 200) piece = p;
        }
        long now = SystemClock.uptimeMillis();
        // A touch-down 2 px inside the piece's top-left corner catches it.
        hong.rainController.textureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, piece.x + 2, piece.y + 2, 0));
        assertEquals(1, hong.rainController.caught);
        // Then up to 3000 more frames run until the game stops, after which the one caught packet
        // should credit 1 gold.
        for (int i = 0; i < 3000 && hong.rainController.started; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        Tabs.until(() -> (int) AppHelper.getParam(context, "goldNum", 0) == 1);
        TextView reward = ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_reward);
        assertEquals("1", reward.getText().toString());
    }
}
