/*
 * Plain view binding for a toolbar layout. inflate creates the layout and then calls bind. bind
 * finds the back and title views and fails at once if either is absent. The root view itself
 * serves both as getRoot() and as container, so both return the same RelativeLayout object.
 */
package com.jalbelio.lamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalbelio.lamp.R;

/**
 * View binding for R.layout.layout_web_toolbar (not a data-binding layout). The bar itself is the
 * root, so an including layout's id replaces its own id; {@link #container} is the root view.
 */
public final class LayoutWebToolbarBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final ImageView back;
    public final RelativeLayout container;
    public final TextView title;

    private LayoutWebToolbarBinding(RelativeLayout rootView, ImageView back, RelativeLayout container, TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.container = container;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LayoutWebToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching and added by hand afterwards, so the result is
        // always the inflated root and never the parent. A null parent with attachToParent true
        // throws at addView.
        View root = inflater.inflate(R.layout.layout_web_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutWebToolbarBinding bind(View rootView) {
        // Each required view is checked before the binding is built, so a layout without it fails
        // here rather than later at first use.
        ImageView back = rootView.findViewById(R.id.back);
        if (back == null) {
            throw missing(rootView, R.id.back);
        }
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw missing(rootView, R.id.title);
        }
        // The root must itself be a RelativeLayout; any other root type throws ClassCastException
        // here.
        RelativeLayout container = (RelativeLayout) rootView;
        // The same view is passed as both rootView and container.
        return new LayoutWebToolbarBinding(container, back, container, title);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The message uses the resource's full name, for example package:id/back, so the missing
        // view can be identified from the log.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
