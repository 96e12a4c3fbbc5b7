/*
 * Opens MainActivity through AppRun against a running server and checks three things: the three
 * tab pages, a bus post switching to the second tab, and how back behaves for each connection
 * state. GlobalFlagCache.connectState is shared static state. For that reason the finally block
 * resets it, destroys the activity and stops the server, even when an assertion fails.
 */
package com.jalbelio.lamp.ui.main;

import static com.jalbelio.lamp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BusUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.manager.GlobalFlagCache;
import com.jalbelio.lamp.server.ApiServer;
import com.jalbelio.lamp.ui.AppRun;
import com.jalbelio.lamp.ui.main.activity.MainActivity;
import com.jalbelio.lamp.ui.main.fragment.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** MainActivity as the start chain opens it: its tabs, the tab bus, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Sends a back key-down through dispatchKeyEvent and returns whether the activity consumed it.
     */
    private static boolean back(MainActivity main) {
        return main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsShowTheirPagesTheBusOpensTheVipTabAndBackLeaves() throws Exception {
        ApiServer server = AppRun.server();
        AppRun.start();
        ActivityController<MainActivity> controller = AppRun.open(MainActivity.class);
        MainActivity main = controller.get();
        try {
            ViewPager pager = main.findViewById(R.id.view_pager);
            CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
            assertEquals(Arrays.asList("首页", "会员", "我的"), texts(tabs));
            FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
            assertTrue(pages.getItem(0) instanceof SpeedFragment);
            assertTrue(pages.getItem(1) instanceof BuyFragment);
            assertTrue(pages.getItem(2) instanceof MineFragment);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
            assertEquals(2, pager.getCurrentItem());
            assertEquals(2, tabs.getCurrentTab());
            // Posting no_update_app on BusUtils moves both to index 1, the BuyFragment page.
            BusUtils.post("no_update_app", 1);
            assertEquals(1, pager.getCurrentItem());
            assertEquals(1, tabs.getCurrentTab());

            // With connectState at 2, back starts a CATEGORY_HOME intent instead of showing the
            // press-again toast.
            GlobalFlagCache.connectState = 2;
            assertTrue(back(main));
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
            assertNotEquals("再按一次退出", latestToast());
            GlobalFlagCache.connectState = 0;
            // At state 0 the first back only shows the press-again toast without exiting; the
            // second back exits, as exits reports.
            assertFalse(exits(() -> back(main)));
            assertEquals("再按一次退出", latestToast());
            assertTrue(exits(() -> back(main)));
        } finally {
            GlobalFlagCache.connectState = 0;
            controller.pause().stop().destroy();
            AppRun.stop(server);
        }
    }
}
