/*
 * Checks for, downloads and installs an app update APK, and reports progress in a dialog and a
 * notification. setUpApkParam supplies the URL, version and expected size, and showUpApkDialog
 * offers the update, whose confirm button starts downloadApkFile. The download runs on an IO
 * thread, saves the stream through StorageUtil and installs the file only if its length matches
 * the server's reported content length, which is also saved in shared preferences so a later run
 * can reuse a complete file. Progress events from RxUtil update the same notification, id 0, and
 * the dialog until the activity is destroyed.
 */
package com.jaltanex.commonsdk.upapk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.jaltanex.commonsdk.R;
import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.upapk.dialog.UpAPKDialog;
import com.jaltanex.commonsdk.utils.AppUtils;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.SPUtils;
import com.hjq.toast.ToastUtils;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

import retrofit2.Call;
import retrofit2.Response;
import timber.log.Timber;

public class UpgradeUtil {
    /**
     * Every UI, preference and lifecycle call goes through this activity; most methods return
     * early when it is null.
     */
    private AppCompatActivity activity;
    private Intent installApkIntent;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    /**
     * Preference key under which the last reported download size is stored, so that a later
     * instance can check whether an APK left on disk is complete.
     */
    private static final String FILE_SIZE = "upApkFileSize";
    private Flowable<File> flowable;
    /**
     * Expected APK length in bytes: loaded from preferences by setUpApkParam and overwritten with
     * the response's content length when a download starts.
     */
    private long fileSize;
    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";
    private String apkUrl;
    private UpAPKDialog upApkDialog;
    private String upContent;
    private String versionName;
    private boolean isForceUp;

    /**
     * The activity must implement IView, because both the progress subscription and the download
     * are cast to it to bind to its DESTROY event. Progress listening starts here, before any
     * download.
     */
    public UpgradeUtil(AppCompatActivity activity) {
        this.activity = new SoftReference<>(activity).get();
        setDownloadProgressEvent();
    }

    /**
     * Must be called before isApkFileDownloaded or downloadApkFile, because both use versionName
     * to locate the file and fileSize to judge whether it is complete. If nothing was stored,
     * fileSize is 0.
     */
    public void setUpApkParam(String apkUrl, String versionName, String content, boolean isForceUp) {
        this.apkUrl = apkUrl;
        this.upContent = content;
        this.versionName = versionName;
        fileSize = SPUtils.getInstance(activity).getLong(FILE_SIZE, 0);
        Log.e("apkSize", "" + fileSize);
        this.isForceUp = isForceUp;
    }


    private void setDownloadProgressEvent() {
        if (activity == null) {
            return;
        }
        RxUtil.getDownloadProgressEvent_Flowable()
                .compose(RxLifecycleUtils.bindUntilEvent((IView) activity, ActivityEvent.DESTROY))
                .subscribe(new Consumer<DownloadProgressEvent>() {
                    @Override
                    public void accept(DownloadProgressEvent it) throws Exception {
                        try {
                            // Progress is a 0–100 percentage, so 512 of 2048 bytes gives 512 * 100
                            // / 2048 = 25. Any exception here, such as one from a zero total, is
                            // caught below so the subscription keeps running.
                            int progress = (int) (it.getmProcess() * 100 / it.getmTotal());
                            upNotificationProgress(progress);
                            Log.e("sdasd", it.getmProcess() + "前面   " + "后面" + it.getmTotal());
                            if (upApkDialog != null && upApkDialog.isShowing()) {
                                // The dialog shows the number only while the download is still
                                // running; the finished state is set by dismissDownloadingDialog.
                                if (it.isNotDownloadFinished()) {
                                    upApkDialog.setDownloadingStatus(true);
                                    upApkDialog.setNumProgress(progress);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public Flowable<DownloadProgressEvent> getDownloadProgressEventObservable() {
        return RxUtil.getDownloadProgressEvent_Flowable();
    }

    /**
     * 通过比较大小，判断apk是否已经下载完，完成直接跳转安装
     */
    public boolean isApkFileDownloaded() {
        // The expected file name depends on versionName, so a different version never matches an
        // older file.
        File apkFile = StorageUtil.getApkFile(versionName);
        if (apkFile.exists()) {
            // A length equal to the stored size counts as a finished download and goes straight to
            // installation. Any other length, including a stored size of 0, makes the whole APK
            // directory be deleted so the download starts clean.
            if (apkFile.length() == fileSize) {
                installApk(apkFile);
                return true;
            } else {
                deleteOldApk();
            }
        }
        return false;
    }

    boolean mIsDownloading;

    public void downloadApkFile() {
        if (isApkFileDownloaded()) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (flowable != null) {
            flowable = null;
        }

        // defer postpones the HTTP request until subscription, so it runs on the IO scheduler
        // rather than the calling thread. The request uses execute, which blocks.
        flowable = Flowable
                .defer(new Callable<Publisher<InputStream>>() {
                    @Override
                    public Publisher<InputStream> call() throws Exception {
                        Call<ResponseBody> responseBodyCall = Engine.getInstance().getDownloadApi().downloadFile(apkUrl);
                        Response<ResponseBody> execute = responseBodyCall.execute();
                        ResponseBody body = execute.body();
                        // Recorded before saving, so onNext can compare the saved file's length
                        // with it and a later isApkFileDownloaded can reuse the file.
                        fileSize = body.contentLength();
                        SPUtils.getInstance(activity).put(FILE_SIZE, fileSize);
                        return Flowable.just(body.byteStream());
                    }
                })
                .map(new Function<InputStream, File>() {
                    @Override
                    public File apply(final InputStream inputStream) throws Exception {
                        return (StorageUtil.saveApk(inputStream, versionName));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        flowable.compose(RxLifecycleUtils.bindUntilEvent((IView) activity, ActivityEvent.DESTROY))
                .subscribe(new ResourceSubscriber<File>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        try {
                            showDownloadingDialog();
                            createNotification();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(File file) {
                        try {
                            // A null file or a length that differs from the reported size counts
                            // as failure, and the partial APK directory is removed.
                            if (file != null && file.length() == fileSize) {
                                ArmsUtils.makeText(activity, "下载完成");
                                installApk(file);
                            } else {
                                deleteOldApk();
                                ArmsUtils.makeText(activity, "下载失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        deleteOldApk();
                        ArmsUtils.makeText(activity, "下载失败,请检查网络");
                        dismissDownloadingDialog();
                        setErrorContentText();
                    }

                    @Override
                    public void onComplete() {
                        dismissDownloadingDialog();
                        setNotificationComplete();
                    }
                });
    }

    /**
     * Builds the shared builder and manager fields. Until this runs, upNotificationProgress,
     * setNotificationComplete and setErrorContentText do nothing.
     */
    public void createNotification() {
        if (activity != null) {
            manager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android 8.0 a notification needs a channel; IMPORTANCE_MIN with vibration off
            // keeps it silent. Older versions get the same effect through explicit null sound and
            // a zero vibration pattern.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以后
                NotificationChannel channel = new NotificationChannel(
                        PRIMARY_CHANNEL,
                        "Primary Channel",
                        NotificationManager.IMPORTANCE_MIN);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                channel.enableVibration(false);
                manager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(activity, PRIMARY_CHANNEL);

            } else {
                builder = new NotificationCompat.Builder(activity);
                builder.setVibrate(null);
                builder.setSound(null);
                builder.setVibrate(new long[]{0});
            }
            builder.setProgress(100, 0, false);
            builder.setSmallIcon(R.mipmap.ic_root_launcher);
            builder.setContentTitle(AppUtils.getAppName(activity) + "");
            String content = String.format("<font color='blue'>下载进度:%d/100%%</font>", 0);
            setContentText(content);
            builder.setAutoCancel(true);
            Notification notification = builder.build();
            manager.notify(0, notification);
        }
    }

    /**
     * 安装应用
     */
    public void installApk(File file) {
        Timber.d("upAPk文件路径:-->" + file.getAbsolutePath());
        try {
            installApkIntent = new Intent();
            installApkIntent.setAction(Intent.ACTION_VIEW);
            installApkIntent.addCategory(Intent.CATEGORY_DEFAULT);
            installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Uri contentUri = FileProvider.getUriForFile(CommonUtils.getMyApp(), PermissionUtil.getFileProviderAuthority(), file);
                installApkIntent.setDataAndType(contentUri, MIME_TYPE_APK);
                installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            } else {
                installApkIntent.setDataAndType(Uri.fromFile(file), MIME_TYPE_APK);
            }
            // Starting an intent that no activity can handle would throw, so the install is
            // launched only when at least one handler exists.
            List<ResolveInfo> resolveLists = CommonUtils.getMyApp().getPackageManager().queryIntentActivities(installApkIntent, 0);
            // 有能处理安装的应用时才启动安装
            if (resolveLists.size() > 0) {
                CommonUtils.getMyApp().startActivity(installApkIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses notification id 0, so each call replaces the same notification instead of adding a
     * new one.
     */
    public void upNotificationProgress(int progress) {
        if (builder != null && manager != null) {
            String content = String.format("<font color='blue'>下载进度:%d/100%%</font>", progress);
            setContentText(content);
            builder.setProgress(100, progress, false);
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.mipmap.ic_root_launcher);
            builder.setContentTitle(AppUtils.getAppName(activity) + "");
            setContentText(content);
            Notification notification = builder.build();
            manager.notify(0, notification);

        }
    }

    public void setNotificationComplete() {
        // installApkIntent is set only by installApk, so the completion notification gets its
        // tap-to-install action only after an install was attempted.
        if (activity != null && manager != null && builder != null && installApkIntent != null) {
            PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, installApkIntent, 0);
            builder.setContentIntent(contentIntent);
            String content = String.format("<font color='red'>下载完成</font>");
            setContentText(content);
            builder.setAutoCancel(true);
            Notification notification = builder.build();
            manager.notify(0, notification);
        }
    }


    /**
     * Deletes the whole APK directory, not just the current version's file, and only when it holds
     * at least one entry.
     */
    public void deleteOldApk() {
        File apkFileDir = StorageUtil.getApkFileDir();
        if (apkFileDir != null && apkFileDir.listFiles() != null && apkFileDir.listFiles().length != 0) {
            StorageUtil.deleteFile(apkFileDir);
        }

    }

    /**
     * 版本兼容显示Html
     */
    public void setContentText(String content) {
        // FROM_HTML_MODE_LEGACY gives the same result on Android 7.0 and later as the one-argument
        // form does on older versions. builder is used without a null check, so callers must have
        // run createNotification first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setContentText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setContentText(Html.fromHtml(content));
        }
    }

    /**
     * 当升级失败的时候
     */
    public void setErrorContentText() {
        if (builder != null && manager != null) {
            String content = String.format("<font color='red'>下载失败</font>");
            setContentText(content);
            builder.setAutoCancel(true);
            Notification notification = builder.build();
            manager.notify(0, notification);
        }

    }

    /**
     * 显示弹出框
     */
    public void showUpApkDialog() {
        if (activity == null) {
            return;
        }
        // Any earlier dialog is dismissed and dropped, so each call shows a fresh dialog carrying
        // the current version name and content.
        if (upApkDialog != null) {
            if (upApkDialog.isShowing()) {
                upApkDialog.dismiss();
            }
            upApkDialog = null;
        }
        if (upApkDialog == null) {
            upApkDialog = new UpAPKDialog(activity).builder().setSurenessAndCancleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadApkFile();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel is refused while a download runs. When the update is forced it only
                    // shows a toast and never dismisses the dialog.
                    if (mIsDownloading) {
                        showMessage(activity, "正在下载中...");
                        return;
                    }
                    if (!isForceUp) {
                        upApkDialog.dismiss();
                    } else {
                        showMessage(activity, activity.getResources().getString(R.string.up_apk_dialog_duress_toast));
                    }
                }
            });
            upApkDialog.setVersion_name(versionName);
            upApkDialog.setVersion_content(upContent);
            upApkDialog.show();
        }
    }

    private void showMessage(AppCompatActivity activity, String msg) {
        try {
            // Prefers the activity's own message display when it is a MySupportActivity, otherwise
            // falls back to a global toast.
            if (activity != null && activity instanceof MySupportActivity) {
                ((MySupportActivity) activity).showMessage(msg);
            } else {
                ToastUtils.show(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDownloadingDialog() {
        if (activity == null) {
            return;
        }
        // This flag is what blocks the cancel button; dismissDownloadingDialog clears it on
        // completion or error.
        mIsDownloading = true;
        if (upApkDialog != null) {
            if (upApkDialog.isShowing()) {
                upApkDialog.setDownloadingStatus(mIsDownloading);
                upApkDialog.setNumProgress(0);
            }
        }
    }

    private void dismissDownloadingDialog() {
        mIsDownloading = false;
        if (upApkDialog != null) {
            if (upApkDialog.isShowing()) {
                upApkDialog.setDownloadingStatus(mIsDownloading);
                upApkDialog.setNumProgress(0);
            }
        }
    }

    public static final String PRIMARY_CHANNEL = "default";

    /**
     * Clears the reference only when the dialog was showing, so a hidden dialog stays referenced
     * until the next showUpApkDialog replaces it.
     */
    public void dismissUpApkDialog() {
        if (upApkDialog != null && upApkDialog.isShowing()) {
            upApkDialog.dismiss();
            upApkDialog = null;
        }
    }
}
