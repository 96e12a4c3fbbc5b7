/*
 * Runs the home connect button through two paths. A tap on start with a selected line calls
 * loadVipTime with that line's sn. The VIP answer starts a countdown and, two seconds later,
 * either asks for VPN consent and starts CpnService or configures and starts ProxyManager, whose
 * state changes come back through onProxyStateChanged. Every path ends in the same UI updates:
 * button text, lottie animation and speed figures, with connectFail restoring the disconnected
 * look. Line and mode changes arrive over LiveDataBus and can only be opened while isConnect is
 * false.
 */
package com.jalbelio.lamp.ui.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.base.BaseFragment;
import com.jalbelio.lamp.bean.ExpireBean;
import com.jalbelio.lamp.bean.ServerLineBean;
import com.jalbelio.lamp.bean.VipTimeBean;
import com.jalbelio.lamp.common.GoCode;
import com.jalbelio.lamp.common.LiveDataBus;
import com.jalbelio.lamp.databinding.FragmentSpeedBinding;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.manager.GlobalFlagCache;
import com.jalbelio.lamp.manager.LineManager;
import com.jalbelio.lamp.manager.UserCache;
import com.jalbelio.lamp.net.api.ApiError;
import com.jalbelio.lamp.misc.CryptoUtils;
import com.jalbelio.lamp.service.CpnService;
import com.jalbelio.lamp.ui.line.activity.LineActivity;
import com.jalbelio.lamp.ui.mode.activity.SpeedModeActivity;
import com.jalbelio.lamp.account.viewmodel.AccountLiveDataHolder;
import com.jalbelio.lamp.viewmodel.message.MessageViewModel;
import com.proxy.turtle.ConnectMode;
import com.proxy.turtle.ProxyListener;
import com.proxy.turtle.ProxyManager;
import com.proxy.turtle.ProxyState;

import java.util.Random;

/**
 * Home speed screen. It connects either through CpnService (when the account's closeVpn is "1") or
 * through ProxyManager, and keeps GlobalFlagCache.connectState in step so other screens can read
 * the connection state.
 */
public class SpeedFragment extends BaseFragment<FragmentSpeedBinding> {

    /**
     * Its loadVipTime answers are not returned directly; they reach this fragment through the
     * observers registered in checkAccountEnble.
     */
    private AccountLiveDataHolder account = new AccountLiveDataHolder();
    private MessageViewModel msg = new MessageViewModel();
    /**
     * A local flag that gates the line and mode screens. It is kept apart from
     * GlobalFlagCache.connectState, which the start button reads, so each path sets both.
     */
    private boolean isConnect = false;

    /**
     * Holds the last VIP answer. Stopping reads its closeVpn again to pick the same path used for
     * starting; while it is still null, a stop tap falls back to stopProxy.
     */
    private VipTimeBean mVip;
    /**
     * Only one countdown is kept: each new VIP answer cancels the previous timer before starting
     * its own.
     */
    private CountDownTimer mVipTimeTimer;

    /**
     * Set only by the select_line bus event. The start button refuses to connect while it is
     * empty.
     */
    private ServerLineBean mLine;

    private void activePopup() {
        // The observer follows this fragment's lifecycle; loadExpire in initView triggers the
        // first value.
        msg.expire.observe(this, this::showExpireDialog);
    }

    private void showExpireDialog(ExpireBean data) {
        // An expire notice with an empty image is ignored and opens nothing.
        if (!data.getImg().isEmpty()) {
            GoCode.showActivity(getActivity(), data);
        }
    }

    /**
     * Both observers follow this fragment's lifecycle. A successful checkAccount arrives on
     * vipTimeLiveData and a failure arrives on errorLiveData.
     */
    private void checkAccountEnble() {
        account.vipTimeLiveData.observe(this, bean -> {
            handleVipInfo(bean);
        });
        account.errorLiveData.observe(this, error -> {
            handleAccountResult(error);
        });
    }

    /**
     * Resets the shared state to 0 and the button and animation to their disconnected look, but
     * leaves isConnect alone, so callers clear it themselves.
     */
    private void connectFail() {
        GlobalFlagCache.connectState = 0;
        binding.start.setText("开始");
        binding.start.setVisibility(View.VISIBLE);
        setDisConnected();
    }

    private void startVpn() {
        // VpnService.prepare returns null when consent was already given. In that case
        // onActivityResult is called directly with RESULT_OK, so both cases start the service in
        // one place under request code 1111.
        Intent intent = VpnService.prepare(getActivity());
        if (intent != null) {
            startActivityForResult(intent, 1111);
        } else {
            onActivityResult(1111, Activity.RESULT_OK, null);
        }
        // The UI and connectState switch to connected right away, without waiting for the service
        // to report back; a refused consent switches them back in onActivityResult.
        GlobalFlagCache.connectState = 2;
        isConnect = true;
        binding.start.setText("停止");
        binding.start.setVisibility(View.VISIBLE);
        setConnected();
        showRandomData();
    }

    private Intent getServiceIntent() {
        return new Intent(getActivity(), CpnService.class);
    }

    private void handleVipInfo(VipTimeBean bean) {
        mVip = bean;
        if (ObjectUtils.isNotEmpty(mVip)) {
            // getVipDuration is in seconds; vipTimeCountDown turns it into milliseconds.
            vipTimeCountDown(mVip.getVipDuration());
        }
        binding.start.setText("连接中...");
        // The connecting animation runs during the two-second delay before either path starts.
        setConnectIng();
        // Only the exact string "1" picks the CpnService path; any other closeVpn value goes
        // through ProxyManager.
        if (mVip.getCloseVpn().equals("1")) {
            ViewUtils.runOnUiThreadDelayed(() -> {
                startVpn();
            }, 2000);
        } else {
            ViewUtils.runOnUiThreadDelayed(this::startNineProxy, 2000);
        }
    }

    private void handleAccountResult(ApiError error) {
        // Codes 1, 2 and 10 get their own dialog or fixed message; every other code shows the
        // server's message text.
        if (error.getCode() == 1) {
            GoCode.showAdSpeedDialog(getActivity());
        } else if (error.getCode() == 2) {
            ToastUtils.showShort("您已在其它设备登录，请重新登录");
        } else if (error.getCode() == 10) {
            GoCode.showFaceDialog(getActivity());
        } else {
            ToastUtils.showShort(error.getMessage());
        }
    }

    private void stopCpnService() {
        // Stopping is sent as a STOP action to the same service through startService, so the
        // service handles it like the START action.
        getActivity().startService(getServiceIntent().setAction("com.jalbelio.lamp.STOP"));
    }

    public static SpeedFragment newInstance() {
        Bundle args = new Bundle();
        SpeedFragment fragment = new SpeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("NonConstantResourceId")
    private void handleClick(View view) {
        // A second tap on the same view within 1000 ms is dropped.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.start:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("请检测网络连接");
                    return;
                }
                // Only state 0 starts a connection. Any other stored state, including connecting
                // (1) and disconnecting (3), turns the tap into a stop request.
                if (GlobalFlagCache.connectState == 0) {
                    if (ObjectUtils.isEmpty(mLine)) {
                        ToastUtils.showShort("请选择线路");
                        return;
                    }
                    LogUtils.e("Sn", mLine.getSn());
                    account.loadVipTime(mLine.getSn());
                } else {
                    if (ObjectUtils.isEmpty(mVip)) {
                        ProxyManager.getInstance().stopProxy();
                        return;
                    }
                    // On the CpnService path the UI resets at once and the stop intent is sent
                    // from a new thread. The proxy path instead waits for ProxyManager to report
                    // state 0.
                    if (mVip.getCloseVpn().equals("1")) {
                        isConnect = false;
                        connectFail();
                        new Thread(this::stopCpnService).start();
                    } else {
                        ProxyManager.getInstance().stopProxy();
                    }
                }
                break;
            case R.id.now_line:
                if (isConnect) {
                    ToastUtils.showShort("请先断开连接");
                    return;
                }
                // When LineManager has no line data, the tap does nothing.
                if (ObjectUtils.isEmpty(LineManager.getInstance().getLine())) {
                    return;
                }
                LineActivity.start(getActivity());
                break;
            case R.id.tv_global:
                if (isConnect) {
                    ToastUtils.showShort("请先断开连接");
                    return;
                }
                SpeedModeActivity.start(getActivity());
                break;
        }
    }

    // States: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting, 4 invalid
    private void onProxyStateChanged(int state, ProxyState stateInfo) {
        // The raw state is stored before the switch, so other screens also see 1 and 3. State 4 is
        // then overwritten with 0 by connectFail.
        GlobalFlagCache.connectState = state;
        switch (state) {
            case 2:
                isConnect = true;
                binding.start.setText("停止");
                binding.start.setVisibility(View.VISIBLE);
                setConnected();
                showRandomData();
                break;
            case 0:
                LogUtils.e("DISCONNECTED", stateInfo.getCode() + "   " + stateInfo.getMessage());
                isConnect = false;
                connectFail();
                break;
            case 4:
                LogUtils.e("test INVALID", stateInfo.getCode() + "   " + stateInfo.getMessage());
                ToastUtils.showShort("加速出错，请重新加速");
                isConnect = false;
                connectFail();
                break;
            case 3:
                LogUtils.e("断开中...");
                break;
            case 1:
                break;
            default:
                // Any state outside 0 to 4 throws rather than being ignored.
                throw new IllegalStateException("Unexpected value: " + state);
        }
    }

    private void refreshSpeedUi() {
        // The select_line event is the only way mLine is set, and it also updates the line label.
        LiveDataBus.get().with("is_global", Boolean.class).observe(this, this::updateGlobalMode);
        LiveDataBus.get().with("select_line", ServerLineBean.class).observe(this, this::updateSelectedLine);
    }

    private void setConnectIng() {
        binding.lottieView.setAnimation("connectding/data.json");
        binding.lottieView.setImageAssetsFolder("connectding/images");
        binding.lottieView.playAnimation();
    }

    private void setConnected() {
        binding.lottieView.setAnimation("connected/data.json");
        binding.lottieView.setImageAssetsFolder("connected/images");
        binding.lottieView.playAnimation();
    }

    private void setDisConnected() {
        binding.lottieView.setAnimation("disconnected/data.json");
        binding.lottieView.setImageAssetsFolder("disconnected/images");
        binding.lottieView.playAnimation();
    }

    @SuppressLint("DefaultLocale")
    private void showRandomData() {
        Random random = new Random();
        // nextInt(20) gives 0 to 19, so the upload figure is 20 to 39 and the download figure is
        // 70 to 89. For example, draws of 5 and 12 show 25 and 82.
        int randomUpspeed = random.nextInt(20) + 20;
        binding.tvUpSpeed.setText(String.format("%d", randomUpspeed));
        int randomDownspeed = random.nextInt(20) + 70;
        binding.tvDownSpeed.setText(String.format("%d", randomDownspeed));
    }

    private void startNineProxy() {
        // This check is scheduled 15000 ms after startNineProxy, which itself ran 2000 ms after
        // the VIP answer. If the state is not 2 by then, the UI is reset.
        ViewUtils.runOnUiThreadDelayed(this::checkConnectTimeout, 15000);
        String server = mVip.getServerIp() + ":" + mVip.getServerPort();
        ProxyManager.getInstance().setConnectMode(ConnectMode.VPN_NORMAL_MODE);
        ProxyManager.getInstance().setDNS(mVip.getDns());
        ProxyManager.getInstance().setLogEnable(false);
        ProxyManager.getInstance().setImei(AppSettings.getInstance().getDeviceId());
        // In global mode, every app except this package and the configured disallowed list is
        // routed through the proxy. In smart mode, only the allowed packages are routed. Both
        // lists are comma-separated.
        if (GlobalFlagCache.getInstance().isGlobal()) {
            ProxyManager.getInstance().setDisAllowedPackages("com.jalbelio.lamp," + AppSettings.getInstance().getInitBean().getDisallowpackage());
        } else {
            ProxyManager.getInstance().setAllowedPackages(AppSettings.getInstance().getAllowedPackages());
        }
        ProxyManager.getInstance().setUserIp(mVip.getClientIp());
        LogUtils.e("DNS", mVip.getDns());
        ProxyManager.getInstance().startProxy(server, UserCache.getInstance().getUser().getUid(),
                CryptoUtils.decodeWithKey(AppSettings.getInstance().getRd(), "DECODE_KEY_PLACEHOLDER"));
    }

    private void updateGlobalMode(Boolean state) {
        binding.tvGlobal.setText(state ? "全局模式" : "智能模式");
    }

    private void updateSelectedLine(ServerLineBean bean) {
        mLine = bean;
        binding.nowLine.setText(bean.getName());
    }

    private void vipTimeCountDown(long time) {
        // Cancelling first keeps a repeated VIP answer from leaving an older timer running.
        if (mVipTimeTimer != null) {
            mVipTimeTimer.cancel();
        }
        // The duration is in seconds, so 3600 becomes 3,600,000 ms. The one-second tick does
        // nothing; only onFinish acts.
        mVipTimeTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // When the granted time runs out, the proxy is stopped.
                ProxyManager.getInstance().stopProxy();
            }
        };
        mVipTimeTimer.start();
    }

    private void checkConnectTimeout() {
        // Any state other than connected (2) at check time counts as a failed connect.
        if (GlobalFlagCache.connectState != 2) {
            connectFail();
        }
    }

    /**
     * The listeners are kept as fields so every view and the ProxyManager get the same instances.
     */
    private final View.OnClickListener listener = this::handleClick;
    private final ProxyListener setNineListener = this::onProxyStateChanged;

    @Override
    protected int getLayout() {
        return R.layout.fragment_speed;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.topBar);
        binding.start.setOnClickListener(listener);
        binding.nowLine.setOnClickListener(listener);
        binding.tvGlobal.setOnClickListener(listener);
        // ProxyManager is a shared singleton, so its state reports arrive through this fragment's
        // listener.
        ProxyManager.getInstance().setProxyListener(setNineListener);
        binding.tvGlobal.setText(GlobalFlagCache.getInstance().isGlobal() ? "全局模式" : "智能模式");
        // The account, bus and expire observers are all registered here, before loadExpire can
        // deliver a value.
        checkAccountEnble();
        refreshSpeedUi();
        activePopup();
        msg.loadExpire();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts CpnService with the START action once the user consented to the VPN.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            getActivity().startService(getServiceIntent().setAction("com.jalbelio.lamp.START"));
        } else if (requestCode == 1111) {
            isConnect = false;
            connectFail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens on every onStart, while unregistration happens only here in
        // onDestroy.
        BusUtils.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        BusUtils.register(this);
    }

    /**
     * The stop_cpn bus tag lets other code stop the proxy through this fragment while it is
     * registered.
     */
    @BusUtils.Bus(tag = "stop_cpn")
    public void stop() {
        ProxyManager.getInstance().stopProxy();
    }


}
