// Stand-in for androidx.databinding:databinding-runtime (not served): base class of the binding classes.
package androidx.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    /** Pushes the variables set so far into the views. */
    public void executePendingBindings() {
        executeBindings();
    }

    /** Called by the setters; the real runtime waits for the next frame, this stand-in binds at once. */
    protected void requestRebind() {
        executePendingBindings();
    }

    protected abstract void executeBindings();
}
