/*
 * Fragment that inflates the global mode layout and sets nothing up in its view; it is made
 * through newInstance with an empty argument bundle.
 */
package com.jalbelio.lamp.ui.mode.fragment;

import android.os.Bundle;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.FragmentGlobalBinding;
import com.jalbelio.lamp.base.BaseFragment;

public class GlobalFragment extends BaseFragment<FragmentGlobalBinding> {
    public static GlobalFragment newInstance() {
        Bundle args = new Bundle();
        GlobalFragment fragment = new GlobalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_global;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
