/*
 * Shows the current user's run totals, loads a banner ad, and starts a run screen whose successful
 * result refreshes those totals. initView must run before initData, because initData uses the
 * button and the ad container that initView looks up. initData creates the record store that
 * refreshStats reads and onDestroy closes. Request code 18 ties the launch in the click handler to
 * its handling in onActivityResult. After a finished run, the result is also passed on to sibling
 * fragments, and the host activity is marked RESULT_OK.
 */
package com.calvaria.new_stepn.fragment.run;

import app.core.AppConfig;
import app.data.account.AccountRealmHelper;
import app.data.account.RealmSession;
import app.sport.core.model.StepRecord;
import app.fragment.listener.banner.RunPlayBannerListener;
import app.storage.PreferenceStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.fragment.app.Fragment;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.kuai.activity.sport.SportMapActivity;
import com.calvaria.new_stepn.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

public class RunPlayFragment extends BaseFragment {
    public Context context;

    public TextView distanceView;
    public TextView runCountView;
    public TextView durationView;
    public Button startButton;
    public FrameLayout adContainer;
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public AccountRealmHelper recordStore = null;

    @Override
    public void initView(View rootView, Bundle savedInstanceState, ViewGroup container) {
        // Instances made through the no-argument constructor have no context, so the host activity
        // field inherited from the base class is used instead.
        if (context == null) context = hostActivity;
        distanceView = rootView.findViewById(R.id.unchecked);
        runCountView = rootView.findViewById(com.calvaria.new_stepn.R.id.ic_language_green);
        durationView = rootView.findViewById(com.kwad.sdk.R.id.uniform);
        startButton = rootView.findViewById(com.calvaria.new_stepn.R.id.bt_each_sport);
        adContainer = rootView.findViewById(com.google.android.material.R.id.barrier);
    }

    @Override
    public int getLayoutId() {
        return com.calvaria.new_stepn.R.layout.fragment_run_play;
    }

    @Override
    public void initData() {
        // The store must exist before refreshStats runs; if it were null there, the resulting
        // exception would be swallowed and the totals would stay blank.
        recordStore = new AccountRealmHelper(new RealmSession());
        refreshStats();
        startButton.setOnClickListener(v -> {
            MobclickAgent.onEvent(requireContext(), "RunPlayFragment");
            Intent intent = new Intent(context, SportMapActivity.class);
            // The code 18 must match the check in onActivityResult, or a finished run would not
            // refresh anything.
            startActivityForResult(intent, 18);
        });
        // This reads the fifth platform entry, so the list needs at least five items or get
        // throws.
        String adUnitId = AppConfig.platforms.get(4).bannerId;
        ATBannerView banner = new ATBannerView(requireActivity());
        banner.setPlacementId(adUnitId);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The banner spans the full screen width in pixels and takes whatever height its content
        // needs.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        banner.setLayoutParams(layoutParams);
        adContainer.addView(banner);
        banner.setBannerAdListener(new RunPlayBannerListener(this, banner));
        banner.setScenario("banner_ad_show_1");
        banner.loadAd();
    }

    public RunPlayFragment(Context context) {
        this.context = context;
    }

    public RunPlayFragment() {
    }

    /**
     * Sums every stored record of the current user into totals. A missing "userId" preference
     * defaults to "0", and a non-numeric id makes parseInt throw. That exception, like any other,
     * is swallowed and leaves the views unchanged.
     */
    public final void refreshStats() {
        try {
            String userId = PreferenceStore.getInstance().getString("userId", "0");
            List<StepRecord> recordList = recordStore.getRecords(Integer.parseInt(userId));
            if (recordList != null) {
                // Distance is summed in meters and duration in seconds, then converted for display
                // below.
                double totalDistanceMeter = 0;
                long totalDurationSecond = 0;
                for (StepRecord record : recordList) {
                    totalDistanceMeter += record.getDistance();
                    totalDurationSecond += record.getDuration();
                }
                // For example, records of 1500 m and 2500 m give 4000 / 1000, shown as "4.00"; 90
                // seconds in total gives 90 / 60, shown as "1.50".
                distanceView.setText(decimalFormat.format(totalDistanceMeter / 1000.0));
                // The run count is the number of stored records, whatever their distance,
                // including zero-length ones.
                runCountView.setText(String.valueOf(recordList.size()));
                durationView.setText(decimalFormat.format(totalDurationSecond / 60.0));
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed run is ignored, even when the request code is 18.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 18) {
            refreshStats();
            // The other open tabs (the date tab) reload after the run too.
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                // Skipping this fragment stops it from calling its own handler again and recursing
                // without end.
                if (fragment != this) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
            // Passes the success on to whatever started the host activity.
            hostActivity.setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onDestroy() {
        // The store is null when initData never ran, so the close is guarded.
        if (recordStore != null) {
            recordStore.closeRealms();
        }
        super.onDestroy();
    }
}
