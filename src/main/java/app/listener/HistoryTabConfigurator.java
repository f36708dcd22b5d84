/*
 * Labels each tab that a TabLayoutMediator creates on the history page with the owner's tabTitles
 * entry at the same index.
 */
package app.listener;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;

public class HistoryTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy{
    public final HistoryActivity owner;

    public HistoryTabConfigurator(HistoryActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // A position beyond the end of tabTitles throws ArrayIndexOutOfBoundsException, so the
        // array needs an entry for every page.
        tab.setText(owner.tabTitles[position]);
    }
}
