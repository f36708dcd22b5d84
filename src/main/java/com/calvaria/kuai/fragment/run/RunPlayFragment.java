/*
 * Shows the user's totals for distance, run count and duration, starts the location permission
 * flow when the start button is tapped, and loads a banner ad. initData opens the record store,
 * fills the totals through loadRecords, wires the start button and requests the banner. The banner
 * listeners receive this fragment. When an activity returns an OK result for request code 18, the
 * totals are reloaded, and onDestroy closes the store and destroys the ad if one was set.
 */
package com.calvaria.kuai.fragment.run;

import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.data.account.RealmSession;
import app.data.account.AccountRealmHelper;
import app.sport.core.model.StepRecord;
import app.storage.PreferenceStore;

import app.permission.PermissionConstants;
import app.permission.PermissionRequester;
import app.run.banner.BannerAdLoadListener;
import app.run.banner.BannerDislikeListener;
import app.run.banner.BannerInteractionListener;
import app.run.banner.MediationBannerListener;
import app.run.banner.RunPlayPermissionAction;
import app.util.ClickThrottle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.qq.e.R;
import com.calvaria.kuai.base.BaseFragment;
import com.calvaria.new_stepn.permission.PermissionActivity;

import java.text.DecimalFormat;
import java.util.List;

public class RunPlayFragment extends BaseFragment {
    /**
     * Used for both distance and duration, so each is shown with exactly two decimals.
     */
    public DecimalFormat format = new DecimalFormat("0.00");
    public TextView distanceText;
    public TextView countText;
    public TextView durationText;
    public Button startButton;
    public FrameLayout adContainer;
    public Context context;
    /**
     * Opened in initData and closed in onDestroy; loadRecords reads from it, so it must exist
     * before any reload.
     */
    public AccountRealmHelper recordRepository = null;
    /**
     * Destroyed in onDestroy when it has been set.
     */
    public TTNativeExpressAd adView;
    public TTAdNative.NativeExpressAdListener bannerAdListener;
    public TTNativeExpressAd.ExpressAdInteractionListener adInteractionListener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    /**
     * The context passed here is used to inflate and show the notice dialog; the no-argument form
     * falls back to requireContext in initView.
     */
    public RunPlayFragment(Context context) {
        this.context = context;
    }

    public RunPlayFragment() {}

    @Override
    public void initView(View view, Bundle bundle, ViewGroup group) {
        if (context == null) context = requireContext();
        distanceText = view.findViewById(R.id.distance_text);
        countText = view.findViewById(R.id.count_text);
        durationText = view.findViewById(R.id.duration_text);
        startButton = view.findViewById(R.id.start);
        adContainer = view.findViewById(R.id.ad_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_run;
    }

    @Override
    public void initData() {

        // The store must be created before loadRecords, which calls getRecords on it.
        recordRepository = new AccountRealmHelper(new RealmSession());
        loadRecords();
        startButton.setOnClickListener(view -> {
            // The notice dialog appears only while the "quanxian" parameter still equals "0".
            Object status = AppHelper.getParam(requireContext(), "quanxian", "0");
            if (status.equals("0")) {
                // 说明获取位置的用途
                try {
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null, false);
                    AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).setView(dialogView).create();
                    dialog.setCancelable(false);
                    TextView titleView = dialogView.findViewById(R.id.name);
                    TextView btnView = dialogView.findViewById(R.id.yes);
                    TextView messageView = dialogView.findViewById(R.id.message2);
                    ImageView imageView = dialogView.findViewById(R.id.iv_close);
                    imageView.setOnClickListener(v -> dialog.dismiss());
                    titleView.setText("提示");
                    messageView.setText("获取位置以便获取跑步起点位置");
                    btnView.setText("确认");
                    btnView.setOnClickListener(v -> {
                        // Taps repeated in quick succession are ignored.
                        if (ClickThrottle.isFastClick()) {
                            return;
                        }
                        dialog.dismiss();
                    });
                    Handler handler = new Handler();
                    // Dismisses the notice automatically after 6000 ms if the user has not closed
                    // it, and ignores errors from a dialog that is already gone.
                    handler.postDelayed(() -> {
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    }, 6000L);
                    dialog.show();
                } catch (Exception e) {
                }
            }
            // 检查定位权限
            FragmentActivity mActivity = RunPlayFragment.this.getActivity();
            // The permission request runs on every tap, whether or not the notice was shown, and
            // it does not wait for the dialog to close.
            String[] permissions = PermissionConstants.LOCATION_PERMISSIONS;
            String message = getResources().getString(R.string.app_name) + "需要获取位置以便获取起点位置";
            RunPlayPermissionAction mRunPlayPermissionAction = new RunPlayPermissionAction(RunPlayFragment.this);

            PermissionRequester.PermissionRequest permissionRequest = new PermissionRequester.PermissionRequest(mActivity, null);
            permissionRequest.permissions = permissions;
            permissionRequest.callback = mRunPlayPermissionAction;
            PermissionRequester requester = new PermissionRequester();
            requester.request = permissionRequest;
            // The request is issued only when at least one permission is listed.
            if (permissionRequest.permissions != null && permissionRequest.permissions.length != 0) {
                requester.requestPermissions();
            }
            // A PermissionActivity host is given the requester so that it can route the permission
            // result back to it.
            if (permissionRequest.activity instanceof PermissionActivity) {
                ((PermissionActivity) permissionRequest.activity).setPermissionRequest(requester);
            }
        });
        // banner广告初始化
        AdSlot bannerAdSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setImageAcceptedSize(BannerViewUtil.dpToPx(requireContext(), 350f), BannerViewUtil.dpToPx(requireContext(), 150f))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMediationNativeToBannerListener(new MediationBannerListener(RunPlayFragment.this)).build()).build();
        // The banner slot asks for a 350 by 150 dp image converted to pixels, and the load result
        // is delivered to the listener created below.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(requireContext());
        bannerAdListener = new BannerAdLoadListener(RunPlayFragment.this);
        adInteractionListener = new BannerInteractionListener(RunPlayFragment.this);
        // The interaction and dislike listeners are stored in fields so that they can be used once
        // an ad has been loaded.
        dislikeCallback = new BannerDislikeListener(RunPlayFragment.this);
        ttAdNative.loadBannerExpressAd(bannerAdSlot, bannerAdListener);
    }

    /**
     * 加载历史记录
     */
    public final void loadRecords() {
        try {
            // Any failure, including a stored user id that is not a number, is caught below and
            // leaves the totals as they were.
            List<StepRecord> recordList = recordRepository.getRecords(Integer.parseInt(PreferenceStore.getInstance().getString("userId", "0")));
            if (recordList != null) {
                double distance = 0;
                long duration = 0;
                for (StepRecord record : recordList) {
                    distance += record.getDistance();
                    duration += record.getDuration();
                }
                // The sums are divided by 1000 and by 60: distances of 1500 and 2250 give 3.75,
                // and durations of 600 and 330 give 930 / 60 = "15.50".
                distanceText.setText(format.format(distance / 1000.0));
                countText.setText(String.valueOf(recordList.size()));
                durationText.setText(format.format(duration / 60.0));
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; any other result leaves the totals untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 18:
                loadRecords();
                // After refreshing the totals, the OK result is passed on to the hosting activity.
                requireActivity().setResult(Activity.RESULT_OK);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The store is null if initData never ran, so it is checked before closing.
        if (recordRepository != null) {
            recordRepository.closeRealms();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
