package com.jaltanex.biometricprompt.fingerprint;

/**
 *
 *      自定义指纹回调：
 *
 */
public interface FingerprintCallback {
    /**
     *      onSucceeded             指纹验证成功
     *      onFailed                指纹验证失败
     *      onNoneEnrolled          没有录入指纹
     *      onHwUnavailable         硬件不识别
     *      onUsepwd                使用密码
     *      onCancel                用户取消
     */
    void onSucceeded();

    /**
     * failcount comes from whoever reports the failure; this interface sets no range for it.
     */
    void onFailed(int failcount);

    void onNoneEnrolled();

    void onHwUnavailable();

    void onUsepwd();

    void onCancel();
}
