/*
 * Checks HomeFragment, the quiz tab, hosted in a bare AppCompatActivity instead of the tab screen.
 * start adds a new fragment to the activity's content view, then idles the main looper for about
 * half a second so the notice check's reply and any dialog it opens are in place. setUp logs in as
 * ZQDT, marks the first run as done and clears the click time. tearDown empties AppServer.notice
 * and updateUrl, which are static and would otherwise carry into later tests. Tests cover
 * answering, refreshing, sign-in by video, the notice and update dialogs, the first-run dialog,
 * recreation and the signed state.
 */
package com.calvaria.dati.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppHelper;
import app.test.Api;
import app.ui.util.TimeGuard;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.dati.R;
import com.calvaria.dati.activity.home.TouGaoActivity;
import com.calvaria.dati.activity.mine.TiXianActivity;
import com.calvaria.dati.bean.TiBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(app.test.AppRunner.class)
public class HomeFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        Api.login(context, "ZQDT");
        // Stored as "1" so the first-run dialog stays away; firstRunDialogOnce clears it to see
        // that dialog.
        AppHelper.setParam(context, "first", "1");
        TimeGuard.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        AppServer.notice = "";
        AppServer.updateUrl = "";
    }

    /** The quiz tab as its host adds it; waits for the notice check's answer. */
    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        home = new HomeFragment(activity);
        // commitNow attaches the fragment synchronously, so its view exists when start goes on.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Waits a fixed 50 rounds of 10 ms rather than on a condition, because with an empty
        // notice the expected outcome is that nothing appears.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private TextView option(String answer) {
        // Maps an answer letter to its option view by its position in "ABCD": "C" gives index 2,
        // tv_option_c, and any other letter gives -1 and an ArrayIndexOutOfBoundsException.
        return home.getView().findViewById(new int[]{R.id.tv_option_a, R.id.tv_option_b, R.id.tv_option_c, R.id.tv_option_d}["ABCD".indexOf(answer)]);
    }

    /**
     * Finds the shown question in home.questions by matching its title, with the "题目: " prefix
     * added, and returns its answer letter; a title matching no question fails the test.
     */
    private String shownAnswer() {
        String title = home.questionTitle.getText().toString();
        for (TiBean.DataBean.ListBean q : home.questions) {
            if (title.equals("题目: " + q.getTitle())) return q.getAnswer();
        }
        throw new AssertionError("not from the bank: " + title);
    }

    @Test
    public void answersTheShownQuestionRightThenWrong() throws Exception {
        start();
        assertTrue(home.questionTitle.getText().toString().startsWith("题目: "));
        assertTrue(option("A").getText().toString().startsWith("A: "));
        String right = shownAnswer();
        option(right).performClick();
        assertEquals("恭喜您回答正确！", ShadowToast.getTextOfLatestToast());
        // After any answer, all four options stop being clickable.
        assertFalse(option("A").isClickable() || option("B").isClickable() || option("C").isClickable() || option("D").isClickable());

        home.refreshButton.performClick();
        // Any letter but the right one is wrong: B when the answer is A, and A otherwise.
        String wrong = shownAnswer().equals("A") ? "B" : "A";
        assertTrue(option(wrong).isClickable());
        option(wrong).performClick();
        assertEquals("回答错误~再接再厉", ShadowToast.getTextOfLatestToast());
        // After a wrong answer, the right option is locked too.
        assertFalse(option(shownAnswer()).isClickable());
    }

    @Test
    public void signsInByVideo() throws Exception {
        start();
        home.signText.performClick();
        // The same polling as QuizTabs.until, written inline: up to 1000 rounds of 10 ms until
        // sign is stored as true.
        for (int i = 0; i < 1000 && !(boolean) AppHelper.getParam(context, "sign", false); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue((boolean) AppHelper.getParam(context, "sign", false));
        assertEquals("今日已领取", home.signText.getText().toString());
        assertFalse(home.signText.isClickable());
        // The sign result is an AlertDialog whose message contains the expected text.
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("签到成功"));
    }

    @Test
    public void showsTheNoticeAndOffersTheUpdate() throws Exception {
        AppServer.notice = "明天维护";
        // Both are set before start so the checks made at start return them; tearDown empties
        // them.
        AppServer.updateUrl = "http://127.0.0.1:1/dati.apk";
        start();
        // The update dialog is the latest one shown, and tapping its ok view starts the download
        // with a toast.
        View update = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_ok);
        update.performClick();
        assertEquals("新版本下载中...", ShadowToast.getTextOfLatestToast());
        // The notice dialog was shown first, at index 0, and uses the views tv_tab_withdraw,
        // tv_rule and tv_amount for its title, text and close button.
        AlertDialog notice = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("公告", ((TextView) notice.findViewById(R.id.tv_tab_withdraw)).getText().toString());
        assertEquals("明天维护", ((TextView) notice.findViewById(R.id.tv_rule)).getText().toString());
        notice.findViewById(R.id.tv_amount).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void restoredTabShowsAQuestionAndTheStreak() throws Exception {
        start();
        controller.recreate();
        // recreate replaces the fragment, so the restored one is taken from the new activity's
        // fragment manager, where it comes first.
        home = (HomeFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.questionTitle.getText().toString().startsWith("题目: "));
        // Without a sign-in, the streak reads 0 days.
        assertEquals("连续答题可领取额外奖励   已答题 0 天", home.loginDaysText.getText().toString());
    }

    @Test
    public void emptyNoticeShowsNoDialog() throws Exception {
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstRunDialogOnce() throws Exception {
        // An empty "first" makes the first-run dialog show at start.
        AppHelper.setParam(context, "first", "");
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sign).performClick();
        assertFalse(dialog.isShowing());
        // Tapping tv_sign closes the dialog and stores "1".
        assertEquals("1", AppHelper.getParam(context, "first", ""));
        // A second start must show no new dialog, so the count of shown dialogs stays the same.
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void signedStreakBannerAndScreens() throws Exception {
        // Signed before start, so the tab shows a 1-day streak and the signed label on an
        // unclickable button.
        Api.post(context, "/user/sign");
        Api.launch();
        start();
        assertEquals("连续答题可领取额外奖励   已答题 1 天", home.loginDaysText.getText().toString());
        assertEquals("今日已签到", home.signText.getText().toString());
        assertFalse(home.signText.isClickable());
        // bannerContainer is cast to FrameLayout to reach its child, which must be an
        // ATBannerView.
        assertTrue(((FrameLayout) home.bannerContainer).getChildAt(0) instanceof ATBannerView);
        home.withdrawButton.performClick();
        assertEquals(TiXianActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        home.contributeButton.performClick();
        assertEquals(TouGaoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
