// Stand-in for the registrations utilcode's Gradle plugin writes at build time (@BusUtils.Bus is
// CLASS-retained, so BusUtils can't find the app's @Bus methods itself). In BusUtils' package to reach
// its package-private registerBus4Test. Call once before anything registers with BusUtils.
package com.blankj.utilcode.util;

public final class BusRegistrations {
    private static boolean registered;

    private BusRegistrations() {
    }

    public static synchronized void registerAll() {
        if (registered) {
            return;
        }
        registered = true;
        add("no_update_app", "com.jalbelio.lamp.ui.main.activity.MainActivity", "upApp", "int", "num");
        add("update_user_info", "com.jalbelio.lamp.ui.main.fragment.MineFragment", "userUpdate",
                "java.lang.String", "message");
        add("stop_cpn", "com.jalbelio.lamp.ui.main.fragment.SpeedFragment", "stop", "", "");
        add("allowedPackages", "com.jalbelio.lamp.ui.mode.fragment.SmartFragment", "upApp",
                "com.jalbelio.lamp.bean.AppSectionBean", "bean");
    }

    private static void add(String tag, String className, String funName, String paramType, String paramName) {
        BusUtils.registerBus4Test(tag, className, funName, paramType, paramName, false, "POSTING", 0);
    }
}
