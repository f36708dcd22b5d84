/*
 * One test checks that the web screen loads the URL from the "location" extra into its WebView and
 * that clicking the left header layout finishes the screen.
 */
package com.calvaria.new_stepn.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import app.test.AppRunner;

import com.calvaria.new_stepn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class MainWebActivityTest {
    @Test
    public void loadsLocationAndBackFinishes() {
        String url = "https://app-docs.example/file/doc/yinsi.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class).putExtra("location", url);
        MainWebActivity web = Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
        // The WebView shadow records the last URL passed to loadUrl.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.left_layout).performClick();
        assertTrue(web.isFinishing());
    }
}
