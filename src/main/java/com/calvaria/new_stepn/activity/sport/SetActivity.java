/*
 * Screen that only shows the activity_set layout and applies StatusBarUtil's status bar style in
 * onCreate; init does nothing.
 */
package com.calvaria.new_stepn.activity.sport;

import app.sport.util.StatusBarUtil;

import android.os.Bundle;

import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.base.BaseActivity;

public class SetActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        StatusBarUtil.setStatusBar(this,true);
    }

    @Override
    public void init() {

    }
}
