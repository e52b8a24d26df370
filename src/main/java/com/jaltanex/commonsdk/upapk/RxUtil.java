package com.jaltanex.commonsdk.upapk;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 下载进度事件总线
 * <p>
 * Engine's client posts a DownloadProgressEvent here while an APK body is read; subscribers get
 * them on the main thread, keeping only the latest when they fall behind.
 */
public class RxUtil {

    private static final FlowableProcessor<DownloadProgressEvent> DOWNLOAD_PROGRESS =
            PublishProcessor.<DownloadProgressEvent>create().toSerialized();

    public static Flowable<DownloadProgressEvent> getDownloadProgressEvent_Flowable() {
        return DOWNLOAD_PROGRESS.onBackpressureLatest().observeOn(AndroidSchedulers.mainThread());
    }

    static void postDownloadProgressEvent(DownloadProgressEvent event) {
        DOWNLOAD_PROGRESS.onNext(event);
    }
}
