/*
 * Changes the account password. Submit reads the old and new passwords, stops with a toast if
 * either is empty, and otherwise calls changePassword. When changePasswordLiveData fires, the new
 * password is saved to app settings, a toast confirms it and the screen closes. Two eye icons each
 * toggle plain-text display of their own field.
 */
package com.jalbelio.lamp.ui.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.databinding.ActivityModifyPasswordBinding;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.manager.AppSettings;

public class ModifyPassowrdActivity extends BaseActivity<ActivityModifyPasswordBinding> {
    /**
     * Separate flags per field, so showing one password leaves the other masked.
     */
    private boolean oldPasswordVisible = false, newPasswordVisible = false;

    /**
     * Captured at submit. onPasswordChanged saves newPassword from this field, so the saved value
     * is the one sent even if the input is edited while the request runs.
     */
    private String oldPassword,newPassword;
    private final AccountLiveDataHolder viewModel = new AccountLiveDataHolder();

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = this::onClick;


    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);
        binding.ivBack.setOnClickListener(clickListener);
        binding.ivOldPasswordEye.setOnClickListener(clickListener);
        binding.ivNewPasswordEye.setOnClickListener(clickListener);
        binding.tvSubmit.setOnClickListener(clickListener);
        observePasswordResult();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_modify_password;
    }

    private void onClick(View v) {
        // Clicks on the same view within 1,000 ms are dropped, which keeps a double tap from
        // sending the change twice.
        if (!DebouncingUtils.isValid(v, 1000)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_submit: // submit
                newPassword = binding.etNewPassword.getText().toString();
                oldPassword = binding.etOldPassword.getText().toString();
                // The old password is checked before the new one, so with both empty only the
                // old-password toast shows.
                if (ObjectUtils.isEmpty(oldPassword)){
                    ToastUtils.showShort("请输入原密码");
                    return;
                }
                if (ObjectUtils.isEmpty(newPassword)){
                    ToastUtils.showShort("请输入新密码");
                    return;
                }
                viewModel.changePassword(oldPassword,newPassword);
                break;
            case R.id.iv_back: // back
                finish();
                break;
            case R.id.iv_new_password_eye: // toggle new password visibility
                newPasswordVisible = !newPasswordVisible;
                binding.ivNewPasswordEye.setSelected(newPasswordVisible);
                binding.etNewPassword.setTransformationMethod(newPasswordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Switching the transformation method moves the cursor, so it is placed back at
                // the end of the text.
                binding.etNewPassword.setSelection(binding.etNewPassword.getText().toString().length());
                break;
            case R.id.iv_old_password_eye: // toggle old password visibility
                oldPasswordVisible = !oldPasswordVisible;
                binding.ivOldPasswordEye.setSelected(oldPasswordVisible);
                binding.etOldPassword.setTransformationMethod(oldPasswordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                binding.etOldPassword.setSelection(binding.etOldPassword.getText().toString().length());
                break;
        }
    }

    private void observePasswordResult() {
        viewModel.changePasswordLiveData.observe(this, this::onPasswordChanged);
    }
    private void onPasswordChanged(Void bean) {
        // The stored password changes only here, after the change result arrives; until then the
        // saved value stays as it was.
        AppSettings.getInstance().setPassword(newPassword);
        ToastUtils.showShort(getResources().getString(R.string.text_password_changed));
        finish();
    }
    /**
     * Starts this screen from the given activity with no extras, and nothing is returned to the
     * caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModifyPassowrdActivity.class);
        activity.startActivity(intent);
    }
}
