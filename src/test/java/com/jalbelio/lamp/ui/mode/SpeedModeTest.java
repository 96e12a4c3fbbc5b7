/*
 * Checks the speed-mode screen's smart and global tabs, and the editor that picks which installed
 * apps use the accelerated route. setUp installs four packages in Robolectric's package manager,
 * one flagged as a system app, and allows only com.b.game. The mode test switches tabs and reopens
 * the screen to show the choice kept in GlobalFlagCache and posted on the is_global LiveDataBus
 * channel. The edit test loads init data once, then ticks apps in EditAppActivity and filters them
 * by name, reading both the list and the mode page's summary.
 */
package com.jalbelio.lamp.ui.mode;

import static com.jalbelio.lamp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalbelio.lamp.BeeApplication;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.common.LiveDataBus;
import com.jalbelio.lamp.manager.*;
import com.jalbelio.lamp.server.ApiServer;
import com.jalbelio.lamp.ui.mode.activity.*;
import com.jalbelio.lamp.viewmodel.start.StartViewModel;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SpeedModeTest {

    @Before
    public void setUp() {
        // Services start here directly, without the agreement step.
        BeeApplication.initServices(); // as once the agreement was accepted
        // Package name and label pairs; i == 4 selects the third pair, com.c.sys, which gets
        // FLAG_SYSTEM.
        String[] apps = {"com.a.video", "Video", "com.b.game", "Game", "com.c.sys", "Sys", "com.tencent.mm", "WeChat"};
        for (int i = 0; i < apps.length; i += 2) {
            PackageInfo info = new PackageInfo();
            info.packageName = apps[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = apps[i];
            info.applicationInfo.nonLocalizedLabel = apps[i + 1];
            info.applicationInfo.flags = i == 4 ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        AppSettings.getInstance().setAllowedPackages("com.b.game");
    }

    /** The texts a view shows once laid out. */
    private static String shown(View view) {
        // Runs pending main-thread work, then measures and lays out the view at 1000×4000 px, so
        // the pager and RecyclerView create the child views whose text texts() collects.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
        return texts(view).toString();
    }

    private static SpeedModeActivity open() {
        SpeedModeActivity mode = Robolectric.buildActivity(SpeedModeActivity.class).setup().get();
        // Waits until the pager shows the allowed app's label, which means the app list has
        // loaded.
        idleUntil(() -> shown(mode.findViewById(R.id.view_pager)).contains("Game"), 5000);
        return mode;
    }

    private static void assertMode(SpeedModeActivity mode, boolean global) {
        // Page 0 is smart mode and page 1 is global mode; the edit button shows only in smart
        // mode.
        assertEquals(global ? 1 : 0, ((ViewPager) mode.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(global, mode.findViewById(R.id.globalTab).isSelected());
        assertEquals(!global, mode.findViewById(R.id.smartTab).isSelected());
        assertEquals(global ? View.GONE : View.VISIBLE, mode.findViewById(R.id.editButton).getVisibility());
        assertEquals(global, GlobalFlagCache.getInstance().isGlobal());
        assertEquals(global, LiveDataBus.get().with("is_global").getValue());
    }

    @Test
    public void modeTabsSwitchThePageSaveAndPostTheMode() {
        SpeedModeActivity mode = open();
        assertMode(mode, false);
        mode.findViewById(R.id.globalTabLayout).performClick();
        assertMode(mode, true);
        assertTrue(shown(mode.findViewById(R.id.view_pager)).contains("全局模式下，手机上所有应用的网络请求都会通过加速线路"));

        // A second screen opens already on the global page, which shows the mode was kept.
        SpeedModeActivity again = open();
        assertMode(again, true);
        again.findViewById(R.id.smartTabLayout).performClick();
        assertMode(again, false);
    }

    @Test
    public void editAppsTicksMoveAndSaveAppsAndSearchFiltersByName() throws Exception {
        // The server is needed only for init data and is stopped before the screen opens, so the
        // rest of the test runs with no server.
        ApiServer server = new ApiServer("127.0.0.1", 0);
        server.start();
        DomainManager.getInstance().setApiUrl(server.getBaseUrl());
        new StartViewModel().loadInit();
        idleUntil(() -> AppSettings.getInstance().getInitBean() != null, 10000);
        server.stop();
        SpeedModeActivity mode = open();
        mode.findViewById(R.id.editButton).performClick();
        EditAppActivity edit = Robolectric.buildActivity(EditAppActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = edit.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0, 5000);
        // Initial list: the allowed header, Game, the not-allowed header, then the other apps by
        // label; the system app and the fourth package are absent.
        assertEquals("[已加速应用, Game, 未加速应用, Lamp, Video]", shown(list));

        // Position 4 is Video; ticking it moves it to the top of the allowed section and saves the
        // allowed packages joined by commas.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.selected).performClick();
        assertEquals("[已加速应用, Video, Game, 未加速应用, Lamp]", shown(list));
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selected).isSelected());
        assertEquals("com.a.video,com.b.game", AppSettings.getInstance().getAllowedPackages());
        // Position 2 is now Game; unticking it moves it to the end of the not-allowed section and
        // leaves only com.a.video saved.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.selected).performClick();
        assertEquals("[已加速应用, Video, 未加速应用, Lamp, Game]", shown(list));
        assertEquals("com.a.video", AppSettings.getInstance().getAllowedPackages());
        // The mode page's summary lists the allowed app's label at once.
        assertTrue(shown(mode.findViewById(R.id.view_pager)).contains("应用会通过加速线路。, Video, 全局模式"));

        EditText search = edit.findViewById(R.id.searchEditText);
        search.setText("Vid");
        // The filter matches labels; the section headers stay while any app matches, and when
        // nothing matches only the empty text shows.
        idleUntil(() -> shown(list).equals("[已加速应用, Video, 未加速应用]"), 5000);
        search.append("x");
        idleUntil(() -> shown(list).equals("[暂无应用]"), 5000);
        // Deleting the appended x brings the query back to "Vid".
        search.getText().delete(3, 4);
        idleUntil(() -> shown(list).equals("[已加速应用, Video, 未加速应用]"), 5000);
        search.setText("Gam");
        idleUntil(() -> shown(list).equals("[已加速应用, 未加速应用, Game]"), 5000);
        // Clearing the search applies at once with no wait, and the earlier order of the list is
        // kept.
        search.setText("");
        assertEquals("[已加速应用, Video, 未加速应用, Lamp, Game]", shown(list));
    }
}
