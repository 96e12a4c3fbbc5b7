package com.jalbelio.lamp.ui.main;

import static com.jalbelio.lamp.TestSupport.idleUntil;
import static com.jalbelio.lamp.TestSupport.latestToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.util.H5PayResultModel;
import com.blankj.utilcode.util.Utils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.bean.InitBean;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.manager.DomainManager;
import com.jalbelio.lamp.manager.UserCache;
import com.jalbelio.lamp.server.ApiServer;
import com.jalbelio.lamp.ui.main.activity.MainActivity;
import com.jalbelio.lamp.ui.main.fragment.BuyFragment;
import com.jalbelio.lamp.viewmodel.start.StartViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BuyFragmentTest {
    /**
     * The API server stand-in on a free port, the app pointed at it; utilcode is pointed at this
     * test's app (it keeps an earlier test's app and activities, and dialogs open over its top one).
     */
    public static class Server extends ExternalResource {
        public ApiServer api;

        @Override
        protected void before() throws Exception {
            Utils.init(RuntimeEnvironment.getApplication());
            api = new ApiServer("127.0.0.1", 0);
            api.start();
            DomainManager.getInstance().setApiUrl(api.getBaseUrl());
        }

        @Override
        protected void after() {
            api.stop();
        }
    }

    @Rule
    public final Server server = new Server();

    /** Logs in with the device (the app's own login), loads the init data as the start chain does. */
    public static void loginAndInit() {
        new AccountLiveDataHolder().loginWithToken();
        idleUntil(() -> AppSettings.getInstance().isLoggedIn(), 10000);
        new StartViewModel().loadInit();
        idleUntil(() -> AppSettings.getInstance().getInitBean() != null, 10000);
    }

    /** The page engine's part: fetch a page. */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the 会员 tab of the main screen and returns its fragment. */
    private static BuyFragment openBuyTab() {
        loginAndInit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BuyFragment) {
                return (BuyFragment) f;
            }
        }
        throw new AssertionError("no BuyFragment");
    }

    /** A back key the page did not take reaches the WebView's key listener (ShadowWebView skips that step). */
    private static boolean back(WebView web) {
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        return keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void payPageKeepsItsLinksPaysThroughAlipayAndStepsBack() throws Exception {
        WebView web = openBuyTab().getView().findViewById(R.id.web_view);
        InitBean init = AppSettings.getInstance().getInitBean();
        String payUrl = init.getPayUrl() + AppSettings.getInstance().getSession();
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals(server.api.getBaseUrl(), init.getH5Referer());
        assertEquals(init.getH5Referer(), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        shadowOf(web).pushEntryToHistory(payUrl);

        // a plan link of the page stays in the page, with the Referer
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(fetch(payUrl));
        assertTrue(link.find());
        String plan = link.group(1).replace("&amp;", "&");
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, plan));
        assertEquals(plan, shadowOf(web).getLastLoadedUrl());
        assertEquals(init.getH5Referer(), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        assertTrue(fetch(plan).contains("待支付"));
        shadowOf(web).pushEntryToHistory(plan);

        // another scheme goes out as a browsable intent
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business/?t=lamp"));
        Intent out = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("weixin://dl/business/?t=lamp", out.getDataString());

        // a link Alipay takes becomes its payment; the billing service answers unpaid
        String alipay = "https://mclient.alipay.com/home/exterfaceAssign.htm?service=alipay.wap.create.direct.pay.by.user&out_trade_no=LP1";
        assertTrue(client.shouldOverrideUrlLoading(web, alipay));
        assertEquals(plan, shadowOf(web).getLastLoadedUrl());
        idleUntil(() -> "支付失败".equals(latestToast()), 20000);

        // back steps through the page history, then leaves it to the host
        assertTrue(back(web));
        assertEquals(payUrl, web.getUrl());
        assertFalse(back(web));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void eachAlipayResultCodeShowsItsText() {
        BuyFragment buy = openBuyTab();
        String[][] cases = {{"8000", "支付结果确认中"}, {"4000", "支付失败"}, {"6001", "支付已取消"},
                {"6002", "网络连接出错"}, {"6004", "支付处理中"}, {"5000", "支付错误"}};
        for (String[] c : cases) {
            H5PayResultModel result = new H5PayResultModel();
            result.setResultCode(c[0]);
            ReflectionHelpers.callInstanceMethod(buy, "handlePayResult",
                    ReflectionHelpers.ClassParameter.from(H5PayResultModel.class, result));
            assertEquals(c[0], c[1], latestToast());
        }
        // 9000 (set by this test's own call: Alipay answers unpaid here) also makes the 我的 tab reload the user
        idleUntil(() -> UserCache.getInstance().getUser() != null, 10000);
        server.api.grantVip(AppSettings.getInstance().getDeviceId(), 3600);
        H5PayResultModel paid = new H5PayResultModel();
        paid.setResultCode("9000");
        ReflectionHelpers.callInstanceMethod(buy, "handlePayResult",
                ReflectionHelpers.ClassParameter.from(H5PayResultModel.class, paid));
        assertEquals("支付成功", latestToast());
        idleUntil(() -> UserCache.getInstance().getUser().getTimeLimit() > 0, 10000);
    }
}
