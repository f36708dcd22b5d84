/*
 * Hosts two tab pages in a ViewPager2 joined to a TabLayout whose tab titles come from tabTitles.
 * initView finds both views and falls back to hostActivity when no context was passed. initData
 * then builds PageAdapter, which must receive a FragmentActivity. The adapter creates each page
 * once and caches it: page 0 is a RunPlayFragment and page 1 a DataFragment filled with the
 * current user's step records.
 */
package com.calvaria.new_stepn.fragment.run;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.data.account.AccountRealmHelper;
import app.data.account.RealmSession;
import app.storage.PreferenceStore;

import com.anythink.network.csj.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.calvaria.new_stepn.base.BaseFragment;

public class RunFragment extends BaseFragment {

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public Context context;
    /**
     * Its length fixes the page count through the adapter's fragments array.
     */
    public String[] tabTitles = {"户外运动", "数据检测"};

    public RunFragment(Context ctx) {
        this.context = ctx;
    }

    public RunFragment() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        // The adapter casts this context to FragmentActivity, so whatever value ends up here must
        // be one, or a ClassCastException is thrown.
        if (context == null) context = hostActivity;
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tt_appdownloader_desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_run;
    }

    @Override
    public void initData() {
        PageAdapter adapter = new PageAdapter(context);

        viewPager.setAdapter(adapter);
        // The limit is larger than the two pages, so neither page is dropped while it is off
        // screen.
        viewPager.setOffscreenPageLimit(6);
        // 设置滑动关闭
        viewPager.setUserInputEnabled(false);
        // 创建关联
        new TabLayoutMediator(tabLayout, viewPager, false, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles[position]);
            }
        }).attach();
    }

    public class PageAdapter extends FragmentStateAdapter {

        /**
         * Caches created pages by position, so createFragment hands back the same instance when
         * asked again.
         */
        public Fragment[] fragments = new Fragment[tabTitles.length];

        public PageAdapter( Context context) {
            super((FragmentActivity) context);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (fragments[position] == null) {
                if (position == 0) {
                    RunPlayFragment fragment = new RunPlayFragment(context);
                    fragments[position] = fragment;
                }
                if (position == 1) {
                    // The data page charts the user's runs stored when the tab is built.
                    AccountRealmHelper store = new AccountRealmHelper(new RealmSession());
                    DataFragment fragment = new DataFragment(context, store.getRecords(
                            Integer.parseInt(PreferenceStore.getInstance().getString("userId", "0"))));
                    store.closeRealms();
                    fragments[position] = fragment;
                }
            }
            return fragments[position];
        }

        @Override
        public int getItemCount() {
            // Always two, matching tabTitles.
            return fragments.length;
        }
    }

}
