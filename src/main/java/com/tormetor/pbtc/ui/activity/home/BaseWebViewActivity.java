/*
 * Shows a web page: StartWebView packs a title and URL into Intent extras, and initViews reads
 * them back to set the title bar and load the page.
 */
package com.tormetor.pbtc.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormetor.pbtc.R;
import com.tormetor.pbtc.base.BaseActivity;

/**
 * 网页：标题栏显示 "title"，WebView 打开 "url"
 */
public class BaseWebViewActivity extends BaseActivity {

    /**
     * Static entry point; the extra keys "title" and "url" must match the ones initViews reads.
     */
    public static void StartWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_base_web_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        init(getIntent().getStringExtra("title"), true);
        WebView webView = findViewById(R.id.web_view);
        // Setting a plain WebViewClient keeps followed links inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void doWork() {

    }

    @Override
    public void doOnResume() {

    }
}
