/*
 * Binds five TextViews and reads the fragment arguments for a sport-record detail page, holding
 * two number formats for it.
 */
package com.calvaria.new_stepn.fragment.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.network.csj.R;
import com.calvaria.new_stepn.base.BaseFragment;

import java.text.DecimalFormat;

public class SportRecordDetailsFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return 2131493058;
    }

    /**
     * df always gives two decimals (3.14159 becomes "3.14"), while intf drops the decimals and
     * rounds (12.6 becomes "13").
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat intf = new DecimalFormat("#");




    @Override
    public void initView(View rootView, Bundle savedInstanceState, ViewGroup container) {
        TextView tvName = rootView.findViewById(R.id.tv_option_c);
        TextView tvPrivacy = rootView.findViewById(R.id.tv_app_privacy);
        TextView tvPermission = rootView.findViewById(R.id.mine_copy);
        TextView tvAbout = rootView.findViewById(R.id.tv_option_b);
        TextView tvDeveloper =  rootView.findViewById(R.id.tv_app_developer);
        Bundle bundle = getArguments();

    }

    @Override
    public void initData() {

    }
}
