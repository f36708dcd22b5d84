/*
 * Drives the home list into the typing screen. With the first-run flag set, MainActivity opens on
 * a home list, and clicking its first row starts an activity that carries the row's title. The
 * test then builds DaZiActivity from that intent and types the title into its input.
 */
package com.calvaria.kuai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppHelper;

import com.calvaria.kuai.activity.DaZiActivity;
import com.calvaria.kuai.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(app.test.AppRunner.class)
public class DaZiTest {
    @Test
    public void homeListsTypingTextsAndARowOpensTheTypingScreen() {
        AppHelper.setParam(RuntimeEnvironment.getApplication(), "first", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.homeFragment.recyclerView;
        // Measuring and laying out the list by hand makes it bind rows as child views before
        // getChildAt(0) is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView row = list.getChildAt(0).findViewById(R.id.title);
        list.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(row.getText().toString(), started.getStringExtra("title"));

        DaZiActivity typing = Robolectric.buildActivity(DaZiActivity.class, started).setup().get();
        assertEquals(row.getText().toString(), ((TextView) typing.findViewById(R.id.title)).getText().toString());
        ((EditText) typing.findViewById(R.id.dazi_input)).setText(row.getText());
        assertEquals("打字完成", ShadowToast.getTextOfLatestToast());
    }
}
