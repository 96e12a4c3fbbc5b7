/*
 * Fragment counterpart of BaseActivity: onCreateView inflates getLayout() through data binding and
 * keeps the binding, and onViewCreated then calls initView, so subclasses can use binding there.
 * The loading dialog is made lazily on the host activity and reused across calls. It is dismissed
 * and dropped when the view is destroyed, so the next view gets a fresh one.
 */
package com.jalbelio.lamp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.jalbelio.lamp.view.LoadingDialog;

/**
 * Base of every fragment: binds the layout of getLayout() and hands over to initView.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    protected B binding;
    protected LoadingDialog loadingDialog;

    protected abstract int getLayout();

    protected abstract void initView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself; attaching it here as well would fail when the view is added a second time.
        binding = DataBindingUtil.inflate(inflater, getLayout(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * Shows the loading dialog over the host activity; cancelable decides whether back closes it.
     */
    public void startProgressDialog(boolean cancelable) {
        // With no attached, live activity there is no window to show the dialog on, so the call
        // does nothing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setCancelEnabled(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void stopProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        stopProgressDialog();
        // Dropping the reference makes a later startProgressDialog build a new dialog instead of
        // reusing one made for the destroyed view.
        loadingDialog = null;
        super.onDestroyView();
    }
}
