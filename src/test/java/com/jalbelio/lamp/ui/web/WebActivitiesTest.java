/*
 * Robolectric tests for three web screens: the URL screen opened from the about page, the HTML
 * screen given a WebBean in its intent, and the refund screen, which loads the refund URL with the
 * session appended. Robolectric's WebView only records what it was asked to load, so the tests
 * call the WebViewClient and WebChromeClient callbacks by hand and push history entries
 * themselves.
 */
package com.jalbelio.lamp.ui.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.ui.main.BuyFragmentTest;
import com.jalbelio.lamp.ui.mine.activity.AboutV2Activity;
import com.jalbelio.lamp.ui.web.activity.HtmlWebActivity;
import com.jalbelio.lamp.ui.web.activity.RefundWebActivity;
import com.jalbelio.lamp.ui.web.activity.UrlWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivitiesTest {
    /**
     * Rule shared with BuyFragmentTest, applied around each test here.
     */
    @Rule
    public final BuyFragmentTest.Server server = new BuyFragmentTest.Server();

    /** Clicks a view of the about screen the 我的 tab opens; returns the intent it starts. */
    private static Intent fromAbout(int viewId) {
        // Logs in and loads the init data first, since the URLs the tests compare against are read
        // from it.
        BuyFragmentTest.loginAndInit();
        Robolectric.buildActivity(AboutV2Activity.class).setup().get().findViewById(viewId).performClick();
        // Null if the click started no activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    /** The engine's part: a page with that title finished loading. */
    private static void pageFinished(WebView web, String pageTitle) {
        // A throwaway WebView subclass that only answers getTitle, since no page is rendered; the
        // URL argument is passed as null.
        WebView page = new WebView(web.getContext()) {
            @Override
            public String getTitle() {
                return pageTitle;
            }
        };
        shadowOf(web).getWebViewClient().onPageFinished(page, null);
    }

    @Test
    public void urlPageShowsItsTitleLoadsTheUrlAndStepsBackThenCloses() throws Exception {
        UrlWebActivity activity = Robolectric.buildActivity(UrlWebActivity.class, fromAbout(R.id.tv_at_agreement)).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        String agreement = AppSettings.getInstance().getInitBean().getAgreementUrl();
        // The title is fixed for the agreement page rather than taken from the loaded page.
        assertEquals("用户协议", title(activity));
        assertEquals(agreement, shadowOf(web).getLastLoadedUrl());
        // History entries are pushed by hand so back navigation has two pages to step through.
        shadowOf(web).pushEntryToHistory(agreement);

        String privacy = AppSettings.getInstance().getInitBean().getPrivacyUrl();
        // Returning false leaves the WebView to load the privacy link in place, which the pushed
        // entry then stands for.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, privacy));
        shadowOf(web).pushEntryToHistory(privacy);
        // The first back steps to the agreement page and keeps the screen open; the second, with
        // no page behind, closes it.
        activity.onBackPressed();
        assertEquals(agreement, web.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void htmlPageShowsTheBeanTitleOrElseThePageTitle() {
        String html = "<html><head><title>维护公告</title></head><body>今晚维护</body></html>";
        // Runs once with a bean title and once with null: the HTML reaches loadDataWithBaseURL
        // unchanged, and the page's own title is used only when the bean has none.
        for (String beanTitle : new String[]{"公告", null}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlWebActivity.class)
                    .putExtra("bean", new WebBean(beanTitle, html));
            HtmlWebActivity activity = Robolectric.buildActivity(HtmlWebActivity.class, intent).setup().get();
            WebView web = activity.findViewById(R.id.web_view);
            assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
            pageFinished(web, "维护公告");
            assertEquals(beanTitle == null ? "维护公告" : beanTitle, title(activity));
        }
    }

    @Test
    public void refundPagePicksAnImageForItsFileInputAndCancelsOnSslErrors() throws Exception {
        ActivityController<RefundWebActivity> controller =
                Robolectric.buildActivity(RefundWebActivity.class, fromAbout(R.id.tv_save)).setup();
        RefundWebActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.web_view);
        // ApiServer.init ends refund_url with ?session=, so appending the session makes the page
        // name this login; ApiServer.page adds a device- name for a session whose account has no
        // e-mail.
        String url = AppSettings.getInstance().getInitBean().getRefundUrl() + AppSettings.getInstance().getSession();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(BuyFragmentTest.fetch(url).contains("当前账号：device-"));
        pageFinished(web, "退款申请");
        assertEquals("退款申请", title(activity));
        // A later page titled Title leaves the earlier title in place.
        pageFinished(web, "Title");
        assertEquals("退款申请", title(activity));

        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Two rounds through the image chooser, first a result with a content URI, then a cancel
        // with no data; the activity is paused and resumed around each result as when the chooser
        // covers it.
        for (Intent result : new Intent[]{new Intent().setData(image), null}) {
            assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null));
            ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
            assertEquals("image/*", chooser.intent.getType());
            controller.pause();
            shadowOf(activity).receiveResult(chooser.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
            controller.resume();
        }
        // The callback is answered once per round: with the picked URI, then with null.
        assertEquals(2, answers.size());
        assertEquals(image, answers.get(0)[0]);
        assertNull(answers.get(1));

        boolean[] cancelled = {false};
        // The handler only records cancel; the page must cancel rather than proceed on an SSL
        // error.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}
