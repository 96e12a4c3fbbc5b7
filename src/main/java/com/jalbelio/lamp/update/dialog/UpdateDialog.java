/*
 * Shows an app-update dialog for a CheckAppBean and, when the user accepts, downloads the APK and
 * hands it to the system installer. Accepting swaps the buttons for the progress layout and asks
 * for storage permissions. Once they are granted, an asynchronous OkHttp download starts. Its
 * callback writes the file on OkHttp's thread and posts progress, failure and the install step
 * back to the main thread through the shared mainHandler or ViewUtils. Declining an optional
 * update posts on LiveDataBus and dismisses the dialog.
 */
package com.jalbelio.lamp.update.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.jalbelio.lamp.databinding.DialogAppUpdateBinding;
import com.jalbelio.lamp.base.BaseDialogFragemnt;
import com.jalbelio.lamp.bean.CheckAppBean;
import com.jalbelio.lamp.common.CommConfig;
import com.jalbelio.lamp.common.LiveDataBus;
import com.jalbelio.lamp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateDialog extends BaseDialogFragemnt<DialogAppUpdateBinding> {
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Static and bound to the main looper, so code running on OkHttp's worker thread can use it to
     * reach the views.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    private CheckAppBean appBean;
    private String apkFileName;

    /**
     * Enqueues a single GET of url, saved as saveDir/fileName, with 10-second connect and read
     * timeouts. The body is streamed to disk in 2048-byte chunks.
     */
    private void downloadApk(String url, String saveDir, final String fileName) {
        // A one-element array, so the anonymous callback can keep track of the last percent it
        // posted.
        final int[] lastProgress = new int[1];
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Connection", "close")
                .build();
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtils.i("download failed");
                // Connection-level failures such as timeouts or no network arrive here. HTTP and
                // stream errors reach the catch in onResponse instead. Both paths end in
                // showFailed on the main thread.
                mainHandler.post(this::showFailed);
            }

            // A failed download leaves no partial file and gives the buttons back: update retries,
            // cancel (when the update isn't forced) goes on.
            private void showFailed() {
                FileUtils.delete(new File(saveDir, fileName));
                ToastUtils.showShort("下载失败，请重试");
                binding.progressLayout.setVisibility(View.GONE);
                binding.buttonLayout.setVisibility(View.VISIBLE);
            }

            // The application's context: the download may end after the dialog's activity is gone.
            private void updateProgress(int progress) {
                binding.progressText.setText(Utils.getApp().getResources().getString(R.string.text_download_progress, progress + "%"));
                binding.progressBar.setProgress(progress);
            }

            private void installDownloaded(String fileDir, String fileName) {
                installApk(Utils.getApp(), fileDir, fileName);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                FileUtils.createOrExistsDir(saveDir);
                try {
                    // A non-2xx status becomes an IOException so it takes the same failure path.
                    // For example, a 404 logs "download failed : HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(saveDir, fileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // an unknown length (-1) shows no progress until the file is done
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        // Posts only when the integer percent changes. Example: with a total of
                        // 1,000,000 bytes, a sum of 10,240 gives 1.024, which truncates to 1. One
                        // update is posted for 1%, and nothing more is posted until the sum
                        // reaches 20,480, which gives 2.
                        if (progress != lastProgress[0]) {
                            mainHandler.post(() -> updateProgress(progress));
                            lastProgress[0] = progress;
                        }
                    }
                    fos.flush();
                    // Reached only after the whole body has been written and flushed.
                    ViewUtils.runOnUiThread(() -> installDownloaded(saveDir, fileName));
                    LogUtils.e("download success");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("download failed : " + e.getMessage());
                    mainHandler.post(this::showFailed);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    private void installApk(Context context, String installDir, String fileName) {
        File file = new File(installDir, fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.jalbelio.lamp.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = this::handleClick;

    /**
     * Cancel posts "update" under the "no_update_app" key before dismissing.
     * dismissAllowingStateLoss does not throw if the host's state has already been saved.
     */
    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_text) {
            LiveDataBus.get().with("no_update_app").postValue("update");
            dismissAllowingStateLoss();
        } else if (id == R.id.sure_text) {
            // The buttons are hidden before permission is asked, so the user can't tap accept
            // again while the request is running. A denial or a failed download shows them again.
            binding.progressLayout.setVisibility(View.VISIBLE);
            binding.buttonLayout.setVisibility(View.GONE);
            requestUpdatePermission();
        }
    }

    /**
     * The bean is kept in the fragment's arguments under "bean", which initView reads back, so it
     * survives the fragment being recreated.
     */
    public static UpdateDialog newInstance(CheckAppBean appBean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", appBean);
        UpdateDialog fragment = new UpdateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    private void requestUpdatePermission() {
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Relies on initView having already set appBean and apkFileName.
                        downloadApk(appBean.getUrl(), CommConfig.DEFAULT_SAVE_FILE_PATH, apkFileName);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        ToastUtils.showShort("拒绝了权限申请");
                        // the buttons come back, so the dialog that can't be cancelled can ask again
                        binding.progressLayout.setVisibility(View.GONE);
                        binding.buttonLayout.setVisibility(View.VISIBLE);
                    }
                }).request();
    }

    @Override
    protected void initView() {
        appBean = (CheckAppBean) getArguments().getSerializable("bean");
        // Cancel and its divider are made visible only when force is exactly the string "false".
        // Any other value, such as "False", leaves them as the layout declares them.
        if (appBean.getForce().equals("false")) {
            binding.cancelText.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
        }
        binding.setBean(appBean);
        binding.cancelText.setOnClickListener(clickListener);
        binding.sureText.setOnClickListener(clickListener);
        // The file name is the app's name plus ".apk"; for example, "Lamp" gives "Lamp.apk".
        // downloadApk writes the file under this name and installApk finds it by the same name.
        apkFileName = getActivity().getResources().getString(R.string.app_name) + ".apk";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_update;
    }
}
