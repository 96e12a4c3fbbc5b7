package com.jalbelio.lamp.base;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;

/**
 * A BaseDialogFragemnt that can sit at the bottom of the screen at full width (isBottom() true)
 * or in the centre (false).
 */
public abstract class BasesDialogFragemnt<B extends ViewDataBinding> extends BaseDialogFragemnt<B> {

    public boolean isBottom() {
        return true;
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
        if (isBottom()) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            // Without the decor's padding the bottom sheet really spans the screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }
}
