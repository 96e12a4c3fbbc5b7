package com.jalbelio.lamp.ui.web.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.BarUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.databinding.ActivityWebBinding;

/**
 * Opens the URL held in a WebBean's content, with the bean's title in the toolbar. Web links stay
 * inside the page; back steps through the page history before closing.
 */
public class UrlWebActivity extends BaseActivity<ActivityWebBinding> {
    private WebBean webBean;

    public static void start(Activity activity, WebBean bean) {
        Intent intent = new Intent(activity, UrlWebActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webBean = (WebBean) getIntent().getSerializableExtra("bean");
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar.container);
        binding.toolbar.back.setOnClickListener(v -> setWebBack(binding.webView));
        if (webBean == null) {
            finish();
            return;
        }
        binding.toolbar.title.setText(webBean.getTitle());
        initWebView();
        if (!TextUtils.isEmpty(webBean.getContent())) {
            binding.webView.loadUrl(webBean.getContent());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) links load here; other schemes (tel:, mailto:, market:...) go to their app.
                if (url == null || url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                    // no app for this link
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Without a title of its own the screen shows the page's title.
                if (webBean != null && TextUtils.isEmpty(webBean.getTitle()) && !TextUtils.isEmpty(view.getTitle())) {
                    binding.toolbar.title.setText(view.getTitle());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        setWebBack(binding.webView);
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            binding.webView.stopLoading();
            binding.webView.destroy();
        }
        super.onDestroy();
    }
}
