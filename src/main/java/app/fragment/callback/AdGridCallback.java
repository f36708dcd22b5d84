/*
 * Fills AdFragment's recycler view from a grid-list reply. The body is parsed into a GridResponse
 * through AdLogger.parseResponse. On code 100 the view gets a three-column vertical grid whose
 * DayMoneyAdapter holds the returned list, and any other code shows the server message as a toast.
 */
package app.fragment.callback;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;
import app.response.GridResponse;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calvaria.kuai.adapter.DayMoneyAdapter;
import com.calvaria.kuai.fragment.AdFragment;

import okhttp3.Call;
import okhttp3.Response;

public class AdGridCallback extends StringCallback {

    public final AdFragment fragment;
    public AdGridCallback(AdFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onSuccess(Object object, Call call, Response response) {
        // A reply that comes after the fragment has left (e.g. the screen was recreated) is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        String result = (String) object;
        GridResponse gridResponse = AdLogger.parseResponse("ADFragment", result, result, GridResponse.class);
        if (gridResponse.getCode() == 100) {
            // Three columns per row, vertical scrolling, not reversed: seven items lay out as rows
            // of 3, 3 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.fragment.requireContext(), 3, GridLayoutManager.VERTICAL, false);
            this.fragment.recyclerView.setLayoutManager(gridLayoutManager);
            DayMoneyAdapter adapter = new DayMoneyAdapter();
            // The adapter's context and items are assigned as plain fields before the adapter is
            // attached to the view.
            adapter.context = this.fragment.requireContext();
            adapter.items = gridResponse.getData().list;
            this.fragment.recyclerView.setAdapter(adapter);
        } else {
            // Appending "" shows the text "null" rather than passing a null message.
            AppHelper.showToast(this.fragment.requireContext(), gridResponse.getMsg() + "");
        }
    }
}
