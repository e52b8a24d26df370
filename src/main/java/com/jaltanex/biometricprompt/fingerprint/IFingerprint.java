/*
 * Contract for fingerprint verification: canAuthenticate checks readiness, and authenticate runs
 * it from an Activity with a styled dialog. Both take a FingerprintCallback.
 */
package com.jaltanex.biometricprompt.fingerprint;

import android.app.Activity;
import android.content.Context;

import com.jaltanex.biometricprompt.fingerprint.bean.VerificationDialogStyleBean;

public interface IFingerprint {

    boolean canAuthenticate(Context context, FingerprintCallback callback);

    void authenticate(Activity activity, VerificationDialogStyleBean verificationDialogStyleBean, FingerprintCallback callback);

}
