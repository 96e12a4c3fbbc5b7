package com.jalbelio.lamp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers the app's job tests share: a settling main looper, toasts, screen texts, trapped exits. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper (and so the results of io threads) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast; ToastUtils shows its own view, so it is read from there. */
    public static String latestToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        List<String> texts = texts(view);
        return texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : texts.get(0);
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Thrown in place of System.exit, so exit paths can be tested in this JVM. */
    public static class ExitTrapped extends SecurityException {
        ExitTrapped() {
            super("System.exit");
        }
    }

    /** Makes System.exit throw ExitTrapped instead of ending the JVM. */
    public static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }
        });
    }

    /** Runs the action and tells whether it tried to end the app with System.exit. */
    public static boolean exits(Runnable action) {
        trapExit();
        try {
            action.run();
            return false;
        } catch (ExitTrapped e) {
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }
}
