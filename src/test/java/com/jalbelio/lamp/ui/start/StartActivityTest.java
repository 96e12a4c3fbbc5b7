/*
 * Walks through a first launch of StartActivity. The agreement dialog's two links each open a web
 * page, and confirming stores the acceptance. The API URL points at a closed local port, so the
 * request that follows fails and an exit dialog that cannot be cancelled appears; its confirm
 * button exits. A second launch shows no agreement dialog, since the acceptance was saved.
 */
package com.jalbelio.lamp.ui.start;

import static com.jalbelio.lamp.TestSupport.exits;
import static com.jalbelio.lamp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.dialog.agreement.AgreementDialog;
import com.jalbelio.lamp.dialog.agreement.ExitDialog;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.manager.DomainManager;
import com.jalbelio.lamp.ui.start.activity.StartActivity;
import com.jalbelio.lamp.ui.web.activity.UrlWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static FragmentManager fragments(StartActivity activity) {
        return activity.getSupportFragmentManager();
    }

    /**
     * Returns the first fragment of the given type in the support fragment manager, or null when
     * none matches.
     */
    private static <T> T find(StartActivity activity, Class<T> type) {
        for (Object fragment : fragments(activity).getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** A port on this machine where nothing listens. */
    private static int closedPort() throws Exception {
        // Binding to port 0 yields a free port, which try-with-resources closes again, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void firstLaunchAsksForTheAgreementThenChecksTheDomain() throws Exception {
        DomainManager.getInstance().setApiUrl("http://127.0.0.1:" + closedPort() + "/");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        AgreementDialog agreement = find(activity, AgreementDialog.class);
        TextView content = agreement.getDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Spans come back in text order: the user-agreement link first, then the privacy link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        for (int i = 0; i < 2; i++) {
            // Each link starts UrlWebActivity with a WebBean titled after the link; each pass of
            // the loop uses up one started intent.
            links[i].onClick(content);
            Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(UrlWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(i == 0 ? "用户协议" : "隐私政策", ((WebBean) page.getSerializableExtra("bean")).getTitle());
        }

        agreement.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppSettings.getInstance().isAgreement());
        // The exit dialog appears only after the request to the closed port fails, so the test
        // waits up to 10 s.
        idleUntil(() -> find(activity, ExitDialog.class) != null, 10000);
        assertFalse(((DialogFragment) find(activity, ExitDialog.class)).isCancelable());
        ExitDialog exit = find(activity, ExitDialog.class);
        // The confirm button must end the app, which TestSupport.exits checks.
        assertTrue(exits(() -> exit.getDialog().findViewById(R.id.iv_confirm).performClick()));

        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(find(second, AgreementDialog.class));
    }
}
