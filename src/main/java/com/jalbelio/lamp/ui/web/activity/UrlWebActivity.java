/*
 * start() puts the WebBean into the intent under "bean", and initView reads it back from that same
 * key, so the two must stay in step. The toolbar back button and the system back key both route to
 * setWebBack with the same WebView.
 */
package com.jalbelio.lamp.ui.web.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.BarUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.databinding.ActivityWebBinding;

/**
 * Opens the URL held in a WebBean's content, with the bean's title in the toolbar. Links stay
 * inside the page; back steps through the page history before closing.
 */
public class UrlWebActivity extends BaseActivity<ActivityWebBinding> {

    public static void start(Activity activity, WebBean bean) {
        Intent intent = new Intent(activity, UrlWebActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The cast relies on the extra that start() sets. If the screen is opened without it,
        // webBean is null.
        WebBean webBean = (WebBean) getIntent().getSerializableExtra("bean");
        // This pushes the toolbar down by the status bar height so its title and back button are
        // not drawn under the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar.container);
        binding.toolbar.title.setText(webBean.getTitle());
        binding.toolbar.back.setOnClickListener(v -> setWebBack(binding.webView));
        WebSettings settings = binding.webView.getSettings();
        // JavaScript and DOM storage are switched on for pages that need scripts and local
        // storage. The SuppressLint above silences the lint warning about JavaScript.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(webBean.getContent());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the screen closes only if setWebBack closes it.
        setWebBack(binding.webView);
    }
}
