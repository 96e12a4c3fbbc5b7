// Stand-in for BGASwipeBackLayout's BGASwipeBackHelper (not served): init only records its arguments.
package cn.bingoogolapple.swipebacklayout;

import android.app.Application;
import android.view.View;

import java.util.List;

public class BGASwipeBackHelper {
    private static Application sApplication;
    private static List<Class<? extends View>> sProblemViewClassList;

    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
        sApplication = application;
        sProblemViewClassList = problemViewClassList;
    }
}
