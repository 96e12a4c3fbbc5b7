/*
 * Runs the real-name flow for a device-logged-in user. With real name required, the account check
 * answers code 10, and the face dialog's confirm starts RealNameAuthActivity. That activity
 * fetches a token behind a LoadingDialog and validates the name and ID number locally. A valid
 * number goes through the face requests to a success toast, after which the check answers 1. A
 * second run of the activity shows that each face-id request carries a different nonce, read from
 * the FaceHttp log tag.
 */
package com.jalbelio.lamp.ui.main;

import static com.jalbelio.lamp.TestSupport.idleUntil;
import static com.jalbelio.lamp.TestSupport.latestToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonParser;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.common.GoCode;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.manager.UserCache;
import com.jalbelio.lamp.ui.main.activity.MainActivity;
import com.jalbelio.lamp.ui.main.activity.RealNameAuthActivity;
import com.jalbelio.lamp.view.LoadingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RealNameAuthActivityTest {
    @Rule
    public final BuyFragmentTest.Server server = new BuyFragmentTest.Server();

    /** chk_account_v3's error code for a line, through the app's account holder. */
    private static int checkAccountCode() {
        // Asks for VIP time on a line and returns the code from errorLiveData once it is set,
        // waiting up to 10000 ms.
        AccountLiveDataHolder account = new AccountLiveDataHolder();
        account.loadVipTime("yy-hk-01");
        idleUntil(() -> account.errorLiveData.getValue() != null, 10000);
        return account.errorLiveData.getValue().getCode();
    }

    @Test
    public void faceCheckPassesRealNameForAValidIdNumber() {
        BuyFragmentTest.loginAndInit();
        // Real name is required for this device on the server before the check, which makes the
        // check answer 10.
        server.api.requireRealName(AppSettings.getInstance().getDeviceId(), true);
        assertEquals(10, checkAccountCode());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity loads the user before the dialogs are looked for.
        idleUntil(() -> UserCache.getInstance().getUser() != null, 10000);
        // main's own expire popup (no VIP time) comes first, so the last dialog below is the loading one
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ExpireDialog") != null, 10000);
        // Shows the real-name dialog directly; the activity its confirm button starts is read back
        // from the started-activity queue.
        GoCode.showFaceDialog(main);
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("RealNameDialog") != null, 5000);
        DialogFragment face = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RealNameDialog");
        face.getDialog().findViewById(R.id.iv_confirm).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RealNameAuthActivity.class.getName(), next.getComponent().getClassName());

        // the access token is fetched on open, behind the loading dialog
        RealNameAuthActivity auth = Robolectric.buildActivity(RealNameAuthActivity.class, next).setup().get();
        // Held so that its hiding can be awaited as the sign the token fetch ended.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        idleUntil(() -> !loading.isShowing(), 10000);

        EditText name = auth.findViewById(R.id.name_edit);
        EditText idNumber = auth.findViewById(R.id.id_card_edit);
        // The checks run in order: empty name, empty ID number, then a number that fails the local
        // check; each one only toasts and keeps the screen open.
        auth.findViewById(R.id.check_btn).performClick();
        assertEquals("用户姓名不能为空", latestToast());
        name.setText("张三");
        auth.findViewById(R.id.check_btn).performClick();
        assertEquals("用户证件号不能为空", latestToast());
        idNumber.setText("110105194912310021");
        auth.findViewById(R.id.check_btn).performClick();
        assertEquals("用户证件号错误", latestToast());
        assertFalse(auth.isFinishing());

        // sign ticket, face id, nonce ticket, face SDK, real_chk; then MineFragment reloads the user
        UserCache.getInstance().setUser(null);
        // The user cache was cleared just above, so the wait after success shows a fresh user was
        // loaded; this number passes the local check, so the request sequence runs.
        idNumber.setText("11010519491231002x");
        auth.findViewById(R.id.check_btn).performClick();
        idleUntil(auth::isFinishing, 10000);
        assertEquals("认证成功", latestToast());
        idleUntil(() -> UserCache.getInstance().getUser() != null, 10000);
        assertEquals(1, checkAccountCode()); // no longer 10: only the (missing) VIP time stops it

        // the next face-id request signs a nonce of its own
        RealNameAuthActivity again = Robolectric.buildActivity(RealNameAuthActivity.class, next).setup().get();
        ((EditText) again.findViewById(R.id.name_edit)).setText("张三");
        ((EditText) again.findViewById(R.id.id_card_edit)).setText("11010519491231002X");
        // Upper-case X is accepted as well; this second activity reuses the same intent.
        again.findViewById(R.id.check_btn).performClick();
        // Two nonces in the log mean both runs sent their face-id request.
        idleUntil(() -> faceIdNonces().size() == 2, 10000);
        assertNotEquals(faceIdNonces().get(0), faceIdNonces().get(1));
    }

    /** The nonces of the face-id requests, as the SDK's HTTP client logs their bodies. */
    private static List<String> faceIdNonces() {
        // Keeps only the FaceHttp log lines that contain a nonce key, parses each as JSON and
        // takes its nonce string, in log order.
        return ShadowLog.getLogsForTag("FaceHttp").stream().filter(log -> log.msg.contains("\"nonce\""))
                .map(log -> JsonParser.parseString(log.msg).getAsJsonObject().get("nonce").getAsString())
                .collect(Collectors.toList());
    }
}
