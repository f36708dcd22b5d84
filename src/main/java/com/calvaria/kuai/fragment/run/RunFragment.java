/*
 * Hosts two tabbed pages in a ViewPager2: a run-start page and a chart of the user's stored
 * records. initView finds the pager and tab views, and initData then attaches a PageAdapter and
 * links the tab titles to the pages with a TabLayoutMediator. The adapter creates each page once
 * and caches it, and it loads the chart page's records at the moment that page is built.
 */
package com.calvaria.kuai.fragment.run;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.kwad.sdk.R;
import app.data.account.AccountRealmHelper;
import app.data.account.RealmSession;
import app.storage.PreferenceStore;
import com.calvaria.kuai.base.BaseFragment;

public class RunFragment extends BaseFragment {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * Its length sets both the page count and the size of the adapter's fragment cache, and
     * position i gets the title at index i.
     */
    public String[] tabTitles = new String[]{"户外运动", "数据检测"};
    public Context context;

    public RunFragment(Context context) {
        this.context = context;
    }

    public RunFragment() {}

    @Override
    public void initView(View view, Bundle bundle, ViewGroup group) {
        if (context == null) context = requireContext();
        viewPager = view.findViewById(R.id.scan_pager);
        tabLayout = view.findViewById(R.id.top);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_run_pager;
    }

    @Override
    public void initData() {
        // The adapter casts context to FragmentActivity, so this fragment must be created with, or
        // hosted by, such an activity.
        PageAdapter pageAdapter = new PageAdapter(context);
        viewPager.setAdapter(pageAdapter);
        // A limit of 6 is above the two pages, so neither page is dropped once it has been
        // created.
        viewPager.setOffscreenPageLimit(6);
        // Swiping is turned off, so pages change only through the tabs.
        viewPager.setUserInputEnabled(false);
        //联动
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, false, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles[position]);
            }
        });
        //要执行这一句才是真正将两者绑定起来
        tabLayoutMediator.attach();
    }

    public class PageAdapter extends FragmentStateAdapter {
        /**
         * A cache indexed by position; createFragment builds a page only when its slot is empty
         * and returns the same instance afterwards.
         */
        public Fragment[] fragments;
        public PageAdapter(Context context) {
            super((FragmentActivity) context);
            fragments = new Fragment[tabTitles.length];
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (fragments[position] == null) {
                if (position == 0) {
                    RunPlayFragment runPlayFragment = new RunPlayFragment(context);
                    fragments[position] = runPlayFragment;
                }
                if (position == 1) {
                    // The data page charts the user's runs stored when the tab is built.
                    AccountRealmHelper store = new AccountRealmHelper(new RealmSession());
                    DataFragment dataFragment = new DataFragment(context, store.getRecords(
                            Integer.parseInt(PreferenceStore.getInstance().getString("userId", "0"))));
                    // The records are fetched before the realms are closed, so DataFragment keeps
                    // its list after the store is released.
                    store.closeRealms();
                    fragments[position] = dataFragment;
                }
            }
            return fragments[position];
        }

        @Override
        public int getItemCount() {
            return fragments.length;
        }
    }
}
