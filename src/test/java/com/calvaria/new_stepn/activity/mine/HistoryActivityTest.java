/*
 * Signs in and opens the history screen, then waits for the seven-day data to arrive. It checks
 * the two tab titles, that the bar chart on the first page and the line chart on the second each
 * hold seven entries, and that a banner is the first child of the banner container.
 */
package com.calvaria.new_stepn.activity.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import app.test.Api;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.new_stepn.fragment.run.DataFragment;
import com.calvaria.new_stepn.fragment.run.RunHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(app.test.AppRunner.class)
public class HistoryActivityTest {
    @Test
    public void sevenDaysFillTheTwoTitledPagesUnderABanner() throws Exception {
        Api.login(RuntimeEnvironment.getApplication(), "ZOULU");
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Polls up to 1000 times at 10 ms each for the pager adapter, idling the looper every
        // round; one more idle afterwards lets the pages fill their charts.
        for (int i = 0; i < 1000 && a.viewPager.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idle();
        HistoryActivity.HistoryPagerAdapter adapter = (HistoryActivity.HistoryPagerAdapter) a.viewPager.getAdapter();
        assertEquals("运动数据", a.tabLayout.getTabAt(0).getText());
        assertEquals("金币数据", a.tabLayout.getTabAt(1).getText());
        // Pages are read by index from the adapter's fragments array: 0 is the data bar chart and
        // 1 is the run history line chart.
        assertEquals(7, ((DataFragment) adapter.fragments[0]).barChart.getData().getEntryCount());
        assertEquals(7, ((RunHistoryFragment) adapter.fragments[1]).lineChart.getData().getEntryCount());
        assertTrue(a.bannerContainer.getChildAt(0) instanceof ATBannerView);
    }
}
