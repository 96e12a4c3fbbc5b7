/*
 * Shows the mandatory agreement prompt whose body text gets tappable links to the user agreement
 * and privacy policy pages. initView reads the layout's text, adds the two bracketed link titles
 * to agreementLinks and runs buildLinkedText, which attaches a ClickableSpan to each match.
 * Confirm stores the acceptance in AppSettings and posts true on the "agreement" LiveDataBus
 * channel. Cancel exits the whole app. The dialog cannot be cancelled, so one of these two buttons
 * must close it.
 */
package com.jalbelio.lamp.dialog.agreement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.DialogAgreementBinding;
import com.jalbelio.lamp.base.BaseDialogFragemnt;
import com.jalbelio.lamp.bean.WebBean;
import com.jalbelio.lamp.common.LiveDataBus;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.ui.web.activity.UrlWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description  协议
 */
public class AgreementDialog extends BaseDialogFragemnt<DialogAgreementBinding> {

    /**
     * Link titles to look for in the body text; initView fills it before buildLinkedText reads it.
     */
    private List<String> agreementLinks = new ArrayList<>();

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = v -> onButtonClick(v);

    private CharSequence buildLinkedText(String fullText, List<String> linkRanges) {
        // Null or empty text yields an empty result instead of a SpannableStringBuilder.
        if (TextUtils.isEmpty(fullText)) {
            return "";
        }
        SpannableStringBuilder style = new SpannableStringBuilder(fullText);
        // Each link is searched at every start index, so every occurrence of a title gets its own
        // span, not just the first.
        for (String link : linkRanges) {
            for (int i = 0; i < fullText.length(); i++) {
                // Case-sensitive match of the whole link at index i; for "阅读《用户协议》" and the
                // six-character link "《用户协议》", the match is at i = 2 and the span covers [2, 8).
                if (fullText.regionMatches(false, i, link, 0, link.length())) {
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The target page is picked from the link's text: any link containing
                            // "用户" opens the user agreement, and every other link opens the
                            // privacy policy.
                            if (link.contains("用户")) {
                                UrlWebActivity.start(getActivity(),
                                        new WebBean("用户协议", "https://cdn.example/agreement/user.html"));
                            } else {
                                UrlWebActivity.start(getActivity(),
                                        new WebBean("隐私政策", "https://files.example/agreement/privacy.html"));
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Recolours the span with R.color.link and drops the default link
                            // underline.
                            ds.setColor(getResources().getColor(R.color.link));
                            ds.setUnderlineText(false);
                        }
                    }, i, i + link.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        return style;
    }

    /**
     * Handles both buttons with one listener, using the view id.
     */
    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                AppUtils.exitApp();
                // Dismissing after exitApp clears the dialog even if the app does not go away at
                // once.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                // The acceptance is stored before it is posted, so anything reacting to
                // "agreement" already sees it in AppSettings.
                AppSettings.getInstance().setAgreement(true);
                LiveDataBus.get().with("agreement").postValue(true);
                dismissAllowingStateLoss();
                break;
        }
    }

    public static AgreementDialog newInstance() {
        Bundle args = new Bundle();
        AgreementDialog fragment = new AgreementDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    @Override
    protected void initView() {
        // The raw text must be read before setText replaces it with the spanned version.
        String fullText = binding.tvContent.getText().toString();
        agreementLinks.add("《用户协议》");
        agreementLinks.add("《隐私政策》");
        binding.tvContent.setText(buildLinkedText(fullText, agreementLinks));
        // Without LinkMovementMethod the TextView does not send taps to ClickableSpan.onClick.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvConfirm.setOnClickListener(clickListener);
        binding.tvCancel.setOnClickListener(clickListener);
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
