/*
 * Checks the TiXianActivity withdraw screen, reached from the quiz's mine tab after a ZQDT login.
 * open taps the withdraw entry, takes the intent that tap starts, builds the activity from it with
 * Robolectric and waits until its list has an adapter. press clears the click time and the
 * recorded dialogs, taps loadingView and waits for a new dialog. Tests set server state before
 * open through Api.post, Api.launch or AppServer.withdrawTiers, then read results from dialogs,
 * tips and the selected item.
 */
package com.calvaria.dati;

import static com.calvaria.dati.QuizTabs.tip;
import static com.calvaria.dati.QuizTabs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.dati.activity.MainActivity;
import com.calvaria.dati.activity.mine.TiXianActivity;
import com.calvaria.dati.fragment.MineFragment;
import com.calvaria.new_stepn.activity.MainWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.test.Api;
import server.AppServer;
import app.ui.util.TimeGuard;

/** The quiz's withdraw screen, opened from the mine tab of the quiz app's start. */
@RunWith(app.test.AppRunner.class)
public class WithdrawTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Api.login(context, "ZQDT");
        TimeGuard.lastClickTime = 0;
    }

    /** Opens the withdraw screen from the mine tab and waits for the day list. */
    private TiXianActivity open() throws Exception {
        // Started on the mine tab so the withdraw screen is reached the way a tap reaches it.
        MainActivity main = QuizTabs.start(R.id.mine);
        ((MineFragment) main.mineFragment).withdrawLayout.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TiXianActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the screen is built from
        // the recorded intent to keep its extras.
        TiXianActivity tixian = Robolectric.buildActivity(TiXianActivity.class, intent).setup().get();
        // The day list is filled later, so poll until the adapter is set.
        until(() -> tixian.recyclerView.getAdapter() != null);
        return tixian;
    }

    /**
     * The click time is zeroed on every press because one test presses twice, and
     * ShadowDialog.reset clears recorded dialogs so the wait below sees only a dialog this press
     * opens.
     */
    private void press(TiXianActivity tixian) throws Exception {
        TimeGuard.lastClickTime = 0;
        ShadowDialog.reset();
        tixian.loadingView.performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void withdrawsTheFirstDayAfterAVideoOnceADay() throws Exception {
        Api.post(context, "/user/sign");
        Api.launch();
        TiXianActivity tixian = open();
        // With five tiers there are five days, and day 1 is selected at start.
        assertEquals(5, tixian.recyclerView.getAdapter().getItemCount());
        assertEquals("1", "" + tixian.selectedItem.getDay());
        assertEquals("已提现金额：0.0元", tixian.withdrawnText.getText().toString());
        assertTrue(tixian.bannerContainer1.getChildAt(0) instanceof ATBannerView);
        press(tixian);
        Dialog done = ShadowDialog.getLatestDialog();
        // The success dialog's text is in aye_tw, and its qd button finishes the screen.
        assertEquals("提现成功，几分钟到账，去微信查看~", ((TextView) done.findViewById(R.id.aye_tw)).getText().toString());
        done.findViewById(R.id.qd).performClick();
        assertTrue(tixian.isFinishing());

        // A second visit the same day shows 0.3 already withdrawn, and a second press is refused
        // with a tip.
        TiXianActivity again = open();
        assertEquals("已提现金额：0.3元", again.withdrawnText.getText().toString());
        press(again);
        assertEquals("今日您已提现\n可以去抽奖赚取更多金币~", tip());
    }

    @Test
    public void noWithdrawDaysLeavesAnEmptyGridAndAnIdleButton() throws Exception {
        Api.post(context, "/user/sign");
        Api.launch();
        // Zero tiers give an empty list; finally puts 5 back even if an assertion fails, so later
        // tests get five tiers.
        AppServer.withdrawTiers = 0;
        try {
            TiXianActivity tixian = open();
            assertEquals(0, tixian.recyclerView.getAdapter().getItemCount());
            ShadowDialog.reset();
            // With no item to select the tap opens no dialog, so press, which waits for one,
            // cannot be used here.
            tixian.loadingView.performClick();
            Api.settle();
            assertEquals(null, ShadowDialog.getLatestDialog());
        } finally {
            AppServer.withdrawTiers = 5;
        }
    }

    @Test
    public void notSignedIsSentToSignIn() throws Exception {
        // No /user/sign is posted, so the press is answered with the not-signed tip.
        press(open());
        assertEquals("今天您还未签到\n请去首页签到", tip());
    }

    @Test
    public void refusedWithdrawShowsTheServersMessage() throws Exception {
        Api.post(context, "/user/sign");
        Api.launch();
        TiXianActivity tixian = open();
        // A layout pass creates the row views; after the second row is selected, the server's
        // refusal text is shown unchanged as the tip.
        tixian.recyclerView.measure(1000, 1000);
        tixian.recyclerView.layout(0, 0, 1000, 1000);
        tixian.recyclerView.getChildAt(1).performClick();
        press(tixian);
        assertEquals("连续签到天数不足3天", tip());
    }

    @Test
    public void exchangeTabRules() throws Exception {
        // 150000 uploaded gold makes the exchange tab visible; with the gold of a plain login it
        // stays GONE, as the last test checks.
        Api.post(context, "/gold/upload", "num", "150000");
        Api.launch();
        TiXianActivity tixian = open();
        assertEquals(View.VISIBLE, tixian.moneyTab.getVisibility());
        tixian.moneyTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The exchange tab lists six items.
        assertEquals(6, tixian.recyclerView.getAdapter().getItemCount());
        tixian.loadingView.performClick();
        // Pressed with the tab's initial selection, the button shows the first tip.
        assertEquals("今日额度已抢完，试试兑换手机", tip());
        tixian.recyclerView.measure(1000, 1000);
        tixian.recyclerView.layout(0, 0, 1000, 1000);
        tixian.recyclerView.getChildAt(5).performClick();
        // The sixth row selects the 6000 item, and each later press shows a tip for the row then
        // selected.
        assertEquals(6000, tixian.selectedMoney);
        tixian.loadingView.performClick();
        assertEquals("添加QQ123456789领取", tip());
        tixian.recyclerView.measure(1000, 1000);
        tixian.recyclerView.layout(0, 0, 1000, 1000);
        tixian.recyclerView.getChildAt(1).performClick();
        tixian.loadingView.performClick();
        assertEquals("金币不足", tip());
    }

    @Test
    public void fewGoldHidesTheExchangeTabAndRulePageOpens() throws Exception {
        TiXianActivity tixian = open();
        assertEquals(View.GONE, tixian.moneyTab.getVisibility());
        tixian.ruleText.performClick();
        // Started intents are skipped until one for MainWebActivity turns up.
        Intent web = shadowOf(tixian).getNextStartedActivity();
        while (web != null && !web.getComponent().getClassName().equals(MainWebActivity.class.getName())) web = shadowOf(tixian).getNextStartedActivity();
        assertNotNull(web);
        // The rule page's address ends with ZQDT, the value passed to Api.login in setUp.
        assertEquals("https://api.quizapp.example/tixianrule/ZQDT", web.getStringExtra("location"));
        tixian.shopLayout.performClick();
        assertEquals(com.gcz.shop.ShopActivity.class.getName(), shadowOf(tixian).getNextStartedActivity().getComponent().getClassName());
        // Opening the shop leaves the withdraw screen running.
        assertFalse(tixian.isFinishing());
    }
}
