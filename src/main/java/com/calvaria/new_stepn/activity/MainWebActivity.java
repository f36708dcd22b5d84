/*
 * Shows a web page whose address arrives as the "location" intent extra, with a back area that
 * just closes the screen. init() stores the extra. onCreate then configures the WebView and loads
 * the address only if it is non-null, so the extra must already be read by that check.
 */
package com.calvaria.new_stepn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.base.BaseActivity;

public class MainWebActivity extends BaseActivity {

    public LinearLayout backLayout;

    public WebView webView;

    public String url;

    @Override
    public void init() {
        Intent intent = getIntent();
        url = intent.getStringExtra("location");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        backLayout = findViewById(R.id.left_layout);
        webView = findViewById(R.id.web_view);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        //允许WebView使用JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // This layout algorithm is replaced further down by SINGLE_COLUMN, and the later call is
        // the one in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        //支持viewport
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //隐藏缩放工具
        webSettings.setBuiltInZoomControls(false);
        //支持多窗口
        webSettings.setSupportMultipleWindows(true);
//开启DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
