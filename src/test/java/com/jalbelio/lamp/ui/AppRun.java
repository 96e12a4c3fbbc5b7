package com.jalbelio.lamp.ui;

import static com.jalbelio.lamp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.*;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.common.LiveDataBus;
import com.jalbelio.lamp.dialog.agreement.AgreementDialog;
import com.jalbelio.lamp.manager.DomainManager;
import com.jalbelio.lamp.net.api.AccountApi;
import com.jalbelio.lamp.server.ApiServer;
import com.jalbelio.lamp.ui.start.activity.StartActivity;

import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

/** Steps the job tests share: the server stand-in, a start of the app, the next screen. */
public final class AppRun {
    private AppRun() {
    }

    /** The server stand-in on a free port, the app's domain pointed at it, the bus emptied. */
    public static ApiServer server() throws Exception {
        clearBus();
        ApiServer server = new ApiServer("127.0.0.1", 0);
        server.start();
        DomainManager.getInstance().setApiUrl(server.getBaseUrl());
        return server;
    }

    /** Stops the server; screens of this test, still alive, are left observing no bus channel. */
    public static void stop(ApiServer server) throws Exception {
        server.stop();
        clearBus();
    }

    private static void clearBus() throws Exception {
        Field bus = LiveDataBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveDataBus.get())).clear();
    }

    /** An e-mail account, registered through the app's own API. */
    public static void register(String email, String password) {
        AccountApi.Factory.create().register(email, password).blockingFirst();
    }

    /** Starts the splash and accepts the agreement when asked. */
    public static ActivityController<StartActivity> start() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        AgreementDialog agreement = find(controller.get(), AgreementDialog.class);
        if (agreement != null) {
            agreement.getDialog().findViewById(R.id.tv_confirm).performClick();
        }
        return controller;
    }

    /** Ends a screen the app finished, as the system would. */
    public static void close(ActivityController<?> controller) {
        controller.pause().stop().destroy();
    }

    /** Idles until the app starts its next screen and returns that intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    /** Idles until the app starts the screen of type, and shows it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
