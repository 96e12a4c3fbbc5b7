/*
 * Opens a web page in a WebView at the bean's content with the stored session appended, under a
 * toolbar titled from the bean and later from the page. A progress dialog shows until the page
 * reports full progress. When the page asks for a file, the WebView callback is kept and the
 * Matisse picker opens; the result returns through onActivityResult and handleMatisseResult, and
 * onResume answers any callback still pending with null.
 */
package com.jalbelio.lamp.ui.web.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.ActivityWebBinding;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.manager.AppSettings;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

public class RefundWebActivity extends BaseActivity<ActivityWebBinding> {
    private WebBean webBean;
    /**
     * Pending answer for a page file request; it is set in onShowFileChooser and set back to null
     * after each answer, so at most one request waits at a time.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri counterpart, answered in onActivityResult and cleared in onResume like
     * filePathCallback.
     */
    private ValueCallback<Uri> uploadCallback;

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener backClickListener = v -> onBackClick(v);

    private void onBackClick(View v) {
        if (v.getId() == R.id.back) {
            setWebBack(binding.webView);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleMatisseResult(int requestCode, int resultCode, Intent data) {
        // Only request 1000 with a callback still waiting is handled; results stays null unless
        // the pick succeeded, and null tells the page that nothing was chosen.
        if (requestCode == 1000 && this.filePathCallback != null) {
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK && data != null) {
                String path = Matisse.f(data).get(0);
                ClipData clipUri = data.getClipData();

                if (clipUri != null) {
                    // Each clip item fills one slot, so two clipped items give an array of length
                    // two.
                    results = new Uri[clipUri.getItemCount()];
                    for (int i = 0; i < clipUri.getItemCount(); i++) {
                        ClipData.Item item = clipUri.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A picked file replaces the clip data with its single uri
                if (path != null) {
                    results = new Uri[1];
                    results[0] = Matisse.g(data).get(0);
                }
            }

            // The callback is answered even when results is null, then dropped so that onResume
            // does not answer it a second time.
            this.filePathCallback.onReceiveValue(results);
            this.filePathCallback = null;
        }
    }


    /**
     * Builds the picker from this activity; the 1000 passed last is the value onActivityResult and
     * handleMatisseResult test requestCode against.
     */
    private void openMatisse() {
        SelectionCreator options = Matisse.from(mActivity)
                .choose(MimeType.g());
        options.a(true);
        options.d(1);
        options.e(-1);
        options.thumbnailScale(0.85f);// 缩略图的比例
        options.imageEngine(new com.zhihu.matisse.d.b.a());
        options.f(false);
        options.b(1000);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The toolbar keeps the bean title when the page has no title or the literal title
                // Title.
                if (ObjectUtils.isNotEmpty(webView.getTitle()) && !webView.getTitle().equals("Title")) {
                    binding.toolbar.title.setText(webView.getTitle());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels the load instead of going on.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                    // Any other scheme is handed to the system as an ACTION_VIEW intent; if
                    // parsing or launching throws, returning false lets the WebView load the url
                    // itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        WebSettings webSettings = binding.webView.getSettings();
        // File access is allowed, but file URLs may not read other files or other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        //打开js支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "(" + "MDAPP" + ")");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            binding.webView.getSettings().setLoadsImagesAutomatically(false);
        }
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Full progress is where the dialog opened in initView is closed; a load that
                // never reaches 100 leaves it up.
                if (newProgress == 100) {
                    stopProgressDialog();
                }
                super.onProgressChanged(view, newProgress);
            }

            // For Android 5.0 and above
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                RefundWebActivity.this.filePathCallback = filePathCallback;
                openMatisse();

                // Returning true tells the WebView that the callback will be answered, which
                // handleMatisseResult or onResume does.
                return true;
            }


        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web;
    }


    /**
     * Packs the bean under the key bean, the same key initView reads.
     */
    public static void start(Activity activity, WebBean bean) {
        Intent intent = new Intent(activity, RefundWebActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webBean = (WebBean) getIntent().getSerializableExtra("bean");
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar.container);
        binding.toolbar.title.setText(webBean.getTitle());
        binding.toolbar.back.setOnClickListener(backClickListener);
        startProgressDialog(true);
        initWebView();
        // The session string is appended straight onto the content URL, with no separator added
        // here.
        binding.webView.loadUrl(webBean.getContent() + AppSettings.getInstance().getSession());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // With no callback waiting, or no data returned, nothing is answered here, and
            // onResume answers a waiting callback with null.
            if (uploadCallback == null && filePathCallback == null) {
                return;
            }
            if (ObjectUtils.isEmpty(data)) {
                return;
            }
            Uri resultUri = Matisse.g(data).get(0);
            LogUtils.e("结果", resultUri, ObjectUtils.isEmpty(data));
            // filePathCallback goes first; uploadCallback gets the single uri only when no array
            // callback waits.
            if (filePathCallback != null) {
                handleMatisseResult(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(resultUri);
                uploadCallback = null;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onActivityResult on return, so a callback still set here got no result
        // and is answered with null.
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }
}
