package com.jaltanex.biometricprompt.fingerprint.bean;

/**
 * 指纹验证对话框样式
 */
public class VerificationDialogStyleBean {

    /**
     * 指纹图标及提示文字颜色（ARGB）
     */
    private int fingerprintColor;

    public int getFingerprintColor() {
        return fingerprintColor;
    }

    public void setFingerprintColor(int fingerprintColor) {
        this.fingerprintColor = fingerprintColor;
    }
}
