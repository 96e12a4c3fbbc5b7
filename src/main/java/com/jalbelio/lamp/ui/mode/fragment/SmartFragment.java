/*
 * Lists the apps whose package names AppSettings stores as allowed, and keeps that list in step
 * with bus events. initView sets up the list and loads the stored packages on an io thread, then
 * hands the rows to the adapter on the main thread. While the fragment is registered with
 * BusUtils, each event tagged allowedPackages adds or removes one app row.
 */
package com.jalbelio.lamp.ui.mode.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.FragmentSmartBinding;
import com.jalbelio.lamp.base.BaseFragment;
import com.jalbelio.lamp.bean.AppBean;
import com.jalbelio.lamp.bean.AppSectionBean;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.ui.mode.adapter.SmartAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SmartFragment extends BaseFragment<FragmentSmartBinding> {
    private SmartAdapter mSmartAdapter;
    /**
     * Backing list handed to the adapter when it is made; later loads replace it through the
     * adapter's setList.
     */
    private List<AppSectionBean> mAppList = new ArrayList<>();

    private void loadData() {
        Observable
                .create((ObservableOnSubscribe<List<AppSectionBean>>) emitter -> {
                    // With no stored packages nothing is emitted and only onComplete fires, so the
                    // list stays as it was.
                    if (ObjectUtils.isEmpty(AppSettings.getInstance().getAllowedPackages())) {
                        emitter.onComplete();
                    } else {
                        // The setting is a comma-separated list; a package for which AppUtils
                        // returns no info is skipped, so the emitted list can be shorter than the
                        // stored one, or empty.
                        String[] packageNames = AppSettings.getInstance().getAllowedPackages().split(",");
                        List<AppSectionBean> listApp = new ArrayList<>();
                        for (String packageName : packageNames) {
                            AppUtils.AppInfo appInfo = AppUtils.getAppInfo(packageName);
                            if (appInfo != null) {
                                listApp.add(new AppSectionBean(new AppBean(appInfo.getIcon(), appInfo.getName(), appInfo.getPackageName())));
                            }
                        }
                        // This branch sends only onNext and no onComplete, so for a non-empty
                        // setting it is onNext that closes the dialog.
                        emitter.onNext(listApp);
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppSectionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog opens as soon as the subscription starts; onNext, onError and
                        // onComplete each close it.
                        startProgressDialog(true);
                    }

                    @Override
                    public void onNext(List<AppSectionBean> listApp) {
                        mSmartAdapter.setList(listApp);
                        stopProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        stopProgressDialog();
                        LogUtils.e("");
                    }
                });
    }

    public static SmartFragment newInstance() {
        Bundle args = new Bundle();
        SmartFragment fragment = new SmartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_smart;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSmartAdapter = new SmartAdapter(mAppList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(mSmartAdapter);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        BusUtils.register(this);

    }

    @BusUtils.Bus(tag = "allowedPackages")
    public void upApp(AppSectionBean bean) {
        LogUtils.e("接收");
        // An unchecked app leaves the list: the first row with the same package name is removed.
        if (!bean.getApp().isCheck()) {
            for (AppSectionBean sectionBean : mSmartAdapter.getData()) {
                if (sectionBean.getApp().getPackageName().equals(bean.getApp().getPackageName())) {
                    mSmartAdapter.remove(sectionBean);
                    mSmartAdapter.notifyDataSetChanged();
                    // Stopping right after the removal matters, since going on with the for-each
                    // over the list just changed would risk a ConcurrentModificationException.
                    break;
                }
            }
        } else {
            // A checked app is appended at the end; a package already listed gets a second row.
            mSmartAdapter.addData(bean);
        }
    }
}
