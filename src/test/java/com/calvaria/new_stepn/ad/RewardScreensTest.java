/*
 * Each test starts with Api.start, drives one screen and reads the outcome from the latest dialog,
 * the latest toast or stored preferences, using RewardsTabTest.until to wait for server replies.
 * The wheel tests cover a credited prize, the daily limit, and a server error without a session.
 * The rain test taps two falling packets and expects two gold credited. The cash result and
 * check-in tests check only local views and events.
 */
package com.calvaria.new_stepn.ad;

import static com.calvaria.new_stepn.ad.RewardsTabTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.activity.ad.ChouActivity;
import com.calvaria.new_stepn.activity.ad.DaKaActivity;
import com.calvaria.new_stepn.activity.ad.HongBaoActivity;
import com.calvaria.new_stepn.activity.ad.JiuActivity;
import com.calvaria.new_stepn.activity.mine.TiXianActivity;
import com.sport.core.widget.rain.RainRenderer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.AppHelper;
import app.event.CloseEvent;
import app.test.Api;
import app.test.AppRunner;

/** The screens the rewards tab opens: lucky wheel, red-packet rain, cash result, check-in list. */
@RunWith(AppRunner.class)
public class RewardScreensTest {
    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    /**
     * Returns the text of the latest dialog's progressBar2 view, or null before any dialog has
     * shown, so it also serves as a wait condition.
     */
    private static String resultAmount() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.progressBar2)).getText().toString();
    }

    private static ChouActivity spin() {
        ChouActivity wheel = Robolectric.buildActivity(ChouActivity.class).setup().get();
        // Sets up the wheel, checks that a banner is the first child of the barrier view, and
        // clicks start; five seconds of looper time lets the spin finish.
        assertTrue(((android.view.ViewGroup) wheel.findViewById(R.id.barrier)).getChildAt(0) instanceof ATBannerView);
        wheel.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return wheel;
    }

    @Test
    public void wheelSpinCreditsThePrize() throws Exception {
        Api.login(RuntimeEnvironment.getApplication(), "ZOULU");
        ChouActivity wheel = spin();
        until(() -> resultAmount() != null);
        int prize = Integer.parseInt(resultAmount());
        // The prize must be one of the wheel's option labels, the gold balance equals the prize,
        // and the frequency counter reads 1 after this single spin.
        assertTrue(java.util.Arrays.asList(wheel.options).contains(String.valueOf(prize)));
        assertEquals(prize, AppHelper.getParam(wheel, "goldNum", 0));
        assertEquals(1, AppHelper.getParam(wheel, "frequency", 0));
        // Clicking this view in the result dialog finishes the wheel.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_permission_description).performClick();
        assertTrue(wheel.isFinishing());
    }

    @Test
    public void wheelLimitReachedSpinsNoMore() {
        // With lastDay set to today's day of year and frequency at 11, the spin is refused with a
        // toast and the count stays at 11.
        AppHelper.setParam(RuntimeEnvironment.getApplication(), "lastDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        AppHelper.setParam(RuntimeEnvironment.getApplication(), "frequency", 11);
        spin();
        assertEquals("今天次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(11, AppHelper.getParam(RuntimeEnvironment.getApplication(), "frequency", 0));
    }

    @Test
    public void wheelServerErrorToastsItsMessage() throws Exception {
        // Without a login the server answers with an error, whose message is toasted while gold
        // stays at 0.
        spin();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppHelper.getParam(RuntimeEnvironment.getApplication(), "goldNum", 0));
    }

    @Test
    public void rainCreditsThePacketsCaught() throws Exception {
        Api.login(RuntimeEnvironment.getApplication(), "ZOULU");
        HongBaoActivity rain = Robolectric.buildActivity(HongBaoActivity.class).setup().get();
        // 1200 ms of looper time lets the rain start with 32 packets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(rain.giftRain.started);
        RainRenderer renderer = rain.giftRain.renderer;
        assertEquals(32, renderer.x.length);
        Thread.sleep(100);
        for (int i = 0; i < 2; i++) {
            // Each tap aims at the centre of packets 0 and 1: x + width/2, y + height/2.
            MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                    renderer.x[i] + renderer.width / 2, renderer.y[i] + renderer.height / 2, 0);
            rain.giftRain.textureView.dispatchTouchEvent(down);
        }
        assertEquals(2, rain.rainCount);
        // Up to 100 rounds of 100 ms looper time plus a 20 ms sleep give the round time to end and
        // show its result dialog.
        for (int i = 0; i < 100 && resultAmount() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        until(() -> resultAmount() != null);
        // Two caught packets credit 2 gold, and the rain has stopped.
        assertEquals("2", resultAmount());
        assertEquals(2, AppHelper.getParam(rain, "goldNum", 0));
        assertFalse(rain.giftRain.started);
    }

    @Test
    public void cashResultShowsAmountOpensWithdrawAndClosesOnEvent() {
        JiuActivity cash = Robolectric.buildActivity(JiuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JiuActivity.class).putExtra("num", 0.35)).setup().get();
        // The num extra 0.35 is shown as "0.35元".
        assertEquals("0.35元", cash.amountText.getText().toString());
        assertTrue(cash.adContainer.getChildAt(0) instanceof ATBannerView);
        cash.withdrawText.performClick();
        assertEquals(TiXianActivity.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
        // A CloseEvent on the default bus finishes the cash screen.
        EventBus.getDefault().post(new CloseEvent());
        assertTrue(cash.isFinishing());
    }

    @Test
    public void checkInListsTenHabits() {
        DaKaActivity checkIn = Robolectric.buildActivity(DaKaActivity.class).setup().get();
        RecyclerView list = checkIn.recyclerView;
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("坚持早起", ((TextView) list.getChildAt(0)).getText().toString());
        // The row at position 9 only gets a view holder once the list has scrolled to it and the
        // looper has idled.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        TextView last = (TextView) list.findViewHolderForAdapterPosition(9).itemView;
        assertEquals("坚持早睡", last.getText().toString());
    }
}
