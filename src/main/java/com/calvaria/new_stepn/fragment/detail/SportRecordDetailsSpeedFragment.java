/*
 * Binds one TextView and reads the fragment arguments for the speed page of a sport record,
 * holding a two-decimal format.
 */
package com.calvaria.new_stepn.fragment.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.base.BaseFragment;

import java.text.DecimalFormat;

public class SportRecordDetailsSpeedFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return 2131493060;
    }

    /**
     * Always gives two decimals: 7.5 becomes "7.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void initView(View rootView, Bundle savedInstanceState, ViewGroup container) {
        TextView tvPermission = rootView.findViewById(R.id.tv_option_b);
        Bundle bundle = getArguments();

    }

    @Override
    public void initData() {

    }
}
