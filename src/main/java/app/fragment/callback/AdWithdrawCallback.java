/*
 * Handles the withdraw reply for AdFragment. The body is parsed into an AdResponse through
 * AdLogger.parseResponse. On code 100 the returned allowLTimes is stored and JiuActivity opens
 * with the amount, and otherwise the server message appears in a dialog.
 */
package app.fragment.callback;

import app.common.AppHelper;
import com.lzy.okgo.callback.StringCallback;
import app.response.AdResponse;
import app.common.util.log.AdLogger;

import android.content.Intent;

import com.calvaria.kuai.activity.ad.JiuActivity;
import com.calvaria.kuai.fragment.AdFragment;

import okhttp3.Call;
import okhttp3.Response;

public class AdWithdrawCallback extends StringCallback {

    public final AdFragment adFragment;

    public AdWithdrawCallback(AdFragment adFragment) {
        this.adFragment = adFragment;
    }

    @Override
    public void onSuccess(Object body, Call call, Response response) {
        String result = (String) body;
        AdResponse withdrawResponse = AdLogger.parseResponse("AdFragment", result, result, AdResponse.class);
        if (withdrawResponse.code == 100){
            AppHelper.setParam(this.adFragment.requireContext(), "allowLTimes", withdrawResponse.data.allowLTimes);
            Intent intent = new Intent(this.adFragment.requireContext(), JiuActivity.class);
            // Division by 100 happens in double arithmetic, so an amount of 250 reaches
            // JiuActivity as 2.5 under the extra "num" rather than being truncated to 2.
            intent.putExtra("num", (double) withdrawResponse.data.amount / 100);
            this.adFragment.startActivity(intent);
        }else{
            AppHelper.showDialog(this.adFragment.requireContext(), withdrawResponse.msg, "去提现");
        }
    }
}
