/*
 * Lets the user choose which installed non-system apps are in the allowed package list. A
 * background load splits apps into a checked section and an unchecked section, each under a header
 * row, kept in sectionList as the full list while the adapter shows it or a filtered copy. Tapping
 * a row flips its check, moves it between sections in both lists, saves every checked package as a
 * comma-joined string to AppSettings, and posts the changed row on BusUtils.
 */
package com.jalbelio.lamp.ui.mode.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.base.BaseActivity;
import com.jalbelio.lamp.bean.AppBean;
import com.jalbelio.lamp.bean.AppSectionBean;
import com.jalbelio.lamp.databinding.ActivityEditAppBinding;
import com.jalbelio.lamp.manager.AppSettings;
import com.jalbelio.lamp.ui.mode.adapter.EditAdppAdapter;
import com.jalbelio.lamp.misc.EmptyTextWatcher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class EditAppActivity extends BaseActivity<ActivityEditAppBinding> {

    private EditAdppAdapter adapter;
    /**
     * Full, unfiltered list in display order: first header, checked apps, second header, unchecked
     * apps. toggleAppCheck relies on index 1 being just after the first header.
     */
    private ArrayList<AppSectionBean> sectionList = new ArrayList<>();
    /** The app list load, disposed if the screen closes before it arrives. */
    private Disposable loadDisposable;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_app;
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, EditAppActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = v -> {
        onBackClick(v);
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);

        binding.backButton.setOnClickListener(clickListener);

        // Starts with no data; loadApps adds the rows once the background scan finishes.
        adapter = new EditAdppAdapter(R.layout.item_app_two, R.layout.item_app, null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapters, view, position) -> {
            onItemChildClick(adapters, view, position);
        });

        binding.searchEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit restores the full list, then filters it by the text left in the box,
                // so a changed or shortened search is not run on the last search's result.
                // Shallow copy, so adapter edits do not reorder sectionList itself, though both
                // still hold the same beans.
                adapter.setList((List<AppSectionBean>) sectionList.clone());
                // Empty text leaves the full list in place with no filter.
                if (s.length() > 0) {
                    adapter.getFilter().filter(s);
                }
            }
        });

        loadApps();
    }

    /**
     * toggleAppCheck has already flipped the bean by the time isCheck() is read below, and since
     * the adapter's copy shares beans with sectionList, the value here is the new state. A newly
     * checked row moves to position 1, just under the first header; an unchecked one goes to the
     * end.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AppSectionBean appSectionBean = this.adapter.getItem(position);
        AppBean appBean = appSectionBean.getApp();
        toggleAppCheck(appBean.getPackageName());

        if (view.getId() == R.id.selected) {
            if (appBean.isCheck()) {
                appBean.setCheck(true);
                this.adapter.removeAt(position);
                this.adapter.addData(1, appSectionBean);
            } else {
                appBean.setCheck(false);
                this.adapter.removeAt(position);
                this.adapter.addData(appSectionBean);
            }
        }

        // The whole allowed set is rebuilt from sectionList on every tap, not just this one
        // package.
        saveAllowedPackages();
        this.adapter.notifyDataSetChanged();
        LogUtils.e("传递");
        BusUtils.post("allowedPackages", appSectionBean);
    }


    @Override
    protected void onDestroy() {
        // Disposing stops onNext from touching the adapter and views after the screen is gone.
        super.onDestroy();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    /**
     * Only the back button uses this listener, and only its id finishes the screen.
     */
    private void onBackClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        }
    }

    /**
     * The progress dialog opens here and closes in onNext. The installed app scan runs on the io
     * scheduler and its result comes back on the main thread.
     */
    private void loadApps() {
        startProgressDialog(false);

        Observable.create(new ObservableOnSubscribe<ArrayList<AppSectionBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ArrayList<AppSectionBean>> emitter) throws Exception {
                List<AppUtils.AppInfo> appsInfo = AppUtils.getAppsInfo();
                ArrayList<AppSectionBean> array = new ArrayList<>();
                ArrayList<AppSectionBean> headers = new ArrayList<>();
                ArrayList<AppSectionBean> others = new ArrayList<>();

                headers.add(new AppSectionBean(true, "已加速应用"));
                others.add(new AppSectionBean(true, "未加速应用"));

                // Wrapped in commas so that contains() only matches whole package names
                String packageNames = "," + AppSettings.getInstance().getAllowedPackages() + ",";
                String disallowedPackages = "," + AppSettings.getInstance().getDisallowedPackages() + ",";

                for (AppUtils.AppInfo appInfo : appsInfo) {
                    if (appInfo.isSystem()) {
                        continue;
                    }

                    // Example: with allowed "com.abc" the search string is ",com.abc,", and
                    // ",com.ab," is not found in it, though plain "com.ab" would be a substring of
                    // "com.abc".
                    String packageName = "," + appInfo.getPackageName() + ",";

                    // An allowed package goes to the checked section even if it is also
                    // disallowed, since this test comes first; other disallowed packages are left
                    // out of both sections.
                    if (packageNames.contains(packageName)) {
                        AppBean appBean = new AppBean(appInfo.getIcon(), appInfo.getName(), appInfo.getPackageName(), true);
                        headers.add(new AppSectionBean(appBean));
                        continue;
                    }

                    if (disallowedPackages.contains(packageName)) {
                        continue;
                    }

                    AppBean appBean = new AppBean(appInfo.getIcon(), appInfo.getName(), appInfo.getPackageName(), false);
                    others.add(new AppSectionBean(appBean));
                }

                // The checked section, led by its header, always comes before the unchecked one.
                array.addAll(headers);
                array.addAll(others);

                emitter.onNext(array);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<AppSectionBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                loadDisposable = d;
            }

            @Override
            public void onNext(@NonNull ArrayList<AppSectionBean> arrayList) {
                // sectionList keeps the master copy that search restores from; the adapter gets
                // the same beans. The empty layout shows whenever the adapter has no rows, such as
                // after a search that matches nothing.
                sectionList.addAll(arrayList);
                adapter.addData(arrayList);
                adapter.setEmptyView(R.layout.layout_empty);
                stopProgressDialog();
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Finds the first non-header row with this package, moves it in sectionList, then flips its
     * check; an unknown package changes nothing. Because the move reads the old state, a checked
     * app goes to the end and an unchecked one to index 1, right under the first header.
     */
    private void toggleAppCheck(String packageName) {
        AppSectionBean sectionBean = null;

        for (AppSectionBean item : sectionList) {
            if (item.isHeader()) {
                continue;
            }

            if (item.getApp().getPackageName().equals(packageName)) {
                sectionBean = item;
                break;
            }
        }

        if (sectionBean == null) {
            return;
        }

        sectionList.remove(sectionBean);

        if (sectionBean.getApp().isCheck()) {
            sectionList.add(sectionBean);
        } else {
            sectionList.add(1, sectionBean);
        }

        sectionBean.getApp().setCheck(!sectionBean.getApp().isCheck());
    }

    /**
     * Example: checked apps com.a and com.b give "com.a,com.b," and the trailing comma is cut to
     * "com.a,com.b"; with none checked, the string stays empty. The order follows sectionList.
     */
    private void saveAllowedPackages() {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < sectionList.size(); i++) {
            AppSectionBean appSectionBean = sectionList.get(i);
            if (appSectionBean.isHeader()) {
                continue;
            }

            if (appSectionBean.getApp().isCheck()) {
                stringBuilder.append(appSectionBean.getApp().getPackageName());
                stringBuilder.append(",");
            }
        }

        String packages = stringBuilder.toString();

        if (packages.endsWith(",")) {
            packages = packages.substring(0, packages.length() - 1);
        }

        AppSettings.getInstance().setAllowedPackages(packages);
    }
}
