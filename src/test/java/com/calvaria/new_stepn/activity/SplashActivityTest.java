/*
 * Tests for where the launch screen sends the user. launch() sets the screen up and advances the
 * main looper by 500 ms so its delayed routing step runs. Preferences stored beforehand decide the
 * target. Without the appFirst flag it goes to the consent screen, and with only the flag it goes
 * to login. A stored refresh token is exchanged with the server and leads to the tab screen on
 * success, or to login when the token is unknown or the server cannot be reached. Multi-window
 * mode and developer mode each stop it.
 */
package com.calvaria.new_stepn.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import app.common.AppHelper;
import app.test.Api;
import app.test.AppRunner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class SplashActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 500 ms of looper time covers the delay before the screen routes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        return splash;
    }

    @Test
    public void firstLaunchOpensConsent() {
        Activity splash = launch();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensLogin() {
        // Storing appFirst as "1" marks consent as already given.
        AppHelper.setParam(ctx, "appFirst", "1");
        Activity splash = launch();
        assertEquals(LoginWXActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void knownRefreshTokenOpensTabScreen() throws Exception {
        String token = Api.login(ctx, "ZOULU").get("token").getAsString();
        Activity splash = launch();
        assertEquals(MainActivity.class.getName(), Api.next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The token stored after launch differs from the one login returned, which shows the
        // refresh replaced it.
        assertNotEquals(token, AppHelper.getParam(ctx, "token", ""));
    }

    @Test
    public void unknownRefreshTokenOpensLogin() throws Exception {
        Api.start();
        AppHelper.setParam(ctx, "token", "old");
        // No login is done, so the server does not know this refresh token.
        AppHelper.setParam(ctx, "refresh_token", "unknown");
        Activity splash = launch();
        assertEquals(LoginWXActivity.class.getName(), Api.next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refreshWithoutNetworkOpensLogin() throws Exception {
        Api.login(ctx, "ZOULU");
        // Port 9 on the loopback address refuses the refresh request; the finally block runs
        // Api.start even when an assertion fails.
        System.setProperty("api.base", "http://127.0.0.1:9");
        try {
            Activity splash = launch();
            assertEquals(LoginWXActivity.class.getName(), Api.next(splash).getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            Api.start();
        }
    }

    @Test
    public void multiWindowClosesTheScreenWhenSystemUiLacksItsText() {
        assertTrue(Api.closesInMultiWindow(SplashActivity.class));
    }

    @Test
    public void developerModeStopsBeforeRefresh() throws Exception {
        String token = Api.login(ctx, "ZOULU").get("token").getAsString();
        // Setting ADB_ENABLED to 1 puts the device in developer mode as the screen sees it.
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Activity splash = launch();
        Api.settle();
        assertEquals("请关闭开发者模式或断开adb", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The token is unchanged, which shows the refresh never ran.
        assertEquals(token, AppHelper.getParam(ctx, "token", ""));
    }
}
