/*
 * Covers the Mine tab inside MainActivity and the message, buy-record and about screens it opens,
 * each test against a fresh local API server from MineTestBase. The first test logs in through the
 * real login screen and hands the intent it starts to MainActivity, so the tab loads the user, the
 * trial dialog and the banners as it does after a real login. The other tests sign in directly,
 * then open the tab or a screen and check its text, selection state, visibility or the next
 * started intent. Tab changes are read from MainActivity's view pager, where index 1 is the tab
 * that the VIP links switch to.
 */
package com.jalbelio.lamp.ui.mine;

import static com.jalbelio.lamp.TestSupport.idleUntil;
import static com.jalbelio.lamp.TestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.google.gson.Gson;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.TestSupport;
import com.jalbelio.lamp.bean.BannerBean;
import com.jalbelio.lamp.bean.InitBean;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.ui.account.activity.LoginActivity;
import com.jalbelio.lamp.ui.main.fragment.MineFragment;
import com.jalbelio.lamp.ui.mine.activity.AboutV2Activity;
import com.jalbelio.lamp.ui.mine.activity.BuyRecordActivity;
import com.jalbelio.lamp.ui.mine.activity.MessageActivity;
import com.jalbelio.lamp.ui.web.activity.RefundWebActivity;
import com.jalbelio.lamp.viewmodel.message.MessageViewModel;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.Arrays;

/** The 我的 tab in MainActivity (user info, trial dialog, banners, menu grid) and its messages, buy records and about screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MineTestBase {

    @Test
    public void loginShowsUserVipTimeTrialAndBanners() {
        // The account gets 180 seconds of award time before login, and the trial dialog reports it
        // as 3 minutes.
        register("a@l.cn");
        server.award("a@l.cn", 180);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_email, "a@l.cn");
        type(login, R.id.et_password, "pw1");
        // The login button acts only once the agree box is ticked.
        tick(login);
        click(login, R.id.tv_cpn_login);
        idleUntil(() -> AppSettings.getInstance().isLoggedIn(), T);
        // next() is the intent LoginActivity started, so MainActivity opens with whatever extras
        // the login passed.
        View v = openMine(next()).getView();
        idleUntil(() -> "a@l.cn".equals(text(v, R.id.tv_name)), T);
        // A VIP account shows an expiry date beginning with the century digits, and both the badge
        // and the avatar turn selected.
        assertTrue(text(v, R.id.tv_expire).startsWith("会员到期：20"));
        assertTrue(v.findViewById(R.id.vip_badge).isSelected() && v.findViewById(R.id.iv_head).isSelected());
        DialogFragment trial = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("TrialDialog");
        assertEquals("尊敬的用户您好，您已获得3分钟免费试用时长", text(trial.getDialog().getWindow().getDecorView(), R.id.tv_content));

        // Tapping the avatar switches the pager to tab 1.
        v.findViewById(R.id.iv_head).performClick();
        assertEquals(1, tab());
        Banner banner = v.findViewById(R.id.banner);
        // Banners load asynchronously, so the test waits for both banners the server serves for
        // this place before clicking the first.
        idleUntil(() -> banner.getRealCount() == 2, T);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Banner wraps a ViewPager2 whose first child is its RecyclerView, which is how the test
        // reaches the page views that hold the click listeners.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        assertEquals("客服中心 page/customer", nextPage());
        main.get().upApp(2);
        // Jumping to page 2 without smooth scroll leaves its holder missing until the RecyclerView
        // lays it out, hence the wait before clicking it.
        banner.setCurrentItem(2, false);
        idleUntil(() -> pages.findViewHolderForAdapterPosition(2) != null, T);
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, tab());
    }

    @Test
    public void noVipTimeShowsExpiredUntilAnUpdateReloads() {
        // signIn grants no VIP time, so the tab shows the expired text, neither the badge nor the
        // avatar is selected, and no trial dialog appears.
        signIn("b@l.cn");
        MineFragment mine = openMine(null);
        View v = mine.getView();
        idleUntil(() -> "b@l.cn".equals(text(v, R.id.tv_name)), T);
        assertEquals("会员已过期，续费享加速～", text(v, R.id.tv_expire));
        assertFalse(v.findViewById(R.id.vip_badge).isSelected() || v.findViewById(R.id.iv_head).isSelected());
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("TrialDialog"));
        // Granting VIP on the server changes nothing on screen until the update_user_info bus
        // event makes the tab reload the user.
        server.grantVip("b@l.cn", 3600);
        BusUtils.post("update_user_info", "success");
        idleUntil(() -> text(v, R.id.tv_expire).startsWith("会员到期："), T);
        assertTrue(v.findViewById(R.id.vip_badge).isSelected());
        // no banners for this place: the banner hides
        MessageViewModel msg = ReflectionHelpers.getField(mine, "msg");
        msg.bannerLiveData.setValue(new Gson().fromJson("{\"ucenter_middle\":[]}", BannerBean.class));
        assertEquals(View.GONE, v.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void menuGridOpensItsScreensOrTheStore() {
        signIn("c@l.cn");
        RecyclerView grid = openMine(null).getView().findViewById(R.id.recycler_view);
        // checkActivities(true) makes startActivity fail when no activity resolves the intent,
        // which is how the store cell ends in its no-store toast instead of a recorded intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Expected screen for each grid cell in order; the null entry is the store cell, which
        // starts nothing.
        String[] screens = {"MessageActivity", "BuyRecordActivity", "AboutV2Activity", null, "AccountInfoActivity"};
        assertEquals(screens.length, grid.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            grid.getChildAt(i).performClick();
            assertEquals(screens[i], nextClass());
        }
        // Only the store cell shows a toast, so the last toast after the loop is its message.
        assertEquals("你还没有安装应用商店", latestToast());
    }

    @Test
    public void messagesElseTheEmptyView() {
        signIn("d@l.cn");
        MessageActivity a = open(MessageActivity.class);
        // Signed in, the screen shows the server's welcome message; after clearSession a new
        // screen shows the empty text at once, with no wait.
        idleUntil(() -> texts(a).contains("欢迎使用 Lamp"), T);
        assertFalse(texts(a).contains("暂无消息"));
        AppSettings.getInstance().clearSession();
        assertTrue(texts(open(MessageActivity.class)).contains("暂无消息"));
    }

    @Test
    public void buyRecordsElseTheEmptyViewBothLeadToTheVipTab() throws Exception {
        signIn("e@l.cn");
        // Opening the tab first sets main, which tab() reads after the mall and renew buttons
        // finish their screens.
        openMine(null);
        BuyRecordActivity a = open(BuyRecordActivity.class);
        idleUntil(() -> texts(a).contains("暂无购买记录"), T);
        click(a, R.id.tv_go_mall);
        assertTrue(a.isFinishing());
        assertEquals(1, tab());

        main.get().upApp(2);
        // Calling pay/choose with the session makes the server record an unpaid monthly order for
        // this user, so the next screen lists it.
        new URL(server.getBaseUrl() + "pay/choose?plan=month&session=" + AppSettings.getInstance().getSession()).openStream().close();
        BuyRecordActivity b = open(BuyRecordActivity.class);
        idleUntil(() -> texts(b).contains("月卡会员"), T);
        // The order row shows the price, the payment method, the unpaid status and a renew action,
        // but no paid label.
        assertTrue(texts(b).containsAll(Arrays.asList("25.00", "支付宝支付", "未支付", "续费")));
        assertFalse(texts(b).contains("已支付"));
        click(b, R.id.iv_renew);
        assertTrue(b.isFinishing());
        assertEquals(1, tab());
    }

    @Test
    public void aboutV2ListsVersionThenServerRowsAndOpensPages() {
        // Runs without signing in; the version row and the support-email row start nothing when
        // tapped, while the third row opens the support page.
        AboutV2Activity a = open(AboutV2Activity.class);
        RecyclerView rows = a.findViewById(R.id.rv_about);
        // Four rows: the version row first, then the rows built from the init data.
        idleUntil(() -> rows.getChildCount() == 4, T);
        assertEquals(Arrays.asList("版本号", "1.1.8"), TestSupport.texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("客服邮箱", "support@lamp.invalid"), TestSupport.texts(rows.getChildAt(1)));
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        assertNull(nextClass());
        rows.getChildAt(2).performClick();
        assertEquals("客服中心 page/customer", nextPage());
        click(a, R.id.tv_at_privacy);
        assertEquals("隐私政策 page/privacy", nextPage());
        click(a, R.id.tv_at_agreement);
        assertEquals("用户协议 page/agreement", nextPage());
        // the page link's row, recycled for a plain row, shows that row's value again
        RecyclerView.ViewHolder link = rows.getChildViewHolder(rows.getChildAt(2));
        ((RecyclerView.Adapter) rows.getAdapter()).onBindViewHolder(link, 1);
        assertEquals(Arrays.asList("客服邮箱", "support@lamp.invalid"), TestSupport.texts(link.itemView));
    }

    @Test
    public void aboutShowsAfterSalesOnlyWithARefundUrl() {
        signIn("f@l.cn");
        // Grid cell 2 opens AboutV2Activity; building it from that intent keeps any extras the tab
        // passed.
        RecyclerView grid = openMine(null).getView().findViewById(R.id.recycler_view);
        grid.getChildAt(2).performClick();
        AboutV2Activity a = Robolectric.buildActivity(AboutV2Activity.class, next()).setup().get();
        assertTrue(texts(a).contains("售后服务"));
        // The after-sales button starts RefundWebActivity, which loads the init data's refund URL
        // with the session appended.
        click(a, R.id.tv_save);
        RefundWebActivity refund = Robolectric.buildActivity(RefundWebActivity.class, next()).setup().get();
        String url = AppSettings.getInstance().getInitBean().getRefundUrl() + AppSettings.getInstance().getSession();
        assertEquals(url, shadowOf((WebView) refund.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Init data without a refund URL hides the after-sales button on a newly opened about
        // screen.
        AppSettings.getInstance().setInitBean(new Gson().fromJson("{}", InitBean.class));
        assertEquals(View.GONE, open(AboutV2Activity.class).findViewById(R.id.tv_save).getVisibility());
    }
}
