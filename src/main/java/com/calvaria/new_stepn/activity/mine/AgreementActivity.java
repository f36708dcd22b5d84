/*
 * Agreement screen. It sets its layout, copies the caller's "title" extra into the title TextView,
 * and gives the back button an AgreementFinishClick bound to this activity.
 */
package com.calvaria.new_stepn.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.base.BaseActivity;

import app.listener.AgreementFinishClick;

/**
 * Shows the agreement named by the "title" extra; back closes it.
 */
public class AgreementActivity extends BaseActivity {
    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.agreement_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.agreement_back).setOnClickListener(new AgreementFinishClick(this));
    }
}
