/*
 * Shows a payment web page in a WebView and routes each navigation to an Alipay payment, an
 * in-place load or an external app. initView sets up the WebView, adds the Referer header and
 * loads the pay URL built from the init settings plus the session. A pay result comes back through
 * onPayResult, moves to the UI thread and is shown as a toast by handlePayResult, which on success
 * also posts update_user_info so MineFragment reloads the user. The back key steps back through
 * the page history before leaving the screen.
 */
package com.jalbelio.lamp.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.base.BaseFragment;
import com.jalbelio.lamp.bean.InitBean;
import com.jalbelio.lamp.databinding.FragmentBuyBinding;
import com.jalbelio.lamp.manager.AppSettings;

import java.util.HashMap;
import java.util.Map;

public class BuyFragment extends BaseFragment<FragmentBuyBinding> {
    /**
     * Sent with the first load and with every http or https navigation; it is empty until initView
     * adds Referer, which happens before the first load.
     */
    Map<String, String> extraHeaders = new HashMap<>();

    private String baseUrl = "";


    /**
     * 处理支付宝回调方法
     */

    private void handlePayResult(H5PayResultModel result) {
        // Only code 9000 posts update_user_info, with "success", the one message
        // MineFragment.userUpdate acts on; each other listed code picks its own string, and any
        // other code, null included, falls to alipay_pay_err.
        final String resultCode = result.getResultCode();
        if (TextUtils.equals(resultCode, "9000")) {
            BusUtils.post("update_user_info", "success");
            ToastUtils.showShort(getActivity().getResources().getString(R.string.alipay_pay_success));
        } else if (TextUtils.equals(resultCode, "8000")) {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.alipay_pay_confirm));
        } else if (TextUtils.equals(resultCode, "4000")) {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.alipay_pay_failure));
        } else if (TextUtils.equals(resultCode, "6001")) {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.alipay_pay_cancel));
        } else if (TextUtils.equals(resultCode, "6002")) {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.alipay_pay_na));
        } else if (TextUtils.equals(resultCode, "6004")) {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.alipay_pay_processing));
        } else {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.alipay_pay_err));
        }
    }

    private boolean alipay(String url) {
        // A true result means PayTask took the URL over and will report later through the
        // callback, which tells shouldOverrideUrlLoading not to load it as a page.
        final PayTask task = new PayTask(getActivity());

        boolean isIntercepted = task.payInterceptorWithUrl(url, true, result -> onPayResult(url, result));
        LogUtils.e(isIntercepted);

        return isIntercepted;
    }

    private void onPayResult(String url, H5PayResultModel result) {
        // 支付宝H5支付结果，更新业务UI或其他通知
        if (!TextUtils.isEmpty(url)) {
            // handlePayResult shows toasts, so it is posted to the UI thread whatever thread the
            // callback arrives on; an empty url skips it.
            getActivity().runOnUiThread(() -> {
                handlePayResult(result);
            });

        }
    }

    private boolean onBackKey(View view, int keyCode, KeyEvent event) {
        // Only the first down event of the back key counts, so holding the key goes back one page,
        // not one page per repeat; returning false with no history lets the host handle back as
        // usual.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getRepeatCount() == 0) {
                if (binding.webView != null && binding.webView.canGoBack()) {
                    binding.webView.goBack();
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //设置WebView属性，运行执行js脚本
        webSettings.setAllowFileAccess(false); // 不允许WebView使用File协议
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);  // 可以读取自定义的Dom
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "(MDAPP)");
        // No-cache mode together with the clearHistory, clearFormData and clearCache calls below
        // makes each opening start fresh, with no back history from an earlier visit.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            binding.webView.getSettings().setLoadsImagesAutomatically(false);
        }
        binding.webView.clearHistory();
        binding.webView.clearFormData();
        binding.webView.clearCache(true);

        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // PayTask sees the URL first, so a URL it takes is never loaded as a page; http
                // and https then load here with extraHeaders so the Referer goes with each
                // navigation, and any other scheme goes to an external app.
                try {
                    if (alipay(url)) {
                        return true;
                    } else {
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            view.loadUrl(url, extraHeaders);
                        } else {
                            // The BROWSABLE category and the null component and selector keep the
                            // intent from naming a target component, so only activities that
                            // accept browser links can receive it.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        }
                    }
                    return true;
                } catch (ActivityNotFoundException e) {
                    // no app takes this scheme: the page stays, the WebView can't load it either
                    return true;
                } catch (Exception e) {
                    // Any other failure returns false, leaving the WebView to load the URL itself.
                    return false;
                }
            }
        });

        binding.webView.setOnKeyListener((view, i, keyEvent) -> onBackKey(view, i, keyEvent));
    }

    private void loadUrl() {
        binding.webView.loadUrl(baseUrl, extraHeaders);
    }

    public static BuyFragment newInstance() {
        Bundle args = new Bundle();
        BuyFragment fragment = new BuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_buy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleLayout);
        // The WebView is set up first; extraHeaders and baseUrl must be filled before loadUrl so
        // the first request carries both Referer and the session.
        initWebView();

        InitBean initBean = AppSettings.getInstance().getInitBean();
        extraHeaders.put("Referer", initBean.getH5Referer());

        // The session string is joined straight onto getPayUrl, with no separator added.
        baseUrl = initBean.getPayUrl() + AppSettings.getInstance().getSession();
        loadUrl();

    }
}
