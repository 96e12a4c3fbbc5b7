// Stand-in for androidx.viewbinding:viewbinding (not served): the interface BRVAH links to.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
