/*
 * Drives the account-info screen and the screens it opens against the local API server that
 * MineTestBase starts. After each click the tests check the toast, the next started activity and
 * the stored session state. Each test signs in first, because these screens read the logged-in
 * user. A device-token login leaves the account without an email, which blocks password change
 * until an email is bound. Server-backed steps are awaited with idleUntil, while menu routing and
 * field checks are asserted right after the click. The log-off test ends by logging in again to
 * show the server removed the account.
 */
package com.jalbelio.lamp.ui.mine;

import static com.jalbelio.lamp.TestSupport.idleUntil;
import static com.jalbelio.lamp.TestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.manager.GlobalFlagCache;
import com.jalbelio.lamp.manager.UserCache;
import com.jalbelio.lamp.ui.mine.activity.AccountInfoActivity;
import com.jalbelio.lamp.ui.mine.activity.ApplyCancellationActivity;
import com.jalbelio.lamp.ui.mine.activity.BindEmailActivity;
import com.jalbelio.lamp.ui.mine.activity.ConfirmCancellationActivity;
import com.jalbelio.lamp.ui.mine.activity.ModifyPassowrdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 账号信息 and the screens it leads to: bind email, change password, log out, log off. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends MineTestBase {

    /**
     * True when the eye toggle has switched the field to plain text:
     * HideReturnsTransformationMethod shows the characters, while a password transformation masks
     * them. The cast fails if the id is not an EditText.
     */
    static boolean shown(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getTransformationMethod() instanceof HideReturnsTransformationMethod;
    }

    @Test
    public void deviceAccountMustBindAnEmailAndLogsOutWhenDisconnected() {
        // Null signs in with the device token, so the account has no email and the screen offers
        // the bind-email row.
        signIn(null);
        AccountInfoActivity a = open(AccountInfoActivity.class);
        assertTrue(texts(a).containsAll(Arrays.asList("绑定邮箱", "修改密码", "注销账号", "退出登录")));
        // With no bound email, change password only shows a toast and starts nothing, which the
        // null next intent confirms.
        click(a, R.id.tv_change_pwd);
        assertEquals("请先绑定邮箱", latestToast());
        assertNull(nextClass());
        click(a, R.id.tv_at_bind_email);
        assertEquals("BindEmailActivity", nextClass());
        click(a, R.id.tv_log_off);
        assertEquals("ApplyCancellationActivity", nextClass());
        // connectState is static, so setting it to 2 here blocks logout and keeps the session
        // until it is put back to 0 below.
        GlobalFlagCache.connectState = 2;
        click(a, R.id.tv_at_logout);
        assertEquals("请先断开加速", latestToast());
        assertTrue(AppSettings.getInstance().isLoggedIn());
        GlobalFlagCache.connectState = 0;
        click(a, R.id.tv_at_logout);
        // A successful logout starts the login screen, finishes this one, and clears both the
        // saved login flag and the cached user.
        assertEquals("LoginActivity", nextClass());
        assertTrue(a.isFinishing());
        assertFalse(AppSettings.getInstance().isLoggedIn());
        assertNull(UserCache.getInstance().getUser());
    }

    @Test
    public void bindEmailSendsACodeThenBindsAndLogsIn() {
        signIn(null);
        BindEmailActivity a = open(BindEmailActivity.class);
        // Submit checks the fields in order (email, then code, then password), so each click fails
        // on the first empty field and the toast names that field.
        click(a, R.id.tv_submit);
        assertEquals("请输入邮箱", latestToast());
        type(a, R.id.et_email, "g@l.cn");
        click(a, R.id.tv_get_code);
        // The code request is asynchronous; once the server confirms it, the button becomes a
        // disabled 60-second countdown.
        idleUntil(() -> "验证码已发送".equals(latestToast()), T);
        TextView getCode = a.findViewById(R.id.tv_get_code);
        assertEquals("60s后获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        click(a, R.id.tv_submit);
        assertEquals("请输入邮箱验证码", latestToast());
        // The server keeps the last code it issued for each email and purpose, so the test types
        // the real code.
        type(a, R.id.et_code, server.lastCode("g@l.cn", "change_bind"));
        click(a, R.id.tv_submit);
        assertEquals("请输入密码", latestToast());
        type(a, R.id.et_password, "pw2");
        // The eye is toggled before submit to show it only changes the display; the typed password
        // is still what gets stored.
        click(a, R.id.iv_password_eye);
        assertTrue(shown(a, R.id.et_password));
        click(a, R.id.tv_submit);
        idleUntil(a::isFinishing, T);
        assertEquals("邮箱绑定成功", latestToast());
        // After binding, the new email and password are stored, and the account screen now routes
        // change password to ModifyPassowrdActivity instead of showing a toast.
        assertEquals("g@l.cn", AppSettings.getInstance().getEmail());
        assertEquals("pw2", AppSettings.getInstance().getPassword());
        click(open(AccountInfoActivity.class), R.id.tv_change_pwd);
        assertEquals("ModifyPassowrdActivity", nextClass());
    }

    @Test
    public void emailAccountChangesPasswordAfterARefusal() {
        signIn("h@l.cn");
        // A log-off switch of 0 in the reloaded init data hides the log-off row, and an email
        // account has no bind row, leaving exactly the title and two rows.
        server.setLogOffSwitch(0);
        loadInit();
        AccountInfoActivity info = open(AccountInfoActivity.class);
        assertEquals(Arrays.asList("账号信息", "修改密码", "退出登录"), texts(info));
        click(info, R.id.tv_change_pwd);
        assertEquals("ModifyPassowrdActivity", nextClass());
        ModifyPassowrdActivity a = open(ModifyPassowrdActivity.class);
        click(a, R.id.tv_submit);
        assertEquals("请输入原密码", latestToast());
        // A wrong old password is refused by the server with a toast and leaves the screen open,
        // so the user can retry.
        type(a, R.id.et_old_password, "bad");
        type(a, R.id.et_new_password, "pw2");
        click(a, R.id.tv_submit);
        idleUntil(() -> "原密码错误".equals(latestToast()), T);
        assertFalse(a.isFinishing());
        click(a, R.id.iv_old_password_eye);
        click(a, R.id.iv_new_password_eye);
        assertTrue(shown(a, R.id.et_old_password) && shown(a, R.id.et_new_password));
        // Only the old password is retyped; the new password typed for the refused attempt is
        // reused.
        type(a, R.id.et_old_password, "pw1");
        click(a, R.id.tv_submit);
        idleUntil(a::isFinishing, T);
        assertEquals("密码修改成功", latestToast());
        assertEquals("pw2", AppSettings.getInstance().getPassword());
    }

    @Test
    public void logOffNeedsBothBoxesThenDeletesTheAccount() {
        signIn("i@l.cn");
        // Expected title and server-relative path of the log-off agreement page, in the format
        // nextPage returns.
        String policy = "账号注销协议 page/log_off";
        ApplyCancellationActivity apply = open(ApplyCancellationActivity.class);
        // Both the apply screen and the confirm screen refuse to go on until their own cb_agree
        // box is ticked.
        click(apply, R.id.btn_next);
        assertEquals("请先同意注销协议", latestToast());
        assertNull(nextClass());
        click(apply, R.id.tc_policy);
        assertEquals(policy, nextPage());
        tick(apply);
        click(apply, R.id.btn_next);
        assertEquals("ConfirmCancellationActivity", nextClass());

        // Cancel and back each finish the confirm screen, so a fresh one is opened before each
        // following step.
        ConfirmCancellationActivity c = open(ConfirmCancellationActivity.class);
        click(c, R.id.tv_cancel);
        assertTrue(c.isFinishing());
        c = open(ConfirmCancellationActivity.class);
        click(c, R.id.iv_back);
        assertTrue(c.isFinishing());
        c = open(ConfirmCancellationActivity.class);
        click(c, R.id.tv_agreement);
        assertEquals(policy, nextPage());
        click(c, R.id.tv_confirm);
        assertEquals("请先同意注销协议", latestToast());
        tick(c);
        click(c, R.id.tv_confirm);
        // Confirming deletes the account on the server, clears the local login and starts the
        // login screen.
        idleUntil(() -> !AppSettings.getInstance().isLoggedIn(), T);
        assertEquals("注销成功", latestToast());
        assertEquals("LoginActivity", nextClass());
        // Logging in again with the old credentials must fail, which proves the account is gone on
        // the server.
        account.login("i@l.cn", "pw1");
        idleUntil(() -> "账号或密码错误".equals(latestToast()), T);
    }
}
