package com.jalbelio.lamp.common;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.AppUtils;
import com.jalbelio.lamp.bean.CheckAppBean;
import com.jalbelio.lamp.bean.ExpireBean;
import com.jalbelio.lamp.dialog.agreement.AgreementDialog;
import com.jalbelio.lamp.dialog.agreement.ExitDialog;
import com.jalbelio.lamp.dialog.common.NoticeDialog;
import com.jalbelio.lamp.dialog.notice.ExpireDialog;
import com.jalbelio.lamp.dialog.notice.NoUpdateDialog;
import com.jalbelio.lamp.dialog.notice.RealNameDialog;
import com.jalbelio.lamp.dialog.notice.TrialDialog;
import com.jalbelio.lamp.update.dialog.UpdateDialog;

/**
 * Opens the app's dialogs over an activity (a FragmentActivity).
 */
public final class GoCode {

    private GoCode() {
    }

    /** The user agreement / privacy policy that must be accepted before anything starts. */
    public static void showAgreementDialog(Activity activity) {
        show(activity, AgreementDialog.newInstance(), "AgreementDialog");
    }

    /** The server can't be reached: the user can only leave the app. */
    public static void goUserTipDialog(Activity activity) {
        show(activity, ExitDialog.newInstance(), "ExitDialog");
    }

    /**
     * Offers the update when the server's version is newer than the app's; else tells the
     * "no_update_app" channel that startup can go on.
     */
    public static void updateAppDialog(Activity activity, CheckAppBean bean) {
        if (bean != null && bean.getVersionCode() > AppUtils.getAppVersionCode()) {
            show(activity, UpdateDialog.newInstance(bean), "UpdateDialog");
        } else {
            LiveDataBus.get().with("no_update_app").postValue("update");
        }
    }

    /** The account-expired / activity popup. */
    public static void showActivity(Activity activity, ExpireBean bean) {
        show(activity, ExpireDialog.newInstance(bean), "ExpireDialog");
    }

    /** No VIP time left; its close takes the user to the VIP tab. */
    public static void showAdSpeedDialog(Activity activity) {
        show(activity, NoUpdateDialog.newInstance(), "NoUpdateDialog");
    }

    /** Real-name verification is required. */
    public static void showFaceDialog(Activity activity) {
        show(activity, RealNameDialog.newInstance(), "RealNameDialog");
    }

    /** Notes about the lines. */
    public static void showLineTipDialog(Activity activity) {
        show(activity, NoticeDialog.newInstance(), "NoticeDialog");
    }

    /** The free trial time (minutes) the user was given. */
    public static void goUserTimeDialog(Activity activity, String duration) {
        show(activity, TrialDialog.newInstance(duration), "TrialDialog");
    }

    /**
     * Shows dialog under tag unless the activity is gone or a dialog with that tag is already there.
     */
    private static void show(Activity activity, DialogFragment dialog, String tag) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (manager.isDestroyed() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            dialog.show(manager, tag);
        }
    }
}
