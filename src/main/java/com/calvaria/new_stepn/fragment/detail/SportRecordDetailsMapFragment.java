/*
 * Shows the record's date and time on the map page: initView binds the date and time views, and
 * initData reads the arguments and the current clock and then sets both texts.
 */
package com.calvaria.new_stepn.fragment.detail;

import app.core.App;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.network.csj.R;
import com.calvaria.new_stepn.base.BaseFragment;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SportRecordDetailsMapFragment extends BaseFragment {
    /**
     * Bound in initView; initData writes to them, so initView must run first.
     */
    public TextView timeText,dateText;
    @Override
    public int getLayoutId() {
        return 2131493059;
    }

    DecimalFormat df = new DecimalFormat("0.00");


    @Override
    public void initView(View rootView, Bundle savedInstanceState, ViewGroup container) {
        TextView tvName = rootView.findViewById(R.id.tv_option_c);
        TextView tvPrivacy = rootView.findViewById(R.id.tv_app_privacy);

        timeText = rootView.findViewById(2131297759);
        dateText = rootView.findViewById(R.id.tv_app_name);

    }

    @Override
    public void initData() {
        // Pool size grows with the cores: 4 processors give 4*2+3 = 11 threads.
        ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 3);
        Bundle bundle = getArguments();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so dateArgs adds 1: March gives 2, which becomes 3.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.HOUR is the 12-hour field (0 to 11), so 14:05 gives 2.
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);

        Object[] dateArgs = {month + 1, day};
        App.on();
        dateText.setText("");
        // Minutes below 10 get a leading "0": 5 becomes "05", while 12 stays the number 12.
        Object[] timeArgs = {hour, minute < 10 ? "0" + minute : minute};
        App.on();
        timeText.setText("");

    }
}
