/*
 * Handles the server reply to a gold reward request for AdFragment. The JSON string is parsed into
 * a GoldResponse, and code 100 adds ten coins to the locally stored goldNum counter before the
 * reward dialog shows that amount. Any other code shows the server message as a toast.
 */
package app.fragment.callback;

import app.common.AppHelper;
import com.lzy.okgo.callback.StringCallback;
import app.response.GoldResponse;

import android.util.Log;

import com.google.gson.Gson;
import com.calvaria.kuai.fragment.AdFragment;

import okhttp3.Call;
import okhttp3.Response;

public class AdGoldRewardCallback extends StringCallback {
    public final AdFragment fragment;

    public AdGoldRewardCallback(AdFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object, Call call, Response response) {
        String result = (String) object;
        Log.e("ChouActivity", result + "10");
        Gson gson = new Gson();
        // Parsed with a plain Gson instance instead of AdLogger.parseResponse.
        GoldResponse goldResponse = gson.fromJson(result, GoldResponse.class);
        if (goldResponse.code == 100) {
            // This read-modify-write of the stored count starts from the default 0 when nothing is
            // stored yet, so a first reward turns 0 into 10.
            int goldNum = (int) AppHelper.getParam(fragment.requireContext(), "goldNum", 0);
            goldNum = goldNum + 10;
            AppHelper.setParam(fragment.requireContext(), "goldNum", goldNum);
            AdFragment.showRewardDialog(this.fragment, 10);
        } else {
            // Appending "" turns a null message into the text "null" instead of passing null to
            // the toast.
            AppHelper.showToast(this.fragment.requireContext(), goldResponse.msg + "");
        }

    }
}
