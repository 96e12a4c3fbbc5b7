/*
 * Exercises the speed tab of MainActivity. It covers the start button through its connecting,
 * connected and stopped states, line choice through LineActivity, the expire, update and real-name
 * dialogs, and account-check error toasts. setUp starts a fresh ApiServer and resets the static
 * connection state, selected line and two LiveDataBus keys so earlier tests leave nothing behind.
 * It then loads init, fetches lines, logs in by device and reads the account id. Time is driven by
 * advancing the main looper, so the tap debounce, connect steps and watchdog run without real
 * waiting. tearDown stops the proxy and the server.
 */
package com.jalbelio.lamp.ui.main;

import static com.jalbelio.lamp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.bean.ExpireBean;
import com.jalbelio.lamp.common.*;
import com.jalbelio.lamp.manager.*;
import com.jalbelio.lamp.server.ApiServer;
import com.jalbelio.lamp.service.CpnService;
import com.jalbelio.lamp.ui.line.activity.LineActivity;
import com.jalbelio.lamp.ui.main.activity.*;
import com.jalbelio.lamp.ui.mode.activity.SpeedModeActivity;
import com.jalbelio.lamp.viewmodel.message.MessageViewModel;
import com.jalbelio.lamp.viewmodel.start.StartViewModel;
import com.proxy.turtle.ProxyListener;
import com.proxy.turtle.ProxyManager;
import com.proxy.turtle.ProxyState;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SpeedFragmentTest {
    private ApiServer server;
    /**
     * The device id: the account the server grants VIP to, and the client_id that loginElsewhere
     * logs in with.
     */
    private String account;
    /**
     * Set by openMain; speed is the root view of the first fragment.
     */
    private MainActivity main;
    private View speed;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer("127.0.0.1", 0);
        server.start();
        DomainManager.getInstance().setApiUrl(server.getBaseUrl());
        // Static flags persist between tests in the same process, so they are reset before any
        // screen opens.
        GlobalFlagCache.connectState = 0;
        GlobalFlagCache.selectedLineSn = "";
        // The bus map is reached by reflection to drop any select_line and is_global values a
        // previous test left.
        Map<?, ?> bus = ReflectionHelpers.getField(LiveDataBus.get(), "bus");
        bus.remove("select_line");
        bus.remove("is_global");
        new StartViewModel().loadInit();
        LineManager.getInstance().fetchLines();
        // Init, the line fetch and login are all started before one wait covers both the init data
        // and a first line.
        login();
        idleUntil(() -> AppSettings.getInstance().getInitBean() != null && LineManager.getInstance().getLine() != null, 10000);
        account = AppSettings.getInstance().getDeviceId();
    }

    @After
    public void tearDown() {
        ProxyManager.getInstance().stopProxy();
        server.stop();
    }

    private static void login() {
        // Clears the session before logging in by device again; the tests call this after
        // loginElsewhere to get a current session.
        AppSettings.getInstance().setSession("");
        new AccountLiveDataHolder().loginWithToken();
        idleUntil(() -> AppSettings.getInstance().isLoggedIn(), 10000);
    }

    /** Another device logs in to the account: the app's session and proxy password go stale. */
    private void loginElsewhere() throws Exception {
        // Posts client_id to account/device_login the way another client would; reading and
        // closing the input stream completes the request.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "account/device_login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("client_id=" + account).getBytes());
        c.getInputStream().close();
    }

    /**
     * Advances the main looper's clock by ms, running every task due in that time.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first fragment is the speed page; its view is kept for the text and tap helpers.
        speed = main.getSupportFragmentManager().getFragments().get(0).getView();
        idleUntil(() -> UserCache.getInstance().getUser() != null, 10000);
    }

    private String text(int id) {
        return ((TextView) speed.findViewById(id)).getText().toString();
    }

    private void assertButton(String text, String animation) {
        assertEquals(text, text(R.id.start));
        // The state is read from which folder's data.json the Lottie view loaded, via its
        // animationName field.
        assertEquals(animation + "/data.json", ReflectionHelpers.getField(speed.findViewById(R.id.lottie_view), "animationName"));
    }

    /** Past the 1 s debounce. */
    private void tap(int id) {
        // The wait before the click clears the debounce from any earlier tap; the 10 ms after lets
        // posted work run.
        idleFor(1000);
        speed.findViewById(id).performClick();
        idleFor(10);
    }

    private void tapStartUntilConnecting() {
        tap(R.id.start);
        idleUntil(() -> "连接中...".equals(text(R.id.start)), 10000);
        assertButton("连接中...", "connectding");
    }

    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = app().getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Switches the LineActivity pager to tab.
     */
    private static View row(LineActivity lines, int tab, int row) {
        ((ViewPager) lines.findViewById(R.id.view_pager)).setCurrentItem(tab);
        idleFor(10);
        // Measuring and laying out the list in a 1000 by 3000 box creates its view holders, so
        // findViewHolderForAdapterPosition can return row.
        RecyclerView list = lines.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /**
     * Opens the line list from now_line and clicks one row, which selects that line for the speed
     * page.
     */
    private void chooseLine(int tab, int row) {
        tap(R.id.now_line);
        row(next(LineActivity.class), tab, row).performClick();
        idleFor(10);
    }

    /**
     * Returns the decor view of the dialog fragment with that tag, or null when none is added.
     */
    private View dialog(String tag) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static void toast(String text) {
        idleUntil(() -> text.equals(latestToast()), 10000);
    }

    private int tab() {
        return ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void proxyAndVpnRoutesConnectThroughTheChosenLineAndTapStops() {
        server.grantVip(account, 3600);
        AppSettings.getInstance().setAllowedPackages("com.b.game");
        openMain();
        MessageViewModel msg = ReflectionHelpers.getField(main.getSupportFragmentManager().getFragments().get(0), "msg");
        idleUntil(() -> msg.expire.getValue() != null, 10000);
        // With VIP time granted, the expire data carries an empty image and no expire dialog
        // opens.
        assertEquals("", msg.expire.getValue().getImg());
        assertNull(dialog("ExpireDialog"));
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, start toasts the network check; once the network is back, start
        // asks for a line because none is chosen.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.id.start);
        toast("请检测网络连接");
        shadowOf(cm).setActiveNetworkInfo(network);
        tap(R.id.start);
        toast("请选择线路");

        chooseLine(0, 1);
        assertEquals("日本 影音 01", text(R.id.now_line));
        // Row 1 of tab 0 connects through the proxy route; after the 2 s step the state reaches 2
        // and the button shows stop.
        tapStartUntilConnecting();
        idleFor(2000);
        idleUntil(() -> GlobalFlagCache.connectState == 2, 10000);
        assertButton("停止", "connected");
        // Only the ranges of the speed readings are checked: up 20 to 39 and down 70 to 89.
        assertTrue(text(R.id.tv_up_speed).matches("[23]\\d") && text(R.id.tv_down_speed).matches("[78]\\d"));
        assertEquals("com.b.game", ProxyManager.getInstance().getAllowedPackages());
        // While connected, the line and mode buttons only toast that the connection must end
        // first, and no activity starts.
        tap(R.id.now_line);
        toast("请先断开连接");
        tap(R.id.tv_global);
        toast("请先断开连接");
        assertNull(app().getNextStartedActivity());
        // Tapping start while connected stops at once and sets the state to 0.
        tap(R.id.start);
        assertEquals(0, GlobalFlagCache.connectState);
        assertButton("开始", "disconnected");
        // the proxy turning invalid once connected frees the line choice again
        tapStartUntilConnecting();
        idleFor(2000);
        idleUntil(() -> GlobalFlagCache.connectState == 2, 10000);
        ((ProxyListener) ReflectionHelpers.getField(ProxyManager.getInstance(), "listener")).onStateChanged(4, new ProxyState(4, "lost"));
        // A state-4 report sent to the ProxyManager's listener, as the proxy would send it, ends
        // in the error toast; the chooseLine below works only because the connection ended.
        toast("加速出错，请重新加速");

        chooseLine(0, 3); // close_vpn "1"
        // This line takes the VPN route: the button shows connected while a consent activity is
        // started for result.
        tapStartUntilConnecting();
        idleFor(2000);
        assertButton("停止", "connected");
        // the VPN consent refused: no service, the button back to start
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled consent starts no service and returns the button and the state to start.
        assertNull(app().getNextStartedService());
        assertButton("开始", "disconnected");
        assertEquals(0, GlobalFlagCache.connectState);
        tapStartUntilConnecting();
        idleFor(2000);
        // An accepted consent starts CpnService with ACTION_CONNECT; the tap then stops at once,
        // and the disconnect arrives later as a second service start, awaited up to 5000 ms.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(new Intent(main, CpnService.class).setAction(CpnService.ACTION_CONNECT).filterEquals(app().getNextStartedService()));
        tap(R.id.start);
        assertButton("开始", "disconnected");
        assertEquals(0, GlobalFlagCache.connectState);
        idleUntil(() -> app().peekNextStartedService() != null, 5000);
        assertEquals(CpnService.ACTION_DISCONNECT, app().getNextStartedService().getAction());
    }

    @Test
    public void expirePopupAndAccountCheckErrorsOpenTheirDialogsOrToast() throws Exception {
        openMain();
        // Without VIP time the expire dialog opens with its close button shown; refresh closes it
        // and moves to tab 1.
        idleUntil(() -> dialog("ExpireDialog") != null, 10000);
        assertEquals(View.VISIBLE, dialog("ExpireDialog").findViewById(R.id.iv_close).getVisibility());
        dialog("ExpireDialog").findViewById(R.id.iv_refresh).performClick();
        idleFor(10);
        assertNull(dialog("ExpireDialog"));
        assertEquals(1, tab());
        // An is_closed value of '1' hides the close button on the dialog that GoCode.showActivity
        // opens.
        GoCode.showActivity(main, new Gson().fromJson("{img:'" + server.getBaseUrl() + "img/p.png',is_closed:'1'}", ExpireBean.class));
        idleFor(10);
        assertEquals(View.GONE, dialog("ExpireDialog").findViewById(R.id.iv_close).getVisibility());

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(0);
        // Row 0 of tab 1 with no VIP time makes start open the update dialog; closing it moves to
        // tab 1.
        chooseLine(1, 0);
        tap(R.id.start);
        idleUntil(() -> dialog("NoUpdateDialog") != null, 10000);
        dialog("NoUpdateDialog").findViewById(R.id.iv_close).performClick();
        idleFor(10);
        assertEquals(1, tab());

        // With VIP granted and real name required, start opens the real-name dialog, whose confirm
        // starts RealNameAuthActivity.
        server.grantVip(account, 3600);
        server.requireRealName(account, true);
        tap(R.id.start);
        idleUntil(() -> dialog("RealNameDialog") != null, 10000);
        dialog("RealNameDialog").findViewById(R.id.iv_confirm).performClick();
        assertEquals(RealNameAuthActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());

        server.requireRealName(account, false);
        // After another device logs in, start gets the other-device toast; a made-up session then
        // gives the expired-login toast, and the button stays at start.
        loginElsewhere();
        tap(R.id.start);
        toast("您已在其它设备登录，请重新登录");
        AppSettings.getInstance().setSession("expired");
        tap(R.id.start);
        toast("登录已失效，请重新登录");
        assertEquals("开始", text(R.id.start));
    }

    @Test
    public void globalModeVipEndRefusedAndStalledConnectionsResetTheButton() throws Exception {
        openMain();
        // Choosing the global tab in SpeedModeActivity sets global mode; once connected, the proxy
        // gets the three listed packages as its disallowed list.
        tap(R.id.tv_global);
        next(SpeedModeActivity.class).findViewById(R.id.globalTabLayout).performClick();
        idleFor(10);
        assertEquals("全局模式", text(R.id.tv_global));
        chooseLine(1, 2);
        // Five seconds of VIP: 3.5 s after connecting the time has run out, and the connection
        // drops back to start.
        server.grantVip(account, 5);
        tapStartUntilConnecting();
        idleFor(2000);
        idleUntil(() -> GlobalFlagCache.connectState == 2, 10000);
        assertEquals("com.jalbelio.lamp,com.tencent.mm,com.eg.android.AlipayGphone", ProxyManager.getInstance().getDisAllowedPackages());
        idleFor(3500);
        assertEquals(0, GlobalFlagCache.connectState);
        assertButton("开始", "disconnected");

        server.grantVip(account, 3600);
        tapStartUntilConnecting();
        // Logging in elsewhere during connecting makes the proxy password stale, so this attempt
        // fails with the error toast.
        loginElsewhere();
        idleFor(2000);
        toast("加速出错，请重新加速");
        assertButton("开始", "disconnected");

        login();
        idleFor(15000); // the earlier attempts' watchdogs run out
        tapStartUntilConnecting();
        synchronized (server) { // the proxy end can't check the password: the connection stalls at state 1
            idleFor(2000);
            idleUntil(() -> GlobalFlagCache.connectState == 1, 10000);
            // Holding the server's lock keeps the stall going: 14 s in, the button still shows
            // connecting, and one more second resets it, so the timeout falls between the two.
            idleFor(14000);
            assertEquals("连接中...", text(R.id.start));
            idleFor(1000);
            assertButton("开始", "disconnected");
            assertEquals(0, GlobalFlagCache.connectState);
        }
    }

    @Test
    public void lineListShowsDelaysByTheRulesAndMarksTheChosenLine() {
        openMain();
        tap(R.id.now_line);
        LineActivity lines = next(LineActivity.class);
        // The line list has two tabs, and its note opens NoticeDialog.
        assertEquals("[影音专线, 手游专线]", texts(lines.findViewById(R.id.tab_layout)).toString());
        lines.findViewById(R.id.note_desc).performClick();
        idleFor(10);
        assertNotNull(lines.getSupportFragmentManager().findFragmentByTag("NoticeDialog"));
        // Each entry is name, shown delay, drawable name and RGB colour joined by |. Entries 0 to
        // 3 are tab 0 rows 0 to 3, and entry 4 is tab 1 row 2, from i / 4 and i < 4 ? i : 2. A
        // delay of -1 is shown as is, with its own drawable.
        String[] rows = {"香港 影音 01|86|select_line_best|63C46F", "日本 影音 01|240|select_line_better|63C46F",
                "美国 影音 01|330|select_line_notbad|FC9A2B", "英国 影音 01|-1|selector_line_2|FF4D4F",
                "韩国 游戏 01|390|select_line_bad|FF4D4F"};
        for (int i = 0; i < rows.length; i++) {
            String[] want = rows[i].split("\\|");
            TextView delay = row(lines, i / 4, i < 4 ? i : 2).findViewById(R.id.delay_text);
            assertEquals(want[0] + "|" + want[1], ((TextView) ((View) delay.getParent()).findViewById(R.id.name_text)).getText() + "|" + delay.getText());
            // The colour is compared with its alpha byte masked off.
            assertEquals(Integer.parseInt(want[3], 16), delay.getCurrentTextColor() & 0xffffff);
            assertEquals(lines.getResources().getIdentifier(want[2], "drawable", lines.getPackageName()),
                    shadowOf(delay.getCompoundDrawables()[0]).getCreatedFromResId());
        }
        // Choosing tab 1 row 1 finishes the list and names that line on the speed page; reopening
        // the list shows that row and its select image as selected.
        row(lines, 1, 1).performClick();
        idleFor(10);
        assertTrue(lines.isFinishing());
        assertEquals("新加坡 游戏 01", text(R.id.now_line));
        tap(R.id.now_line);
        View chosen = row(next(LineActivity.class), 1, 1);
        assertTrue(chosen.isSelected() && chosen.findViewById(R.id.select_img).isSelected());
    }
}
