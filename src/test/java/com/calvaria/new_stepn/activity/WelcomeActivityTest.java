/*
 * Tests for the consent screen. Agreeing stores the appFirst flag and opens login. Disagreeing
 * opens a confirm dialog whose right button dismisses it and whose left button closes the screen.
 * Two clickable spans in the policy text open the user agreement screen and the privacy web page.
 */
package com.calvaria.new_stepn.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.common.AppHelper;
import app.test.AppRunner;

import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.activity.mine.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppRunner.class)
public class WelcomeActivityTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets a freshly set-up screen
     * from this initializer.
     */
    private final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

    @Test
    public void agreeOpensLogin() {
        welcome.findViewById(R.id.agree).performClick();
        assertEquals(LoginWXActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // "1" is the value the launch screen reads to skip consent.
        assertEquals("1", AppHelper.getParam(welcome, "appFirst", ""));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void disagreeAsksAgain() {
        welcome.findViewById(R.id.disagree).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The right button only dismisses the dialog; the second round uses the left button, which
        // finishes the screen.
        dialog.findViewById(R.id.rightExit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(welcome.isFinishing());

        welcome.findViewById(R.id.disagree).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.leftExit).performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void policyLinksOpenAgreementAndPrivacy() {
        TextView policy = welcome.findViewById(R.id.policy);
        Spanned text = (Spanned) policy.getText();
        // Offsets 85 and 93 fall inside the two links of the policy text, and a one-character
        // range picks the span covering it, so editing the text shifts these offsets.
        text.getSpans(85, 86, ClickableSpan.class)[0].onClick(policy);
        Intent agreement = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户注册协议", agreement.getStringExtra("title"));

        text.getSpans(93, 94, ClickableSpan.class)[0].onClick(policy);
        Intent privacy = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://app-docs.example/file/doc/yinsi.html", privacy.getStringExtra("location"));
    }
}
