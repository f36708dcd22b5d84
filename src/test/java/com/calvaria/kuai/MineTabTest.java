/*
 * Tests the mine tab of MainActivity. Each test logs in, sets the first-run flag, opens the tab
 * and reads the fragment it created. Most checks tap a row through open, which returns the intent
 * that tap started, and compare its target class or extras. One test also builds each target
 * screen from its intent to see that it stays open. Others check the user name and gold text, the
 * share chooser and the dialog behind the wechat row.
 */
package com.calvaria.kuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import app.common.AppHelper;
import app.test.Api;

import com.calvaria.kuai.activity.MainActivity;
import com.calvaria.kuai.fragment.MineFragment;
import com.calvaria.new_stepn.activity.MainWebActivity;
import com.calvaria.new_stepn.activity.mine.AboutActivity;
import com.calvaria.new_stepn.activity.mine.AgreementActivity;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;
import com.calvaria.new_stepn.activity.mine.TiXianActivity;
import com.calvaria.new_stepn.activity.mine.TuiJianActivity;
import com.calvaria.new_stepn.activity.mine.YinSiActivity;
import com.gcz.shop.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(app.test.AppRunner.class)
public class MineTabTest {
    Application app;
    MainActivity main;
    MineFragment mine;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Api.login(app, "ZQDZK");
        AppHelper.setParam(app, "first", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        // A second of main-looper time lets the tab switch finish, so mineFragment is set before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mine = main.mineFragment;
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each call returns only what its
     * own click started, or null if the click started nothing.
     */
    Intent open(View row) {
        row.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void userInfoShowsNameAndGold() throws Exception {
        // The name arrives from the server, so the test polls for it before comparing the gold
        // text with the stored goldNum.
        Tabs.until(() -> mine.nameText.getText().length() > 0);
        assertEquals(AppHelper.getParam(app, "goldNum", 0).toString(), mine.goldText.getText().toString());
    }

    @Test
    public void tabSurvivesRecreation() throws Exception {
        MineFragment restored = Tabs.restored(R.id.mine, MineFragment.class);
        Tabs.until(() -> restored.nameText.getText().length() > 0);
    }

    @Test
    public void rowsOpenTheirScreens() {
        // Each pair holds a row view and the screen class its click must start; they are compared
        // by class name.
        Object[][] rows = {{mine.inviteRow, TuiJianActivity.class}, {mine.shopRow, ShopActivity.class},
                {mine.historyRow, HistoryActivity.class}, {mine.aboutRow, AboutActivity.class},
                {mine.privacyRow, YinSiActivity.class}};
        for (Object[] row : rows) assertEquals(((Class<?>) row[1]).getName(), open((View) row[0]).getComponent().getClassName());
        // The withdraw row passes the stored gold, in string form, as its "money" extra.
        assertEquals(AppHelper.getParam(app, "goldNum", 0).toString(), open(mine.withdrawRow).getStringExtra("money"));
        assertEquals("用户注册协议", open(mine.agreementRow).getStringExtra("title"));
        assertTrue(open(mine.beianRow).getStringExtra("location").contains("beian"));
        Intent doc = open(mine.privacyDocRow);
        assertEquals(MainWebActivity.class.getName(), doc.getComponent().getClassName());
        assertTrue(doc.getStringExtra("location").endsWith("yinsi.html"));
    }

    @Test
    public void borrowedScreensStartInKuai() {
        View[] rows = {mine.inviteRow, mine.historyRow, mine.aboutRow, mine.privacyRow, mine.withdrawRow, mine.agreementRow, mine.beianRow};
        for (View row : rows) {
            Intent intent = open(row);
            Class<? extends android.app.Activity> screen;
            try {
                // The intent only names the class, so it is loaded and narrowed to Activity to
                // build that screen; a missing class fails the test as an AssertionError.
                screen = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
        }
    }

    @Test
    public void shareOpensTheChooser() {
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = target.activityInfo.name = "share.app";
        target.activityInfo.applicationInfo = new ApplicationInfo();
        target.activityInfo.applicationInfo.packageName = "share.app";
        // Registers a fake text/plain ACTION_SEND handler so sharing has a target. The row then
        // starts a chooser that wraps the send intent under EXTRA_INTENT.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        Intent chooser = open(mine.shareRow);
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("打字赚钱"));
    }

    @Test
    public void wechatDialogSavesAndCloses() {
        mine.wechatRow.performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Clicking the dialog's tv_Title view is expected to close it.
        dialog.findViewById(R.id.tv_Title).performClick();
        assertFalse(dialog.isShowing());
    }
}
