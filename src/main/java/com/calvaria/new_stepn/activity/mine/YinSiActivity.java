/*
 * Screen with a back button and one switch whose state is kept through AppHelper under the key
 * kaiguan. Any non-empty stored value counts as on, and toggling writes "1" or an empty string.
 */
package com.calvaria.new_stepn.activity.mine;

import app.common.AppHelper;
import app.sport.util.StatusBarUtil;
import app.sport.core.widget.SwitchView;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.R;
import com.calvaria.new_stepn.base.BaseActivity;

public class YinSiActivity extends BaseActivity {
    public LinearLayout backLayout;

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(com.calvaria.new_stepn.R.layout.activity_yinsi);
          SwitchView switchView = findViewById(R.id.test_checkbox_android_button_tint);
          backLayout = findViewById(com.calvaria.new_stepn.R.id.activity_bianji_fanhui);
          backLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    finish();
               }
          });
          // Because the default is an empty string, the switch starts closed until it has been
          // turned on once.
          boolean kaiguan=!AppHelper.getParam(YinSiActivity.this, "kaiguan", "").toString().equals("");
          switchView.setOpened(kaiguan);
          switchView.setOnSwitchListener(new SwitchView.OnSwitchListener() {
               @Override
               public void onSwitchOn() {
                    AppHelper.setParam(YinSiActivity.this, "kaiguan", "1");
               }

               @Override
               public void onSwitchOff() {
                    // Writing an empty string here makes the check in onCreate read the switch as
                    // off next time.
                    AppHelper.setParam(YinSiActivity.this, "kaiguan", "");
               }
          });
     }

     @Override
     public void init() {
         StatusBarUtil.setStatusBar(this,true);
     }
}
