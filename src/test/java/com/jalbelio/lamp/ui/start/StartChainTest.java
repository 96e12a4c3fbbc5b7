/*
 * Robolectric tests that run StartActivity's start sequence against the ApiServer from
 * AppRun.server(), checking which screen each start opens and what ends up in AppSettings. Several
 * tests start StartActivity more than once and rely on the AppSettings and LineManager singletons
 * keeping what the earlier start wrote. The update tests set the newest version with
 * ApiServer.setNewestVersion before starting, then drive the UpdateDialog's buttons, the
 * permission screen and the download. Activities the app launches are seen through the shadow of
 * the application.
 */
package com.jalbelio.lamp.ui.start;

import static com.jalbelio.lamp.TestSupport.*;
import static com.jalbelio.lamp.ui.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.jalbelio.lamp.BeeApplication;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.CheckAppBean;
import com.jalbelio.lamp.bean.LineBean;
import com.jalbelio.lamp.common.CommConfig;
import com.jalbelio.lamp.common.GoCode;
import com.jalbelio.lamp.dialog.agreement.AgreementDialog;
import com.jalbelio.lamp.manager.*;
import com.jalbelio.lamp.server.ApiServer;
import com.jalbelio.lamp.ui.AppRun;
import com.jalbelio.lamp.ui.account.activity.LoginActivity;
import com.jalbelio.lamp.ui.main.activity.MainActivity;
import com.jalbelio.lamp.ui.start.activity.StartActivity;
import com.jalbelio.lamp.update.dialog.UpdateDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The start chain: agreement, proxy and domain check, init data, update check, login choice. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    /**
     * The Robolectric application; its shadow records the intents the app starts and the
     * permissions granted, which is how most assertions below see the next screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Each test talks to this server and changes its state, such as the newest version, before
        // starting the activity.
        server = AppRun.server();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whether it passed or failed, so the server is stopped in both
        // cases.
        AppRun.stop(server);
    }

    /**
     * Class name of the next activity the app started; throws NullPointerException if that intent
     * names no component.
     */
    private static String nextScreen() {
        return nextStarted().getComponent().getClassName();
    }

    /**
     * One test spans several starts because the settings each start writes decide how the next one
     * logs in.
     */
    @Test
    public void eachStartLogsInTheWayTheSavedLoginSays() {
        // Kept so the wait below can detect, by reference, that the line list was replaced; a new
        // object with equal content also counts.
        LineBean oldLines = LineManager.getInstance().getLine();
        ActivityController<StartActivity> start = AppRun.start();
        assertEquals(MainActivity.class.getName(), nextScreen());
        // ApiServer.init builds agreement_url as its base URL plus page/agreement, so this shows
        // the init data came from this server.
        assertEquals(server.getBaseUrl() + "page/agreement", AppSettings.getInstance().getInitBean().getAgreementUrl());
        assertFalse(AppSettings.getInstance().isAppFirst());
        assertTrue(AppSettings.getInstance().isLoginType());
        assertTrue(AppSettings.getInstance().isLoggedIn());
        // The line list may still be loading when MainActivity is launched, so the test waits for
        // LineManager to hold a new one before closing.
        idleUntil(() -> LineManager.getInstance().getLine() != oldLines, 5000);
        close(start);

        // later starts in the same process: by token type, by saved e-mail and password, else LoginActivity
        start = AppRun.start();
        assertEquals(MainActivity.class.getName(), nextScreen());
        close(start);

        // Registers a separate e-mail account, then switches the saved login to e-mail and clears
        // the session, so this start can reach MainActivity only by logging in with the saved
        // e-mail and password.
        register("saved@lamp.test", "pw-1");
        AppSettings.getInstance().setLoginType(false);
        AppSettings.getInstance().setEmail("saved@lamp.test");
        AppSettings.getInstance().setPassword("pw-1");
        AppSettings.getInstance().clearSession();
        start = AppRun.start();
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(AppSettings.getInstance().isLoggedIn());
        close(start);

        // With the saved password blanked and the e-mail login type kept, the start is expected to
        // fall through to LoginActivity.
        AppSettings.getInstance().setPassword("");
        // Built with setup() directly so the next check sees the state right after the activity
        // resumes, before any deferred navigation has run.
        start = Robolectric.buildActivity(StartActivity.class).setup();
        assertNull("the login choice waits for its turn", shadowOf(app).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // StartActivity finishes itself once it has opened the login screen, and opens no second
        // screen.
        assertTrue(start.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The first start shows AgreementDialog; pressing its cancel view must make the app exit and
     * leave the agreement unaccepted.
     */
    @Test
    public void decliningTheAgreementOrASetProxyEndsTheApp() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View dialog = find(activity, AgreementDialog.class).getDialog().getWindow().getDecorView();
        assertTrue(exits(() -> dialog.findViewById(R.id.tv_cancel).performClick()));
        assertFalse(AppSettings.getInstance().isAgreement());

        // Marks the agreement accepted so the next start skips the dialog and reaches the proxy
        // check, triggered here through the http.proxyHost and http.proxyPort system properties.
        AppSettings.getInstance().setAgreement(true);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        try {
            assertTrue(exits(() -> Robolectric.buildActivity(StartActivity.class).setup()));
        } finally {
            // System properties are shared by every test in the JVM, so they are cleared even when
            // the assertion fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * Waits up to 10000 for the UpdateDialog fragment and returns its window's decor view, where
     * the dialog's buttons and texts are looked up by id.
     */
    private static View updateDialog(StartActivity activity) {
        idleUntil(() -> find(activity, UpdateDialog.class) != null, 10000);
        return find(activity, UpdateDialog.class).getDialog().getWindow().getDecorView();
    }

    @Test
    public void aNewerVersionIsOfferedBeforeTheLoginAndCancelGoesOn() {
        server.setNewestVersion(19, "1.1.9", false);
        View dialog = updateDialog(AppRun.start().get());
        assertTrue(texts(dialog).contains("1.1.9"));
        assertTrue(texts(dialog).contains("1. 优化线路连接速度\n2. 修复已知问题"));
        assertNotNull(AppSettings.getInstance().getInitBean());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Cancel is offered for a non-forced update and lets the start go on to MainActivity.
        dialog.findViewById(R.id.cancel_text).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    /** Clicks "update" and answers the permission request the app makes. */
    private void update(View dialog, boolean grant) throws Exception {
        // Pressing update first opens a separate permission activity, whose intent must resolve to
        // an activity declared in the manifest.
        dialog.findViewById(R.id.sure_text).performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        ResolveInfo declared = app.getPackageManager().resolveActivity(ask, 0);
        assertNotNull("the permission screen is declared", declared);
        // Built from the resolved class name with the same intent; its setup issues the runtime
        // permission request checked next.
        Activity asking = Robolectric.buildActivity(
                Class.forName(declared.activityInfo.name).asSubclass(Activity.class), ask).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Granting in the shadow application first lets later permission checks see the grant; the
        // result array answers two requested permissions the same way.
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (grant) {
            shadowOf(app).grantPermissions(asked);
        }
        asking.onRequestPermissionsResult(request.requestCode, asked, new int[]{result, result});
    }

    @Test
    public void aForcedUpdateDownloadsWithProgressAndHandsTheFileToTheInstaller() throws Exception {
        server.setNewestVersion(20, "2.0.0", true);
        ActivityController<StartActivity> start = AppRun.start();
        View dialog = updateDialog(start.get());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_text).getVisibility());
        File apk = new File(CommConfig.DEFAULT_SAVE_FILE_PATH, "Lamp.apk");
        // Deleted first so the existence checks reflect only this test's download.
        apk.delete();
        update(dialog, false);
        assertEquals("拒绝了权限申请", latestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button_layout).getVisibility());
        assertFalse(apk.exists());
        close(start);

        dialog = updateDialog(AppRun.start().get());
        update(dialog, true);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a FileProvider content URI under that authority with read permission,
        // not a file path.
        assertEquals(FileProvider.getUriForFile(app, "com.jalbelio.lamp.fileprovider", apk), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // ApiServer.apkBytes repeats a line starting with the version name and code until at least
        // 300 characters, so this proves the version 20 file was saved.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("Lamp 2.0.0 (20)"));
        assertEquals("下载进度：100%", ((TextView) dialog.findViewById(R.id.progress_text)).getText().toString());
    }

    /** Offers an update whose file is at url over a plain screen, storage already granted. */
    private View offer(FragmentActivity screen, String url) {
        // Both storage permissions are granted up front, so pressing update downloads at once
        // without the permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Gson parses leniently, so unquoted names and single quotes are accepted; force is the
        // string false, so cancel stays available. Any FragmentActivity can host the dialog
        // through GoCode.updateAppDialog.
        GoCode.updateAppDialog(screen, new Gson().fromJson("{version_code:20,force:'false',url:'" + url + "'}", CheckAppBean.class));
        idleUntil(() -> find(screen, UpdateDialog.class) != null, 10000);
        return find(screen, UpdateDialog.class).getDialog().getWindow().getDecorView();
    }

    @Test
    public void aStalledDownloadStillInstallsAfterTheScreenClosesAFailedOneGivesTheButtonsBack() throws Exception {
        BeeApplication.initServices(); // as once the agreement was accepted
        // Port 0 lets the system pick a free port; every path announces 4096 bytes but writes only
        // 2048 at first.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 4096);
            ex.getResponseBody().write(new byte[2048]);
            ex.getResponseBody().flush();
            // For /stall the second half follows after 1500, long enough to close the screen while
            // the download is under way.
            if (ex.getRequestURI().getPath().equals("/stall")) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                ex.getResponseBody().write(new byte[2048]);
            }
            ex.close(); // "/cut" ends the file half way
        });
        files.start();
        String base = "http://127.0.0.1:" + files.getAddress().getPort();
        File apk = new File(CommConfig.DEFAULT_SAVE_FILE_PATH, "Lamp.apk");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The screen is closed mid-download; the download must still complete to 4096 bytes and
        // start the installer.
        offer(screen.get(), base + "/stall").findViewById(R.id.sure_text).performClick();
        close(screen);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertEquals(4096, apk.length());

        View dialog = offer(Robolectric.buildActivity(FragmentActivity.class).setup().get(), base + "/cut");
        // Each failure must hide the buttons during the attempt, then bring them back with the
        // progress row hidden, show a toast and leave no partial file.
        for (int i = 0; i < 2; i++) { // the file cut short, then no server at all
            dialog.findViewById(R.id.sure_text).performClick();
            assertEquals(View.GONE, dialog.findViewById(R.id.button_layout).getVisibility());
            idleUntil(() -> dialog.findViewById(R.id.button_layout).getVisibility() == View.VISIBLE, 10000);
            assertEquals(View.GONE, dialog.findViewById(R.id.progress_layout).getVisibility());
            assertEquals("下载失败，请重试", latestToast());
            assertFalse(apk.exists());
            if (i == 0) {
                // Stopping the server after the first round makes the second click fail to connect
                // at all.
                files.stop(0);
            }
        }
    }
}
