/*
 * Sets up the app process. onCreate first stores the instance, then prepares MMKV and the three
 * caches. It calls initServices only when the stored agreement flag is already set. initServices
 * reads the static instance, so it works only after onCreate has assigned it. It starts crash
 * reporting and device-level helpers in any process, and the proxy client in the main process
 * alone.
 */
package com.jalbelio.lamp;

import android.app.Application;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.blankj.utilcode.util.BusRegistrations;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.manager.GlobalFlagCache;
import com.jalbelio.lamp.manager.UserCache;
import com.proxy.turtle.ProxyClient;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class BeeApplication extends Application {
    /**
     * Assigned in onCreate and passed by initServices as the Context to every service it starts.
     */
    private static BeeApplication instance;

    public static void initServices() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(instance);
        strategy.setAppChannel("huawei");
        strategy.setAppVersion("1.1.8");
        strategy.setAppPackageName("com.jalbelio.lamp");
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", AppConfig.DEBUG, strategy);

        // Only the main process configures the proxy client; the crash reporter above and the
        // calls below run in whichever process invokes this method.
        if (ProcessUtils.isMainProcess()) {
            ProxyClient.getInstance().init(instance);
            ProxyClient.getInstance().setDeviceType("android");
            ProxyClient.getInstance().setLogEnable(false);
            ProxyClient.getInstance().setDeviceSn(DeviceUtils.getAndroidID());
            ProxyClient.getInstance().setVersion(String.valueOf(18));
            ProxyClient.getInstance().setOem("lamp");
        }

        AppSettings.getInstance().saveDeviceId();
        Utils.init(instance);
        BGASwipeBackHelper.init(instance, new ArrayList<>());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so initServices, which may run further down, finds a
        // non-null instance.
        instance = this;
        // The @Bus methods are registered once, before any screen registers itself on the bus.
        BusRegistrations.registerAll();
        MMKV.initialize(this);
        // The stores are prepared here, ahead of the agreement check below that reads AppSettings.
        AppSettings.getInstance().initStore();
        UserCache.getInstance().initStore();
        GlobalFlagCache.getInstance().initStore();
        // Third-party services start only once the user agreement was accepted
        if (AppSettings.getInstance().isAgreement()) {
            initServices();
        }
    }
}
