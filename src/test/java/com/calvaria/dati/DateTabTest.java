/*
 * Logs in as ZQDT, starts the tab screen on the R.id.right_side tab, recreates it as a rotation
 * does, and checks that the restored DateFragment shows its title and its empty layout.
 */
package com.calvaria.dati;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.calvaria.dati.fragment.DateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.test.Api;

/** The quiz's calendar tab, from the quiz app's start. */
@RunWith(app.test.AppRunner.class)
public class DateTabTest {
    @Test
    public void restoredTabShowsTheCalendarOfNoRecords() throws Exception {
        Api.login(org.robolectric.RuntimeEnvironment.getApplication(), "ZQDT");
        QuizTabs.start(R.id.right_side);
        DateFragment again = QuizTabs.restored(DateFragment.class);
        assertEquals("历史运动列表", again.titleText.getText().toString());
        assertEquals(View.VISIBLE, again.emptyLayout.getVisibility());
    }
}
