/*
 * Runs the walking app's screens inside the quiz app, after setUp logs in a fresh user as app
 * ZQDT. The tests check four flows. The cash result shows its amount and its withdraw link
 * resolves to the quiz's TiXianActivity. The check-in list has 10 tasks. The rain starts and the
 * wheel screen builds. About's logout works. Several other screens are also checked to open
 * without finishing.
 */
package com.calvaria.dati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calvaria.new_stepn.activity.LoginWXActivity;
import com.calvaria.new_stepn.activity.MainWebActivity;
import com.calvaria.new_stepn.activity.ad.ChouActivity;
import com.calvaria.new_stepn.activity.ad.DaKaActivity;
import com.calvaria.new_stepn.activity.ad.HongBaoActivity;
import com.calvaria.new_stepn.activity.ad.JiuActivity;
import com.calvaria.new_stepn.activity.mine.AboutActivity;
import com.calvaria.new_stepn.activity.mine.AgreementActivity;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;
import com.calvaria.new_stepn.activity.mine.LogOutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.common.AppHelper;
import app.test.Api;

/** Walk's screens that the quiz borrows, run in the quiz app. */
@RunWith(app.test.AppRunner.class)
public class BorrowedScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh login before each test gives every screen a stored token, with requests marked
        // by the ZQDT app header.
        Api.login(context, "ZQDT");
    }

    /**
     * setup runs create, start and resume, so each screen comes back already on screen.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void cashResultShowsTheAmountAndLeadsToTheQuizWithdraw() {
        JiuActivity jiu = open(JiuActivity.class, new Intent(context, JiuActivity.class).putExtra("num", 0.5));
        assertEquals("0.5元", jiu.amountText.getText().toString());
        jiu.withdrawText.performClick();
        Intent next = shadowOf(jiu).getNextStartedActivity();
        // The started intent points at an alias. Its targetActivity shows that the borrowed screen
        // leads into the quiz package's own withdraw screen.
        assertEquals("com.calvaria.dati.activity.mine.TiXianActivity",
                context.getPackageManager().resolveActivity(next, 0).activityInfo.targetActivity);
    }

    @Test
    public void checkInListsTheDailyTasks() {
        DaKaActivity daka = open(DaKaActivity.class, null);
        assertEquals(10, daka.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void redPacketRainStartsAndWheelShows() {
        HongBaoActivity rain = open(HongBaoActivity.class, null);
        // The rain is expected to have started only after 600 ms of main-looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(rain.giftRain.started);
        // Releasing the renderer stops its thread so it does not keep running after the test.
        rain.giftRain.renderer.release();
        assertNotNull(open(ChouActivity.class, null).wheel);
    }

    @Test
    public void aboutLogsOut() {
        AboutActivity about = open(AboutActivity.class, null);
        about.logoutView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(2131297771).performClick();
        // Logout must lead back to LoginWXActivity. The default "x" would come back if the key
        // were removed, so reading "" shows the token was stored as empty.
        assertEquals(LoginWXActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppHelper.getParam(context, "token", "x"));
        assertTrue(about.isFinishing());
    }

    @Test
    public void otherBorrowedScreensOpen() {
        // The class name is used as the failure message, so a screen that closes on open is named
        // in the failure.
        for (Class<? extends Activity> type : java.util.List.of(HistoryActivity.class, LogOutActivity.class, LoginWXActivity.class)) {
            assertFalse(type.getName(), open(type, null).isFinishing());
        }
        // AgreementActivity and MainWebActivity are opened with the extras they read; a missing
        // extra would not test the screen as it is really used.
        assertFalse(open(AgreementActivity.class, new Intent(context, AgreementActivity.class).putExtra("title", "用户注册协议")).isFinishing());
        assertFalse(open(MainWebActivity.class, new Intent(context, MainWebActivity.class).putExtra("location", "https://apps.quizhost.example/file/dtzq/doc/yinsi.html")).isFinishing());
    }
}
