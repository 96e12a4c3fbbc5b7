/*
 * The launch takes the entry screen from the manifest instead of naming a class and drives it
 * through setup. It then lets the main looper run for about three seconds, so results from
 * background threads are applied. Finally it prints the activity's name, its visible texts and
 * those of each dialog still showing.
 */
package com.jalbelio.lamp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.jalbelio.lamp.manager.DomainManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: starts the app in its host here, Robolectric, and prints what the screen shows.
 * Run by name only: mvn -q test -Dtest=AppLauncher -Dlamp.quietTests=false -Dlamp.api=http://127.0.0.1:8080/
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The API address comes only from the lamp.api property. If the property is not given,
        // null is passed.
        DomainManager.getInstance().setApiUrl(System.getProperty("lamp.api"));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This resolves the MAIN/LAUNCHER intent within the app's own package, so the screen
        // started is the manifest's launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // 300 rounds of idle plus a 10 ms sleep give about 3 s of wall time. idle() alone runs
        // only what is already queued and would not wait for io threads to post their results.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        TestSupport.texts(activity.getWindow().getDecorView()).forEach(System.out::println);
        // getShownDialogs also lists dialogs that were later dismissed, so only those still
        // showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                TestSupport.texts(dialog.getWindow().getDecorView()).forEach(System.out::println);
            }
        }
    }
}
