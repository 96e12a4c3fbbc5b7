/*
 * Shows an HTML string carried in a WebBean extra in a WebView under a toolbar. The toolbar starts
 * with the bean's title; when that title is empty, the page's own title fills it once loading
 * ends. Links clicked in the page open in the same WebView, and the back button goes through
 * setWebBack.
 */
package com.jalbelio.lamp.ui.web.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.ActivityWebBinding;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.WebBean;

public class HtmlWebActivity extends BaseActivity<ActivityWebBinding> {
    private WebBean webBean;

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener backClickListener = v -> onBackClick(v);

    private void onBackClick(View v) {
        if (v.getId() == R.id.back) {
            setWebBack(binding.webView);
        }
    }

    private void initWebSettings() {
        WebSettings webSettings = binding.webView.getSettings();
        //打开js支持
        webSettings.setJavaScriptEnabled(true);
        //打开文件权限支持
        webSettings.setAllowFileAccess(true);
        //屏幕如何适应自己
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // The default user agent is kept and the tag is appended after it, so servers still see
        // the stock WebView string.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "(MDAPP" + "|" + "PAOTUI)");
        // Images load automatically from KitKat on and are held back on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            binding.webView.getSettings().setLoadsImagesAutomatically(false);
        }
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (ObjectUtils.isNotEmpty(binding.webView)) {
                    // A non-empty bean title is left in place; only an empty one is replaced by
                    // the loaded page's title.
                    if (ObjectUtils.isEmpty(webBean.getTitle())) {
                        binding.toolbar.title.setText(webView.getTitle());
                    }
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, whatever its scheme, is loaded in this WebView, and returning true
                // keeps the system from handling it.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The bean is read first because the title, and later the loaded content, come from it.
        webBean = (WebBean) getIntent().getSerializableExtra("bean");
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar.container);
        binding.toolbar.title.setText(webBean.getTitle());
        binding.toolbar.back.setOnClickListener(backClickListener);
        initWebSettings();
        // The content is loaded as HTML text with no base URL and decoded as UTF-8.
        binding.webView.loadDataWithBaseURL(null, webBean.getContent(), "text/html", "utf-8", null);
    }
}
