/*
 * Runs real-name verification: the user's name and ID number are checked, then a face scan is run
 * through the face SDK, and on success the result is submitted. Each step is started by a
 * RealNameVerifier request, and its data comes back through an observer registered in initView. A
 * sign ticket leads to a signed face-id request. The face id then leads to a nonce ticket, which
 * is signed again and used to log into the SDK. A successful scan calls submitRealName, and
 * verifySuccessData closes the screen. mName, idNumber, mNonce and mFaceId are shared across these
 * callbacks, so each must be set before the next step reads it.
 */
package com.jalbelio.lamp.ui.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.ActivityRealFaceBinding;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.AccessTokenBean;
import com.jalbelio.lamp.bean.TicketBean;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.manager.UserCache;
import com.jalbelio.lamp.common.CommConfig;
import com.jalbelio.lamp.model.auth.RealNameVerifier;
import com.jalbelio.lamp.misc.SignUtils;
import com.jalbelio.lamp.module.orc.GetFaceId;
import com.jalbelio.lamp.module.orc.IdentifyCardValidate;
import com.jalbelio.lamp.view.LoadingDialog;

import d.a.a.d.l;
import d.a.a.d.o;
import d.a.a.d.q;
import d.a.a.d.r;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class RealNameAuthActivity extends BaseActivity<ActivityRealFaceBinding> {

    /**
     * Set in checkOnId, then read by the face-id request and by submitRealName.
     */
    private String idNumber;
    /**
     * Stored only after a face-id request succeeds; the SDK input data reads it afterwards.
     */
    private String mFaceId;
    private String mName;
    // a fresh random nonce for each signed request: the face-id request, then the SDK login
    private String mNonce;
    private final RealNameVerifier real = new RealNameVerifier();
    private final q httpClient = new q();
    /**
     * The same order number goes into the face-id request and into the SDK input data.
     */
    private final String mOrderNo = CommConfig.TENCENT_RZ_ORDER;
    private final String compareType = "idCard";

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener listener = view -> onButtonClick(view);

    public static void start(Activity context) {
        context.startActivity(new Intent(context, RealNameAuthActivity.class));
    }

    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;

            case R.id.check_btn:
                checkOnId();
                break;
        }
    }

    /**
     * Starts the chain. It only requests a sign ticket after both fields are non-empty and the ID
     * passes validation.
     */
    private void checkOnId() {
        mName = binding.nameEdit.getText().toString().trim();
        idNumber = binding.idCardEdit.getText().toString().trim();
        if (mName == null || mName.length() == 0) {
            ToastUtils.showShort("用户姓名不能为空");
            return;
        }
        if (idNumber == null || idNumber.length() == 0) {
            ToastUtils.showShort("用户证件号不能为空");
            return;
        }
        // Lowercase x becomes uppercase X before validation and before the number is stored for
        // later requests.
        if (idNumber.contains("x")) {
            idNumber = idNumber.replace('x', 'X');
        }
        IdentifyCardValidate validate = new IdentifyCardValidate();
        // A valid ID comes back as the same string; any other result counts as an error.
        String result = validate.validate_effective(idNumber);
        if (result.equals(idNumber)) {
            // The dialog stays shown through the face-id and SDK login steps, and each failure
            // path below dismisses it.
            loadingDialog.show();
            real.requestSignTicket();
        } else {
            ToastUtils.showShort("用户证件号错误");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleLayout);
        binding.backImg.setOnClickListener(listener);
        binding.checkBtn.setOnClickListener(listener);
        // Sets up httpClient once before any request; getFaceId reuses it.
        initHttp();
        loadingDialog = LoadingDialog.newInstance();
        // Shown until the access token arrives, where onAccessTokenReceived dismisses it.
        loadingDialog.show();
        real.requestAccessToken();
        // Requests storage permissions with request code 8. The call does not block, and the flow
        // below does not wait for the answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8);
        // These four calls wire the observers that connect each verifier result to its next step.
        fetchAccessToken();
        getSignTicket();
        getNonceTicket();
        realCheck();
    }

    private void initHttp() {
        l builder = httpClient.b();
        builder.t(20, 20, 20);
        builder.q(o.f_2.BODY);
    }

    private void fetchAccessToken() {
        real.accessTokenData.observe(this, this::onAccessTokenReceived);
    }

    private void onAccessTokenReceived(AccessTokenBean accessToken) {
        loadingDialog.dismiss();
    }


    private void getSignTicket() {
        real.signTicketData.observe(this, this::getFaceIdWithTicket);
    }

    private void getNonceTicket() {
        real.nonceTicketData.observe(this, this::startCloudFace);
    }

    private void startCloudFace(TicketBean ticketBean) {
        // A UUID without its four dashes leaves 32 hex characters. The new nonce replaces the one
        // used for the face-id request, and openCloudFaceService reads this value.
        mNonce = UUID.randomUUID().toString().replace("-", "");
        // The same version literal appears in both sign lists, the face-id params and the SDK
        // input data; all must match.
        String version = "1.0.0";
        ArrayList<String> list = new ArrayList<>();
        // Sign input order: app id, user id, nonce, version, signed with the ticket.
        list.add(AppSettings.getInstance().getInitBean().getRealAppid());
        list.add(UserCache.getInstance().getUserId());
        list.add(mNonce);
        list.add(version);
        String sign = SignUtils.sign(list, ticketBean.getTicket());
        openCloudFaceService(com.webank.facelight.f.a.d_2.GRADE, sign);
    }

    private void getFaceIdWithTicket(TicketBean ticketBean) {
        mNonce = UUID.randomUUID().toString().replace("-", "");
        String version = "1.0.0";
        ArrayList<String> list = new ArrayList<>();
        list.add(AppSettings.getInstance().getInitBean().getRealAppid());
        list.add(UserCache.getInstance().getUserId());
        list.add(mNonce);
        list.add(version);
        String sign = SignUtils.sign(list, ticketBean.getTicket());
        // Unlike startCloudFace, the signature goes to the face-id request, not to the SDK.
        getFaceId(sign);
    }

    private void getFaceId(String sign) {
        GetFaceId.GetFaceIdParam param = new GetFaceId.GetFaceIdParam();
        param.orderNo = mOrderNo;

        param.webankAppId = AppSettings.getInstance().getInitBean().getRealAppid();
        param.version = "1.0.0";
        param.userId = UserCache.getInstance().getUserId();
        param.nonce = mNonce;
        param.sign = sign;
        param.name = mName;
        param.idNo = idNumber;
        GetFaceId.requestExec(httpClient, "https://miniprogram-kyc.tencentcloudapi.com/api/server/getfaceid", param, new r.a<GetFaceId.GetFaceIdResponse>() {
            @Override
            public void onStart(r call) {

            }

            @Override
            public void onSuccess(r call, GetFaceId.GetFaceIdResponse response) {
                if (response != null) {
                    String code = response.code;
                    // Only code "0" with a non-empty faceId moves on; every other outcome
                    // dismisses the dialog and only logs, with no toast.
                    if (code.equals("0")) {
                        GetFaceId.Result result = response.result;
                        if (result != null) {
                            String faceid = result.faceId;
                            if (ObjectUtils.isNotEmpty(faceid)) {
                                LogUtils.e("faceId请求成功:"+faceid);
                                mFaceId = faceid;
                                // Asks for the nonce ticket only now, so mFaceId is set before
                                // startCloudFace builds the SDK input.
                                real.requestNonceTicket();
                            }else{
                                loadingDialog.dismiss();
                                LogUtils.e("faceId为空");
                            }
                        } else {
                            loadingDialog.dismiss();
                            LogUtils.e("faceId请求失败:getFaceIdResponse result is null.");
                        }
                    } else {
                        loadingDialog.dismiss();
                        String msg = response.msg;
                        LogUtils.e("faceId请求失败:" + "code=" + code + "msg=" + msg);
                    }
                } else {
                    loadingDialog.dismiss();
                    LogUtils.e("faceId请求失败:getFaceIdResponse is null.");
                }
            }

            @Override
            public void onFailed(r call, r.b request, int code, String message, IOException e) {
                loadingDialog.dismiss();
                LogUtils.e("faceId请求失败:code=" + code + ",message=" + message);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 开始刷脸验证
     *
     * @param faceGrade 刷脸方式
     * @param sign      签名
     */
    public void openCloudFaceService(com.webank.facelight.f.a.d_2 faceGrade, String sign) {

        Bundle bundle = new Bundle();
        // Carries mFaceId, mNonce and the signature from startCloudFace, so it must be built after
        // both steps.
        com.webank.facelight.c.b.a inputData = new com.webank.facelight.c.b.a(mFaceId, mOrderNo, AppSettings.getInstance().getInitBean().getRealAppid(),
                "1.0.0", mNonce,
                UserCache.getInstance().getUserId(), sign,
                faceGrade, AppSettings.getInstance().getInitBean().getRealAppkey());

        bundle.putSerializable("inputData", inputData);
        // 是否显示刷脸成功失败页面
        bundle.putBoolean("showSuccessPage", true);
        bundle.putBoolean("showFailPage", true);
        bundle.putString("colorMode", "black");
        bundle.putBoolean("videoUpload", true);
        bundle.putBoolean("playVoice", true);
        // 刷脸方式 -idCard
        bundle.putString("compareType", compareType);
        // 是否开启日志
        bundle.putBoolean("isEnableLog", true);

        com.webank.facelight.c.b.a().b(RealNameAuthActivity.this, bundle, new com.webank.facelight.c.c.a() {

            @Override
            public void onLoginSuccess() {
                // After SDK login the dialog closes, and the scan result goes to handleLiveResult.
                loadingDialog.dismiss();
                com.webank.facelight.c.b.a().c(RealNameAuthActivity.this, result -> handleLiveResult(result));
            }

            /**
             * 登录sdk失败结果回调
             */
            @Override
            public void onLoginFailed(com.webank.facelight.c.d.a error) {
                loadingDialog.dismiss();
                if (error != null) {
                    LogUtils.d("登录失败！" + "domain=" + error.c() + " ;code= " + error.a() + " ;desc=" + error.b() + ";reason=" + error.d());
                    // 根据sdk返回的错误码来进行对应的业务处理
                    if (error.c().equals("WBFaceErrorDomainParams")) {
                        LogUtils.e("传入参数有误");
                    } else {
                        LogUtils.e("登录刷脸sdk失败", error.d(), error.b());
                    }
                } else {
                    LogUtils.e("sdk返回error为空！");
                }

            }

        });
    }

    /**
     * 处理刷脸sdk返回结果
     */
    private void handleLiveResult(com.webank.facelight.c.d.b result) {
        if (result != null) {
            if (result.d()) {
                // Within 1500 ms of an earlier success under the key "real", the result is
                // dropped, so one scan cannot submit twice.
                if (!DebouncingUtils.isValid("real", 1500)) return;
                ToastUtils.showShort("刷脸成功");
                LogUtils.e("上传");
                real.submitRealName(idNumber,mName,"1");
            } else {
                com.webank.facelight.c.d.a error = result.a();
                if (error != null) {
                    LogUtils.d("刷脸失败！" + "domain=" + error.c() + " ;code= " + error.a() + " ;desc=" + error.b() + ";reason=" + error.d());
                    // 对比失败时记录分数
                    if (error.c().equals("WBFaceErrorDomainCompareServer")) {
                        String liveRate = result.b();
                        String similarity = result.c();
                        LogUtils.d("对比失败，liveRate=" + liveRate + "; similarity=" + similarity);
                    }
                    ToastUtils.showShort("刷脸失败");
                } else {
                    LogUtils.e("sdk返回error为空！");
                }

            }
        } else {
            LogUtils.e("sdk返回结果为空！");
        }

    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }


    private void realCheck() {
        // Final step: on success, shows a toast, posts "success" under the update_user_info tag,
        // then closes the screen.
        real.verifySuccessData.observe(this, this::onVerifySuccess);
    }

    private void onVerifySuccess(Void aVoid) {
        ToastUtils.showShort("认证成功");
        BusUtils.post("update_user_info", "success");
        finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_real_face;
    }


}
