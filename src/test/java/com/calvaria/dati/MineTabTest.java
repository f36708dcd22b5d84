/*
 * Checks the quiz app's mine tab after a ZQDT login: the user info it fills in, the activities its
 * entries start, the contact dialog, the restored tab, and the TuiJianActivity and YinSiActivity
 * screens. Before each test, setUp starts a fresh tab screen on the mine tab and keeps both the
 * activity and its MineFragment. The opened helper follows entry taps by reading started intents
 * off the activity's shadow. Because a started intent is only recorded and never launched, the
 * screens reached from the tab are built directly with Robolectric.
 */
package com.calvaria.dati;

import static com.calvaria.dati.QuizTabs.started;
import static com.calvaria.dati.QuizTabs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.dati.activity.MainActivity;
import com.calvaria.dati.activity.mine.TiXianActivity;
import com.calvaria.dati.activity.mine.TuiJianActivity;
import com.calvaria.dati.activity.mine.YinSiActivity;
import com.calvaria.dati.fragment.MineFragment;
import com.calvaria.new_stepn.activity.MainWebActivity;
import com.calvaria.new_stepn.activity.mine.AboutActivity;
import com.calvaria.new_stepn.activity.mine.AgreementActivity;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.common.AppHelper;
import app.sport.core.widget.SwitchView;
import app.test.Api;

/** The quiz's mine tab from the quiz app's start, and the screens it opens. */
@RunWith(app.test.AppRunner.class)
public class MineTabTest {
    /**
     * The Robolectric application; the clipboard and the AppHelper params these tests read both
     * come from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private MineFragment mine;

    /**
     * Runs before each test, so every test gets a freshly started tab screen with the mine tab
     * already checked.
     */
    @Before
    public void setUp() throws Exception {
        Api.login(context, "ZQDT");
        main = QuizTabs.start(R.id.mine);
        // mineFragment is not declared as MineFragment, so it is cast; the cast fails the test at
        // once if that tab holds another type.
        mine = (MineFragment) main.mineFragment;
    }

    /**
     * Taps the entry and returns the first started intent that names a component, discarding
     * earlier intents without one; it returns null when none remains, and the callers'
     * getComponent() then fails the test.
     */
    private Intent opened(View entry) {
        entry.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(main).getNextStartedActivity();
        return intent;
    }

    @Test
    public void userInfoFillsNameCodeAndBalanceAndTheCodeCopies() throws Exception {
        // The name arrives after start, so poll: QuizTabs.until idles the main looper up to 1000
        // times, 10 ms apart, then asserts the condition.
        until(() -> mine.nicknameText.getText().length() > 0);
        assertTrue(mine.nicknameText.getText().toString().startsWith("用户"));
        String code = mine.invitationCodeText.getText().toString();
        // The label is four characters long, so a length above 4 proves a code follows it.
        assertTrue(code.startsWith("邀请码:") && code.length() > 4);
        assertEquals("0", mine.goldText.getText().toString());
        assertEquals("0.0", mine.moneyText.getText().toString());
        mine.copyInviteButton.performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The clip holds only the code: substring(4) drops the four-character label from the shown
        // text.
        assertEquals(code.substring(4), ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(mine.topBannerContainer.getChildAt(0) instanceof ATBannerView);
        assertTrue(mine.bottomBannerContainer.getChildAt(0) instanceof ATBannerView);

        // After 500 gold is uploaded, calling onResume directly makes the tab re-read the user;
        // 500 gold then shows as 5.0 money, i.e. 100 gold per unit.
        Api.post(context, "/gold/upload", "num", "500");
        Api.launch();
        mine.onResume();
        assertEquals("500", mine.goldText.getText().toString());
        assertEquals("5.0", mine.moneyText.getText().toString());
    }

    @Test
    public void entriesOpenTheirScreens() {
        // Each entry is checked by the class name of the component its tap starts.
        assertEquals(TuiJianActivity.class.getName(), opened(mine.recommendLayout).getComponent().getClassName());
        Intent icp = opened(mine.icpLayout);
        assertEquals(MainWebActivity.class.getName(), icp.getComponent().getClassName());
        // The web page to show travels in the "location" extra.
        assertEquals("https://beian.miit.gov.cn/#/Integrated/index", icp.getStringExtra("location"));
        assertEquals(com.gcz.shop.ShopActivity.class.getName(), opened(mine.shopLayout).getComponent().getClassName());
        assertEquals(HistoryActivity.class.getName(), opened(mine.historyLayout).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), opened(mine.aboutLayout).getComponent().getClassName());
        assertEquals(TiXianActivity.class.getName(), opened(mine.withdrawLayout).getComponent().getClassName());
        assertEquals(YinSiActivity.class.getName(), opened(mine.privacyLayout).getComponent().getClassName());
        // Only the page address is checked for this entry, not its component.
        Intent privacy = opened(mine.privacyWebLayout);
        assertEquals("https://apps.quizhost.example/file/dtzq/doc/yinsi.html", privacy.getStringExtra("location"));
        Intent agreement = opened(mine.agreementLayout);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户注册协议", agreement.getStringExtra("title"));
        // The update entry starts nothing; it answers with a toast.
        mine.updateLayout.performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactShowsTheQrCodeAndSaves() {
        mine.contactLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Lets work posted to the main looper within 100 ms run before the save button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog.findViewById(R.id.tv_share).performClick();
        assertFalse(dialog.isShowing());
        // The saved picture lands in the app's external Pictures directory, and its first file
        // must hold data, so an empty file fails the test.
        File[] saved = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved.length > 0 && saved[0].length() > 0);
    }

    @Test
    public void recommendationsListOtherAppsAndOpenTheirLinks() throws Exception {
        // Built directly rather than through the recommend entry, since a started intent is not
        // launched.
        TuiJianActivity tui = Robolectric.buildActivity(TuiJianActivity.class).setup().get();
        until(() -> tui.recyclerView.getAdapter() != null);
        assertEquals(2, tui.recyclerView.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so a 1000 by
        // 1000 pass is forced before the first row is tapped.
        tui.recyclerView.measure(1000, 1000);
        tui.recyclerView.layout(0, 0, 1000, 1000);
        tui.recyclerView.getChildAt(0).performClick();
        Intent link = shadowOf(tui).getNextStartedActivity();
        // A row tap starts an ACTION_VIEW intent for the listed link rather than a component.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://www.pgyer.com/com.calvaria.new_stepn"), link.getData());
    }

    @Test
    public void restoredTabStillWorks() {
        // Recreation must hand back a MineFragment whose click handlers still work.
        MineFragment again = QuizTabs.restored(MineFragment.class);
        again.updateLayout.performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacySwitchStoresKaiguan() {
        // Stored as "1" first so the switch starts checked.
        AppHelper.setParam(context, "kaiguan", "1");
        YinSiActivity yinsi = Robolectric.buildActivity(YinSiActivity.class).setup().get();
        SwitchView sw = yinsi.findViewById(R.id.email_sb);
        assertTrue(sw.isChecked());
        sw.performClick();
        // Unchecking stores an empty string; the default "x" proves a value was written rather
        // than left missing.
        assertEquals("", AppHelper.getParam(context, "kaiguan", "x"));
        sw.performClick();
        assertEquals("1", AppHelper.getParam(context, "kaiguan", ""));
        yinsi.backLayout.performClick();
        // The back layout finishes the screen.
        assertTrue(yinsi.isFinishing());
    }
}
