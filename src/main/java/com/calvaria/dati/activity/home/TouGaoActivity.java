/*
 * Editor screen for one submission: back closes it, and submit checks the text, saves it through
 * AppHelper.setParam and then closes.
 */
package com.calvaria.dati.activity.home;

import android.os.Bundle;
import android.widget.EditText;

import app.common.AppHelper;

import com.calvaria.dati.R;
import com.calvaria.new_stepn.base.BaseActivity;

/** 投稿: the user writes a question for the bank; it is kept under pref "tougao". */
public class TouGaoActivity extends BaseActivity {
    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tougao);
        EditText text = findViewById(R.id.et_tougao);
        findViewById(R.id.tv_tougao_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_tougao_submit).setOnClickListener(v -> {
            // Whitespace-only text counts as empty: the user gets a toast and stays on the screen.
            if (text.getText().toString().trim().isEmpty()) {
                AppHelper.showToast(this, "请输入题目");
                return;
            }
            // The text is saved untrimmed, and because the key is fixed, each submission replaces
            // the previous one.
            AppHelper.setParam(this, "tougao", text.getText().toString());
            AppHelper.showToast(this, "投稿已保存");
            finish();
        });
    }
}
