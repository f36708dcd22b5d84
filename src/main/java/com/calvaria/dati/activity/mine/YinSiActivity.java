/*
 * Shows a privacy switch backed by the stored "kaiguan" value, where any non-empty string means
 * on. Turning the switch on stores "1", turning it off stores an empty string, and the back row
 * closes the screen.
 */
package com.calvaria.dati.activity.mine;

import app.common.AppHelper;
import app.sport.util.StatusBarUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calvaria.dati.R;
import com.calvaria.new_stepn.base.BaseActivity;
import app.sport.core.widget.SwitchView;

public class YinSiActivity extends BaseActivity {


    public LinearLayout backLayout;

    @Override
    public void init() {
        StatusBarUtil.setStatusBar(YinSiActivity.this, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        SwitchView switchButton = findViewById(R.id.email_sb);

        backLayout = findViewById(R.id.italic);


        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String switchState = AppHelper.getParam(YinSiActivity.this,"kaiguan","").toString()+"";

        // The switch starts open for any non-empty stored value, e.g. "1".
        switchButton.setOpened(!switchState.equals("")?true:false);//true 打开  false关闭
        switchButton.setOnSwitchListener(new SwitchView.OnSwitchListener() {
            @Override
            public void onSwitchOn() {


                // Each change is saved at once, with no confirm step.
                AppHelper.setParam(YinSiActivity.this,"kaiguan","1");
            }

            @Override
            public void onSwitchOff() {


                AppHelper.setParam(YinSiActivity.this,"kaiguan","");
            }
        });

    }
}
