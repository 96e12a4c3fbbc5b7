// Stand-in for the face-verification SDK (com.webank.facelight.c.b, not served), a sign-in service:
// no camera, no network. Login b(...) checks the Bundle's "inputData" and reports success, or a
// "WBFaceErrorDomainParams" error when the face id or sign is empty; start c(...) reports a passing
// result after a successful login. Listeners are called on the main looper.
package com.webank.facelight.c;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.f.a.d_2;

import java.io.Serializable;

public class b {
    public static final String DOMAIN_PARAMS = "WBFaceErrorDomainParams";
    private static final b INSTANCE = new b();
    private volatile a loggedIn;

    public static b a() {
        return INSTANCE;
    }

    /** Login. */
    public void b(Activity activity, Bundle bundle, c.a listener) {
        Serializable data = bundle == null ? null : bundle.getSerializable("inputData");
        a input = data instanceof a ? (a) data : null;
        d.a error = null;
        if (input == null) {
            error = new d.a(DOMAIN_PARAMS, "11000", "传入参数为空", "inputData is null");
        } else if (isEmpty(input.faceId)) {
            error = new d.a(DOMAIN_PARAMS, "11002", "传入参数有误", "faceId is empty");
        } else if (isEmpty(input.sign)) {
            error = new d.a(DOMAIN_PARAMS, "11003", "传入参数有误", "sign is empty");
        }
        loggedIn = error == null ? input : null;
        d.a failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure == null) {
                listener.onLoginSuccess();
            } else {
                listener.onLoginFailed(failure);
            }
        });
    }

    /** Start the face check. */
    public void c(Activity activity, c.b listener) {
        d.b result = loggedIn != null
                ? new d.b(true, null, "99", "90")
                : new d.b(false, new d.a(DOMAIN_PARAMS, "11001", "未登录", "call login first"), null, null);
        loggedIn = null;
        new Handler(Looper.getMainLooper()).post(() -> listener.a(result));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Input data, passed in the Bundle as "inputData". */
    public static class a implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final d_2 mode;
        public final String keyLicence;

        public a(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                 String sign, d_2 mode, String keyLicence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.keyLicence = keyLicence;
        }
    }
}
