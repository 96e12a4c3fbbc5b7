/*
 * Runs the start screen's launch chain: agreement, proxy check, domain fetch, init data, update
 * check, then login, opening MainActivity when either kind of login succeeds. Each step is wired
 * through LiveData observers that initView registers before the first step starts. Without a
 * stored agreement, the chain waits for true on the agreement bus key. A no_update_app post of
 * update, or a retry from the update check, leads to checkLoginState.
 */
package com.jalbelio.lamp.ui.start.activity;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jalbelio.lamp.BeeApplication;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.ActivityStartBinding;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.callback.InitCallback;
import com.jalbelio.lamp.common.GoCode;
import com.jalbelio.lamp.common.LiveDataBus;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.viewmodel.start.StartViewModel;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.manager.DomainManager;
import com.jalbelio.lamp.manager.LineManager;
import com.jalbelio.lamp.ui.account.activity.LoginActivity;
import com.jalbelio.lamp.ui.main.activity.MainActivity;

public class StartActivity extends BaseActivity<ActivityStartBinding> {
    /**
     * Both holders are made with the activity and observed with it as lifecycle owner, so their
     * callbacks stop when the activity is destroyed.
     */
    private final StartViewModel viewModel = new StartViewModel();
    private final AccountLiveDataHolder accountViewModel = new AccountLiveDataHolder();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_start;
    }

    /**
     * Picks the login path. The first launch clears the first-run flag and logs in by token. Later
     * launches use the token when isLoginType is set, otherwise the stored email and password, and
     * open LoginActivity when either of those is empty.
     */
    private void checkLoginState() {
        LineManager.getInstance().fetchLines();
        if (AppSettings.getInstance().isAppFirst()) {
            AppSettings.getInstance().setAppFirst(false);
            accountViewModel.loginWithToken();
        } else {
            if (AppSettings.getInstance().isLoginType()) {
                accountViewModel.loginWithToken();
            } else {
                String email = AppSettings.getInstance().getEmail();
                String pass = AppSettings.getInstance().getPassword();
                if (ObjectUtils.isNotEmpty(email) && ObjectUtils.isNotEmpty(pass))
                    accountViewModel.login(email, pass);
                else {
                    LoginActivity.start(mActivity);
                }
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        observeInit();
        observeLogin();
        observeLoginResult();
        observeUpdate();
        // The bus keeps its last values for the whole process: clear what an earlier start left,
        // so each link of this start waits for its own post.
        LiveDataBus.get().with("agreement").setValue(false);
        LiveDataBus.get().with("no_update_app").setValue("");
        LiveDataBus.get().with("agreement",boolean.class).observe(this,aBoolean -> {
            if(aBoolean){
                BeeApplication.initServices();
                initSdkAndProxyCheck();
            }
        });

        LiveDataBus.get().with("no_update_app",String.class).observe(this,event->{
            // Only the exact value update moves on to login; the empty value set above does not.
            if(event.equals("update")) checkLoginState();
        });
        if(!AppSettings.getInstance().isAgreement()){
            GoCode.showAgreementDialog(mActivity);
        }else{
            initSdkAndProxyCheck();
        }
    }


    private void observeInit() {
        // Stored init data is what starts the update check.
        viewModel.initLiveData.observe(this, initBean -> viewModel.checkUpdate());
        viewModel.userTipLiveData.observe(this, apiError -> GoCode.goUserTipDialog(mActivity));
    }

    private void observeUpdate() {
        viewModel.checkAppLiveData.observe(this, checkAppBean -> GoCode.updateAppDialog(mActivity, checkAppBean));
        viewModel.retryLiveData.observe(this, apiError -> checkLoginState());
    }

    private void observeLogin() {
        accountViewModel.tokenLoginLiveData.observe(this, loginBean -> MainActivity.start(mActivity));
    }

    private void observeLoginResult() {
        accountViewModel.loginLiveData.observe(this, loginBean -> MainActivity.start(mActivity));
    }

    public static boolean isProxySet(Context context) {
        String host;
        int port;
        // From API 14 the proxy comes from the JVM system properties; a missing port property
        // becomes -1, and a non-numeric one makes parseInt throw NumberFormatException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            port = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        // A proxy counts as set only with a non-empty host and a port other than -1, so a host
        // with no port property gives -1 and therefore false.
        return !(TextUtils.isEmpty(host) || (port == -1));
    }

    private void initSdkAndProxyCheck() {
        // The proxy test runs on both paths into the domain fetch: straight from initView, and
        // after the agreement.
        if (isProxySet(mActivity)) AppUtils.exitApp();
        // A domain failure shows the user tip dialog. Success loads the init data, and the update
        // check follows once it is stored.
        DomainManager.getInstance().fetchDomain(new InitCallback() {
            @Override
            public void onFailure(String msg) {
                GoCode.goUserTipDialog(mActivity);
            }

            @Override
            public void onSuccess() {
                viewModel.loadInit();
            }
        });
    }
}
