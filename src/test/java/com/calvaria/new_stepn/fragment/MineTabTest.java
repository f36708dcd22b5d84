/*
 * Exercises the mine tab and each screen it opens, from profile and gold display through invite
 * codes, sharing, the invite list, withdraw and redeem tiers, recommendations, about and logout,
 * account cancellation and the privacy entries, all against the server reached through Api. setUp
 * logs a user in, copies its invitation code into AppConfig.token and registers the test on
 * EventBus so that a FinishEvent sets finished; tearDown unregisters it. mineTab() hosts a
 * MineFragment alone in a plain AppCompatActivity, clickOpens() turns a click into the intent it
 * started, and waitFor() polls for replies that arrive asynchronously. Gold is granted with
 * earnGold(), whose effect becomes visible only after the relaunch it performs.
 */
package com.calvaria.new_stepn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppHelper;
import app.core.AppConfig;
import app.sport.core.event.FinishEvent;
import app.sport.core.widget.SwitchView;
import app.test.Api;
import app.util.ClickThrottle;
import app.widget.ShimmerTextView;

import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.activity.LoginWXActivity;
import com.calvaria.new_stepn.activity.MainActivity;
import com.calvaria.new_stepn.activity.MainWebActivity;
import com.calvaria.new_stepn.activity.YaoQingListActivity;
import com.calvaria.new_stepn.activity.mine.AboutActivity;
import com.calvaria.new_stepn.activity.mine.AgreementActivity;
import com.calvaria.new_stepn.activity.mine.LogOutActivity;
import com.calvaria.new_stepn.activity.mine.ShareActivity;
import com.calvaria.new_stepn.activity.mine.TiXianActivity;
import com.calvaria.new_stepn.activity.mine.TuiJianActivity;
import com.calvaria.new_stepn.activity.mine.YinSiActivity;
import com.calvaria.new_stepn.adapter.DayMoneyAdapter;
import com.calvaria.new_stepn.adapter.MoneyAdapter;
import com.gcz.shop.ShopActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's jobs, each from its start, against the server stand-in. */
@RunWith(app.test.AppRunner.class)
public class MineTabTest {
    /**
     * Login reply; tests read its userId and invitationCode fields.
     */
    JsonObject user;
    /**
     * Set by onFinish; the logout and account-cancel tests use it to check that a FinishEvent was
     * posted.
     */
    boolean finished;

    @Subscribe
    public void onFinish(FinishEvent event) {
        finished = true;
    }

    @Before
    public void setUp() throws Exception {
        user = Api.login(RuntimeEnvironment.getApplication(), "ZOULU");
        // The invitation code is what the tab shows as the invite code and what the share screen
        // copies and sends.
        AppConfig.token = user.get("invitationCode").getAsString();
        // Registration is required for onFinish to be called; tearDown unregisters so that this
        // instance receives no events from later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Up to 500 rounds of a 10 ms real sleep, each also advancing the looper clock by 20 ms so
     * that delayed posts run too, unlike HomeFragmentTest.until, which only idles; the assertion
     * fails if the condition never holds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The stored user earns gold on the server stand-in; the next launch's session refresh stores it. */
    static void earnGold(int gold) throws Exception {
        Api.post(RuntimeEnvironment.getApplication(), "/gold/upload", "num", String.valueOf(gold));
        Api.launch();
    }

    /**
     * A plain AppCompatActivity hosts only this fragment, without MainActivity's other tabs;
     * commitNow attaches it synchronously, and the idle runs whatever it posted while starting.
     */
    MineFragment mineTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment tab = new MineFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /**
     * Returns null when the click started nothing; getNextStartedActivity consumes the intent, so
     * each call sees only activities started since the last one.
     */
    static Intent clickOpens(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    @Test
    public void userInfoAndGold() throws Exception {
        // 635 gold is shown as "635" with a balance of "6.35", that is 100 gold to one unit; the
        // wait on the title text is the sign that the user info has loaded.
        earnGold(635);
        MineFragment tab = mineTab();
        waitFor(() -> tab.titleText.getText().length() > 0);
        assertEquals("用户" + user.get("userId").getAsString(), tab.nameText.getText().toString());
        assertEquals("邀请码：" + AppConfig.token, tab.infoText.getText().toString());
        assertEquals("635", tab.goldNumText.getText().toString());
        assertEquals("6.35", tab.balanceText.getText().toString());
    }

    @Test
    public void inviteCodeDialog() throws Exception {
        // The inviter's token and code are saved before logging in again, which replaces the
        // stored token with that of a second user; the inviter's token is put back afterwards so
        // that the invite list is loaded for the inviter.
        String inviterToken = AppHelper.getParam(RuntimeEnvironment.getApplication(), "token", "").toString();
        String inviterCode = AppConfig.token;
        Api.login(RuntimeEnvironment.getApplication(), "ZOULU");
        MineFragment tab = mineTab();
        tab.fillInfoLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.fade)).setText(inviterCode);
        dialog.findViewById(R.id.rightExit).performClick();
        waitFor(() -> "填写成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        AppHelper.setParam(RuntimeEnvironment.getApplication(), "token", inviterToken);
        YaoQingListActivity list = start(YaoQingListActivity.class);
        waitFor(() -> list.recyclerView.getAdapter() != null);
        // The inviter's list now holds exactly the one user who entered the code.
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());

        tab.fillInfoLayout.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Reopening the dialog and pressing tv_close dismisses it without submitting.
        again.findViewById(R.id.tv_close).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void wechatGroupSavesQrImage() throws Exception {
        MineFragment tab = mineTab();
        tab.groupLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The 100 ms of looper time lets the dialog finish its delayed setup before the QR view is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(dialog.findViewById(R.id.iv_qr));
        // Saving closes the dialog and writes at least one non-empty file to the app's external
        // Pictures directory.
        dialog.findViewById(R.id.tv_save).performClick();
        assertFalse(dialog.isShowing());
        File[] saved = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved.length > 0 && saved[0].length() > 0);
    }

    @Test
    public void inviteShareCopyAndList() {
        MineFragment tab = mineTab();
        assertEquals(ShareActivity.class.getName(), clickOpens(tab.requireActivity(), tab.shareLayout).getComponent().getClassName());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "share.app";
        info.activityInfo.name = "Share";
        // Gives the package manager one app that handles plain-text sends before the share screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
        ShareActivity share = start(ShareActivity.class);
        assertEquals("邀请码:" + AppConfig.token, share.inviteCodeText.getText().toString());
        // The share button starts a chooser wrapping a send intent whose text ends with the
        // invitation code.
        Intent chooser = clickOpens(share, share.shareButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(AppConfig.token));
        // Copying puts the bare invitation code on the clipboard and shows the copied toast.
        share.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(ClipboardManager.class);
        assertEquals(AppConfig.token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(YaoQingListActivity.class.getName(), clickOpens(share, share.inviteListButton).getComponent().getClassName());
    }

    @Test
    public void inviteListWithAds() throws Exception {
        // A freshly logged-in user has invited nobody, so the list is empty while the screen still
        // adds one ad view and maps the first platform's interstitial id to its scenario.
        YaoQingListActivity list = start(YaoQingListActivity.class);
        waitFor(() -> list.recyclerView.getAdapter() != null);
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        assertEquals(1, list.adContainer.getChildCount());
        assertEquals("interstitial_ad_show_1", com.anythink.interstitial.api.ATInterstitial.scenarios.get(AppConfig.platforms.get(0).interstitialId));
        assertFalse(list.interstitialAd.isAdReady());
    }

    @Test
    public void inviteListError() throws Exception {
        // An empty token makes the invite-list request fail, which surfaces as the slow-network
        // toast.
        AppHelper.setParam(RuntimeEnvironment.getApplication(), "token", "");
        start(YaoQingListActivity.class);
        waitFor(() -> "网络有点慢,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawAndRedeem() throws Exception {
        // 200000 gold is passed as the "money" extra and shown as "200000=2000.0元", again 100 gold
        // to one unit; the withdraw page lists five tiers.
        earnGold(200000);
        MineFragment tab = mineTab();
        Intent open = clickOpens(tab.requireActivity(), tab.withdrawLayout);
        assertEquals("200000", open.getStringExtra("money"));
        TiXianActivity tixian = Robolectric.buildActivity(TiXianActivity.class, open).setup().get();
        assertEquals("200000=2000.0元", tixian.goldText.getText().toString());
        waitFor(() -> tixian.screenRecycler.getAdapter() instanceof DayMoneyAdapter);
        assertEquals(5, tixian.screenRecycler.getAdapter().getItemCount());
        assertEquals(1, tixian.baselineBanner.getChildCount());
        assertEquals(1, tixian.barrierBanner.getChildCount());
        assertFalse(tixian.interstitialAd.isAdReady());

        // The redeem tab swaps in a MoneyAdapter with six items; confirming with nothing chosen
        // gives the sold-out message, and choosing the last item, index 5, gives the contact
        // message instead.
        tixian.redeemTab.performClick();
        MoneyAdapter money = (MoneyAdapter) tixian.screenRecycler.getAdapter();
        assertEquals(6, money.getItemCount());
        tixian.confirmButton.performClick();
        assertEquals("今日额度已抢完，试试兑换手机", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        money.listener.onItemClick(5);
        tixian.confirmButton.performClick();
        assertEquals("添加QQ123456789领取", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The rule link opens a web page through the "location" extra, and the shop button opens
        // ShopActivity.
        assertEquals("http://cdn.apps.walkapp.example/html/ZOULU/tixianrule.html", clickOpens(tixian, tixian.ruleLink).getStringExtra("location"));
        assertEquals(ShopActivity.class.getName(), clickOpens(tixian, tixian.shopButton).getComponent().getClassName());
    }

    @Test
    public void withdrawButtonKeepsOneShimmerAcrossLayouts() {
        ShimmerTextView button = start(TiXianActivity.class).confirmButton;
        // Exact specs of the current size make the second measure repeat the same size, so any
        // difference comes from relayout alone.
        int width = View.MeasureSpec.makeMeasureSpec(button.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(button.getHeight(), View.MeasureSpec.EXACTLY);
        button.requestLayout();
        button.measure(width, height);
        ValueAnimator first = button.animator;
        button.requestLayout();
        button.measure(width, height);
        // After a second layout pass the button holds a new, started animator and the previous one
        // has been stopped, so only one shimmer runs at a time.
        assertTrue(button.animator.isStarted());
        assertFalse(first.isStarted());
    }

    /**
     * Message of the most recent alert dialog; withdraw refusals and confirmations are shown this
     * way.
     */
    static String tip() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Signing in on the home tab is a precondition for withdrawing; the throttle is reset so that
     * this click is not dropped, and the wait ends once the signed-in label appears.
     */
    static void signOnHomeTab() throws Exception {
        ClickThrottle.lastClickTime = 0;
        HomeFragment home = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
        home.signView.performClick();
        waitFor(() -> home.signView.getText().toString().equals("今日已签到"));
    }

    /**
     * Opens the withdraw page from the tab's own intent, so it carries the gold extra, and returns
     * once the day-tier adapter is set.
     */
    TiXianActivity openWithdraw() throws Exception {
        MineFragment tab = mineTab();
        TiXianActivity tixian = Robolectric.buildActivity(TiXianActivity.class, clickOpens(tab.requireActivity(), tab.withdrawLayout)).setup().get();
        waitFor(() -> tixian.screenRecycler.getAdapter() instanceof DayMoneyAdapter);
        return tixian;
    }

    @Test
    public void withdrawTheFirstTierOnceADay() throws Exception {
        signOnHomeTab();
        TiXianActivity tixian = openWithdraw();
        tixian.confirmButton.performClick();
        // The first tier is marked paid with withdrawState 1; the server then reports 70 gold for
        // the user.
        waitFor(() -> ((DayMoneyAdapter) tixian.screenRecycler.getAdapter()).items.get(0).withdrawState == 1);
        assertEquals("提现成功，几分钟到账，去微信查看~", tip());
        assertEquals(70, new Gson().fromJson(Api.post(tixian, "/user/info"), JsonObject.class).getAsJsonObject("data").get("goldNum").getAsInt());
        // A second withdrawal on the same day is refused locally with the already-withdrawn
        // message.
        tixian.confirmButton.performClick();
        assertEquals("今日您已提现\n可以去抽奖赚取更多金币~", tip());
    }

    @Test
    public void withdrawNeedsSignInAndShowsRefusal() throws Exception {
        TiXianActivity tixian = openWithdraw();
        // Without a sign-in the refusal comes at once; after signing in, choosing tier 1 sends the
        // request, and the server's reply about fewer than three consecutive sign-in days has to
        // be awaited.
        tixian.confirmButton.performClick();
        assertEquals("今天您还未签到\n请去首页签到", tip());
        signOnHomeTab();
        ((DayMoneyAdapter) tixian.screenRecycler.getAdapter()).listener.onItemClick(1);
        tixian.confirmButton.performClick();
        waitFor(() -> "连续签到天数不足3天".equals(tip()));
    }

    @Test
    public void redeemWithoutEnoughGold() throws Exception {
        // 60000 gold shows the redeem tab, but confirming on it still gives the insufficient-gold
        // message; a new user with 59999 gold does not get the tab at all, so 60000 is where it
        // appears.
        earnGold(60000);
        TiXianActivity tixian = start(TiXianActivity.class);
        assertEquals(View.VISIBLE, tixian.redeemTab.getVisibility());
        tixian.redeemTab.performClick();
        tixian.confirmButton.performClick();
        assertEquals("金币不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Api.login(RuntimeEnvironment.getApplication(), "ZOULU");
        earnGold(59999);
        assertEquals(View.GONE, start(TiXianActivity.class).redeemTab.getVisibility());
    }

    @Test
    public void recommendationsOpenLinks() throws Exception {
        MineFragment tab = mineTab();
        assertEquals(TuiJianActivity.class.getName(), clickOpens(tab.requireActivity(), tab.referLayout).getComponent().getClassName());
        TuiJianActivity tui = start(TuiJianActivity.class);
        waitFor(() -> tui.screenList.getAdapter() != null);
        assertEquals(3, tui.screenList.getAdapter().getItemCount());
        // View holders exist only after layout, so the list is measured and laid out in a 1000 by
        // 1000 box before the first row is fetched.
        tui.screenList.measure(0, 0);
        tui.screenList.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder row = tui.screenList.findViewHolderForAdapterPosition(0);
        // The first recommendation opens an ACTION_VIEW intent for its download page.
        Intent open = clickOpens(tui, row.itemView);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.pgyer.com/com.calvaria.new_stepn", open.getDataString());
    }

    @Test
    public void aboutLogout() throws Exception {
        MineFragment tab = mineTab();
        assertEquals(AboutActivity.class.getName(), clickOpens(tab.requireActivity(), tab.aboutLayout).getComponent().getClassName());
        AboutActivity about = start(AboutActivity.class);
        assertEquals("V 1.0", about.versionView.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, about.bannerContainer.getChildCount());
        assertEquals(LogOutActivity.class.getName(), clickOpens(about, about.accountCancelView).getComponent().getClassName());

        // Storing "kaiguan" as "1" lets the test check that logout clears it along with the token
        // and user id.
        AppHelper.setParam(about, "kaiguan", "1");
        about.logoutView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录吗？", ((TextView) dialog.findViewById(R.id.policy)).getText().toString());
        // Confirming logout starts the login screen, posts a FinishEvent and finishes the about
        // screen.
        Intent login = clickOpens(about, dialog.findViewById(R.id.rightExit));
        assertEquals(LoginWXActivity.class.getName(), login.getComponent().getClassName());
        // The default "x" is returned only for a missing key, so reading "" shows that each key
        // was overwritten with an empty string rather than removed.
        for (String key : new String[]{"token", "userId", "kaiguan"}) assertEquals("", AppHelper.getParam(about, key, "x"));
        assertTrue(finished);
        assertTrue(about.isFinishing());
    }

    @Test
    public void accountCancel() throws Exception {
        LogOutActivity cancel = start(LogOutActivity.class);
        assertEquals(1, cancel.bannerContainer.getChildCount());
        // Any text in the confirm field makes the cancel button clickable; the request then runs
        // asynchronously, and on success the screen finishes, starts the login screen, clears the
        // token and posts a FinishEvent.
        cancel.confirmEdit.setText("不用了");
        assertTrue(cancel.logOutButton.isClickable());
        cancel.logOutButton.performClick();
        waitFor(() -> cancel.isFinishing());
        assertEquals(LoginWXActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppHelper.getParam(cancel, "token", "x"));
        assertTrue(finished);
    }

    @Test
    public void accountCancelNeedsText() throws Exception {
        String token = AppHelper.getParam(RuntimeEnvironment.getApplication(), "token", "").toString();
        LogOutActivity cancel = start(LogOutActivity.class);
        assertFalse(cancel.logOutButton.isClickable());
        cancel.confirmEdit.setText("a");
        // Typing and then deleting puts the button back to unclickable, so the text watcher reacts
        // to removal as well as entry.
        cancel.confirmEdit.setText("");
        assertFalse(cancel.logOutButton.isClickable());
        cancel.logOutButton.performClick();
        // The sleep and idle give any request time to finish; the screen must stay open and the
        // stored token unchanged.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancel.isFinishing());
        assertEquals(token, AppHelper.getParam(cancel, "token", ""));
    }

    @Test
    public void privacyPagesAndEntries() {
        MineFragment tab = mineTab();
        Activity host = tab.requireActivity();
        assertEquals(YinSiActivity.class.getName(), clickOpens(host, tab.privacyLayout).getComponent().getClassName());
        YinSiActivity yinsi = start(YinSiActivity.class);
        SwitchView sw = yinsi.findViewById(R.id.test_checkbox_android_button_tint);
        // The switch starts unchecked; each click toggles it and writes "1" or "" to "kaiguan".
        assertFalse(sw.isChecked());
        sw.performClick();
        assertEquals("1", AppHelper.getParam(yinsi, "kaiguan", ""));
        sw.performClick();
        assertEquals("", AppHelper.getParam(yinsi, "kaiguan", "x"));

        // The privacy document and the ICP entry open web pages named by their "location" extra;
        // the agreement page also gets a "title" extra.
        assertEquals("https://apps.vendor.example/file/zlzq/doc/yinsi.html", clickOpens(host, tab.privacyDocLayout).getStringExtra("location"));
        Intent icp = clickOpens(host, tab.icpLayout);
        assertEquals(MainWebActivity.class.getName(), icp.getComponent().getClassName());
        assertEquals("https://beian.miit.gov.cn/#/Integrated/index", icp.getStringExtra("location"));
        Intent agreement = clickOpens(host, tab.agreementLayout);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户注册协议", agreement.getStringExtra("title"));
        assertEquals(ShopActivity.class.getName(), clickOpens(host, tab.shopLayout).getComponent().getClassName());
        // The history screen is matched by its class-name string.
        assertEquals("com.calvaria.new_stepn.activity.mine.HistoryActivity", clickOpens(host, tab.historyLayout).getComponent().getClassName());
        // Only checks that the agreement screen starts with the intent it was given.
        Robolectric.buildActivity(AgreementActivity.class, agreement).setup();
    }
}
