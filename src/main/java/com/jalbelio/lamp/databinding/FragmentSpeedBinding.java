/*
 * Holds the speed fragment's top bar, a Lottie animation view and several text views, including
 * upload and download speed texts, found by id on its inflated root. No data is bound, so
 * executeBindings leaves them untouched.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalbelio.lamp.R;

/**
 * Binding for fragment_speed.
 */
public class FragmentSpeedBinding extends ViewDataBinding {
    public final LinearLayout topBar;
    public final TextView tvGlobal;
    /**
     * The animation is neither started nor given a file here.
     */
    public final LottieAnimationView lottieView;
    public final TextView tvUpSpeed;
    public final TextView tvDownSpeed;
    public final TextView nowLine;
    public final TextView start;

    public FragmentSpeedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        tvGlobal = root.findViewById(R.id.tv_global);
        lottieView = root.findViewById(R.id.lottie_view);
        tvUpSpeed = root.findViewById(R.id.tv_up_speed);
        tvDownSpeed = root.findViewById(R.id.tv_down_speed);
        nowLine = root.findViewById(R.id.now_line);
        // Typed TextView, so the view with this id must match.
        start = root.findViewById(R.id.start);
    }

    @Override
    protected void executeBindings() {
    }
}
