/*
 * Builds the typing screen in init. It shows the picked text as the title and watches the input
 * field, showing a toast once the typed text equals it; back closes the screen.
 */
package com.calvaria.kuai.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.calvaria.kuai.R;
import com.calvaria.kuai.base.BaseActivity;

import app.common.AppHelper;

/** Typing screen: the text of the picked row (extra "title") is typed out until it matches. */
public class DaZiActivity extends BaseActivity {
    @Override
    public void init() {
        setContentView(R.layout.activity_dazi);
        // Without the extra, text is null; equals(null) is false, so completion never fires.
        String text = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(text);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        EditText input = findViewById(R.id.dazi_input);
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Checked after every edit and matched exactly, case and spacing included;
                // deleting a character and retyping it shows the toast again.
                if (s.toString().equals(text)) AppHelper.showToast(DaZiActivity.this, "打字完成");
            }
        });
    }
}
