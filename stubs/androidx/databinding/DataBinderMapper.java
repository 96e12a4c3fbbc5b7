// Stand-in for androidx.databinding:databinding-runtime (not served): maps layouts to binding classes.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** The layout id for a root tag "layout/<name>_0", or 0 when the tag is not one of this mapper's. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR id, or null when the id is not one of this mapper's. */
    public abstract String convertBrIdToString(int localId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
