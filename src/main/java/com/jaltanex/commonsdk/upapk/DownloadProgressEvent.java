package com.jaltanex.commonsdk.upapk;

/**
 * APK 下载进度事件
 */
public class DownloadProgressEvent {
    /**
     * 文件总字节数（未知时为 -1）
     */
    private long mTotal;
    /**
     * 已下载字节数
     */
    private long mProcess;

    public DownloadProgressEvent(long total, long process) {
        this.mTotal = total;
        this.mProcess = process;
    }

    public long getmTotal() {
        return mTotal;
    }

    public long getmProcess() {
        return mProcess;
    }

    /**
     * 下载尚未完成
     */
    public boolean isNotDownloadFinished() {
        return mProcess != mTotal;
    }
}
