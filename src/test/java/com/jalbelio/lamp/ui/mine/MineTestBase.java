/*
 * Shared setup for the Mine-tab tests. Before each test it starts a local ApiServer on a free
 * port, makes it the app's API base, marks the agreement accepted, starts the services, resets the
 * connect state and loads init data. After each test it tears down MainActivity, if one was
 * opened, and stops the server. Helpers sign in through AccountLiveDataHolder, open screens with
 * Robolectric, read the next started intent, and click or type into views. Every asynchronous wait
 * goes through idleUntil with the shared limit T.
 */
package com.jalbelio.lamp.ui.mine;

import static com.jalbelio.lamp.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalbelio.lamp.BeeApplication;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.manager.DomainManager;
import com.jalbelio.lamp.manager.GlobalFlagCache;
import com.jalbelio.lamp.manager.UserCache;
import com.jalbelio.lamp.server.ApiServer;
import com.jalbelio.lamp.ui.main.activity.MainActivity;
import com.jalbelio.lamp.ui.main.fragment.MineFragment;
import com.jalbelio.lamp.viewmodel.start.StartViewModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Shared by the 我的 tests: server stand-in, init data, login, screens, clicks. */
abstract class MineTestBase {
    /**
     * Timeout in milliseconds for every idleUntil wait.
     */
    static final long T = 10000;
    ApiServer server;
    /**
     * One holder per test instance; observers added to it with observeForever are never removed,
     * so they last only as long as the instance.
     */
    final AccountLiveDataHolder account = new AccountLiveDataHolder();
    /**
     * Set only by openMine; down() tears it down when it is not null.
     */
    ActivityController<MainActivity> main;

    @Before
    public void up() throws Exception {
        // Port 0 lets the OS pick a free port, so getBaseUrl is read only after start.
        server = new ApiServer("127.0.0.1", 0);
        server.start();
        DomainManager.getInstance().setApiUrl(server.getBaseUrl());
        // The agreement is marked accepted before initServices, matching the state after a first
        // launch.
        AppSettings.getInstance().setAgreement(true);
        BeeApplication.initServices();
        GlobalFlagCache.connectState = 0;
        loadInit();
    }

    @After
    public void down() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    void loadInit() {
        // Clearing the init data first means the wait below ends only when fresh data has loaded,
        // not on data left from setup or an earlier call.
        AppSettings.getInstance().setInitBean(null);
        new StartViewModel().loadInit();
        idleUntil(() -> AppSettings.getInstance().getInitBean() != null, T);
    }

    void register(String email) {
        // An array lets the lambda set the flag; it is set on any register result, whether or not
        // the registration succeeded.
        boolean[] done = {false};
        account.registerLiveData.observeForever(v -> done[0] = true);
        account.register(email, "pw1");
        idleUntil(() -> done[0], T);
    }

    /** Registers and logs in (null: as the device); caches the user as the 我的 tab does. */
    void signIn(String email) {
        // Null uses the device-token login, which needs no registration; otherwise the email is
        // registered with password pw1 and then logged in.
        if (email == null) {
            account.loginWithToken();
        } else {
            register(email);
            account.login(email, "pw1");
        }
        idleUntil(() -> AppSettings.getInstance().isLoggedIn(), T);
        // Loading user info fills UserCache, which the account screens read.
        account.loadUserInfo();
        idleUntil(() -> UserCache.getInstance().getUser() != null, T);
    }

    MineFragment openMine(Intent intent) {
        // Builds and fully starts MainActivity, then returns the first MineFragment in its
        // fragment manager, or throws an AssertionError if there is none.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no MineFragment");
    }

    int tab() {
        return ((ViewPager) main.get().findViewById(R.id.view_pager)).getCurrentItem();
    }

    static <A extends Activity> A open(Class<A> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static Intent next() {
        // Takes the next intent from the shadow application's started queue, so each call uses up
        // one intent; null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextClass() {
        Intent i = next();
        // Strips everything up to the last dot, so for example com.x.LoginActivity becomes
        // LoginActivity.
        return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Title and path of the web page started last. */
    String nextPage() {
        WebBean bean = (WebBean) next().getSerializableExtra("bean");
        // Removes the server base from the page URL, so a title plus baseUrl + "page/customer"
        // becomes "客服中心 page/customer"; this throws if no activity was started.
        return bean.getTitle() + " " + bean.getContent().replace(server.getBaseUrl(), "");
    }

    static List<String> texts(Activity a) {
        return com.jalbelio.lamp.TestSupport.texts(a.getWindow().getDecorView());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tick(Activity a) {
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
    }

    /** Clicks the view, past the 1 s debounce of an earlier click on it. */
    static void click(Activity a, int id) {
        // Advancing the main looper by 1001 ms also runs any main-thread work posted before the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        a.findViewById(id).performClick();
    }
}
