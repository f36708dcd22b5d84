// Stand-in for the shop module's screen (com.gcz.shop.ShopActivity): a plain screen saying it is the shop.
package com.gcz.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ShopActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("商城");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
