/*
 * Drives the login, registration and password-reset activities under Robolectric against the local
 * ApiServer, checking toasts, started activities and what AppSettings holds afterwards. setUp
 * takes a server from AppRun, clears the first-launch flag and starts the app; tearDown passes
 * that same server to AppRun.stop. Static helpers imported from TestSupport and AppRun (open,
 * click, type, latestToast, idleUntil, nextStarted, register) carry each step. Each test follows
 * one user path from the empty-field checks to a login that opens MainActivity.
 */
package com.jalbelio.lamp.ui.account;

import static com.jalbelio.lamp.TestSupport.*;
import static com.jalbelio.lamp.ui.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ClickableSpan;
import android.widget.*;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.*;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.server.ApiServer;
import com.jalbelio.lamp.ui.AppRun;
import com.jalbelio.lamp.ui.account.activity.*;
import com.jalbelio.lamp.ui.main.activity.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;

/** Login, registration and password reset, reached as a returning user without a saved login. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Toast shown when login is pressed with the agreement checkbox unticked; both the email login
     * and the one-tap login expect it.
     */
    private static final String TICK = "登录前请先确认并同意隐私协议条款";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Kept in a field so tearDown stops the same instance and the reset test can read the code
        // this server issued.
        server = AppRun.server();
        // Must come before AppRun.start so the app starts past its first-launch path.
        AppSettings.getInstance().setAppFirst(false);
        AppRun.start();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.stop(server);
    }

    /**
     * Waits up to 10000 ms for the latest toast to equal text; used where the answer comes back
     * from the server, unlike the field checks, which are read at once with latestToast.
     */
    private static void awaitToast(String text) {
        idleUntil(() -> text.equals(latestToast()), 10000);
    }

    /**
     * Sets the agreement checkbox directly rather than clicking it; login and one-tap login
     * proceed only once it is checked.
     */
    private static void tick(LoginActivity login) {
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
    }

    @Test
    public void loginChecksItsFieldsThenLogsInByEmail() {
        register("user@lamp.test", "pw-1");
        LoginActivity login = open(LoginActivity.class).get();
        // The checks fire one at a time: on pass 0 the email toast shows and the email is typed,
        // on pass 1 the password toast shows and "wrong" is typed, and on pass 2 the agreement
        // toast shows and "wrong" is typed again.
        String[] toasts = {"请输入邮箱", "请输入密码", TICK};
        for (int i = 0; i < 3; i++) {
            click(login, R.id.tv_cpn_login);
            assertEquals(toasts[i], latestToast());
            type(login, i == 0 ? R.id.et_email : R.id.et_password, i == 0 ? "user@lamp.test" : "wrong");
        }
        tick(login);
        click(login, R.id.tv_cpn_login);
        // With the box ticked, the wrong password reaches the server; the rejection comes back as
        // a toast and no activity is started.
        awaitToast("账号或密码错误");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The eye toggle becomes selected and switches the password field to plain shown text.
        click(login, R.id.iv_login_see);
        assertTrue(login.findViewById(R.id.iv_login_see).isSelected());
        assertTrue(((EditText) login.findViewById(R.id.et_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);

        TextView agreement = login.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        // The agreement text holds two clickable spans, in order the user agreement and the
        // privacy policy; each opens a page whose WebBean content is the matching URL from the
        // init data.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        InitBean init = AppSettings.getInstance().getInitBean();
        String[] urls = {init.getAgreementUrl(), init.getPrivacyUrl()};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(agreement);
            assertEquals(urls[i], ((WebBean) nextStarted().getSerializableExtra("bean")).getContent());
        }

        // The right password logs in and MainActivity opens; isLoginType is false after an email
        // login and true after the one-tap login below.
        type(login, R.id.et_password, "pw-1");
        click(login, R.id.tv_cpn_login);
        open(MainActivity.class);
        assertEquals("登录成功", latestToast());
        assertEquals("user@lamp.test", AppSettings.getInstance().getEmail());
        assertFalse(AppSettings.getInstance().isLoginType());
    }

    @Test
    public void oneTapLoginNeedsTheTickAndLogsInByDevice() {
        LoginActivity login = open(LoginActivity.class).get();
        // The one-tap button is iv_window; pressing it without the tick only shows the agreement
        // toast.
        click(login, R.id.iv_window);
        assertEquals(TICK, latestToast());
        tick(login);
        click(login, R.id.iv_window);
        open(MainActivity.class);
        assertTrue(AppSettings.getInstance().isLoginType());
        assertTrue(AppSettings.getInstance().isLoggedIn());
    }

    @Test
    public void registeringLogsInWithTheSameAccountAndClosesLogin() {
        LoginActivity login = open(LoginActivity.class).get();
        // Register opens RegistActivity, whose sign-up checks the email and then the password,
        // with the same toasts as login.
        click(login, R.id.tv_register);
        RegistActivity regist = open(RegistActivity.class).get();
        click(regist, R.id.tv_sign_up);
        assertEquals("请输入邮箱", latestToast());
        type(regist, R.id.et_email, "new@lamp.test");
        click(regist, R.id.tv_sign_up);
        assertEquals("请输入密码", latestToast());
        type(regist, R.id.et_password, "pw-new");
        click(regist, R.id.tv_sign_up);
        // A successful sign-up opens MainActivity and finishes both the registration and login
        // screens, leaving the new email saved and the user logged in.
        open(MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(regist.isFinishing());
        assertEquals("new@lamp.test", AppSettings.getInstance().getEmail());
        assertTrue(AppSettings.getInstance().isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() {
        register("forgot@lamp.test", "old-pw");
        LoginActivity login = open(LoginActivity.class).get();
        click(login, R.id.tv_forget);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class).get();
        // Kept so the countdown on the send-code button can be watched after sending.
        TextView getCode = forget.findViewById(R.id.tv_code);
        click(forget, R.id.tv_code);
        assertEquals("请输入邮箱", latestToast());
        type(forget, R.id.et_email, "forgot@lamp.test");
        click(forget, R.id.tv_code);
        // The button turning disabled shows the send succeeded and the countdown began.
        idleUntil(() -> !getCode.isEnabled(), 10000);
        assertEquals("验证码已发送", latestToast());
        // During the countdown the label is two digits followed by the suffix; advancing the main
        // looper 60 s runs it out, restoring the original label and re-enabling the button.
        assertTrue(getCode.getText().toString().matches("\\d\\ds后获取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // Reset checks for the code first and then the password, toasting before any request is
        // made.
        click(forget, R.id.tv_reset);
        assertEquals("请输入邮箱验证码", latestToast());
        type(forget, R.id.et_code, "wrong");
        click(forget, R.id.tv_reset);
        assertEquals("请输入密码", latestToast());
        type(forget, R.id.et_password, "new-pw");
        click(forget, R.id.tv_reset);
        // The server rejects a wrong code, and the screen stays open.
        awaitToast("验证码错误或已过期");
        assertFalse(forget.isFinishing());
        // The server records the code it mailed for each address and purpose, so the real code can
        // be typed in.
        type(forget, R.id.et_code, server.lastCode("forgot@lamp.test", "reset_pass"));
        click(forget, R.id.tv_reset);
        awaitToast("密码重置成功");
        assertTrue(forget.isFinishing());

        // Back on the still-open login screen, the new password logs in.
        type(login, R.id.et_email, "forgot@lamp.test");
        type(login, R.id.et_password, "new-pw");
        tick(login);
        click(login, R.id.tv_cpn_login);
        open(MainActivity.class);
    }
}
