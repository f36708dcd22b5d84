/*
 * Click listener that opens the dislike dialog of the mediation ad object given at construction,
 * once for each click on the view it is set on.
 */
package ad.ui;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdDislike;

public  class DislikeClickListener implements View.OnClickListener {
    public final MediationAdDislike dislike;

    public DislikeClickListener(MediationAdDislike dislike) {
        this.dislike = dislike;
    }

    @Override
    public void onClick(View v) {
        dislike.showDislikeDialog(); // 展示dislike弹窗
    }
}
