package app.fragment.listener;

import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;

import app.step.sport.model.StepResponse;

import com.calvaria.new_stepn.fragment.HomeFragment;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles the step input reply; replies other than code 100 are silently ignored.
 */
public class HomeInputCallback extends StringCallback {
    public final HomeFragment homeFragment;

    public HomeInputCallback(HomeFragment fragment) {
        this.homeFragment=fragment;
    }

    @Override
    public void onSuccess(Object response, Call call, Response response1) {
        final String responseString = (String) response;
        final StepResponse createBody = (StepResponse) AdLogger.parseResponse("HomeFragment", responseString, responseString, StepResponse.class);
        if (createBody.code == 100) {
            // Throws NumberFormatException if the step input text is empty or not a whole number.
            Integer.parseInt(HomeFragment.getStepInput(homeFragment).getText().toString());
            throw null;
        }
    }
}
