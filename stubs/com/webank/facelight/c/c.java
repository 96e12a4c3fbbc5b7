// Stand-in for the face-verification SDK's listeners (com.webank.facelight.c.c, not served).
package com.webank.facelight.c;

public class c {
    /** Login result. */
    public interface a {
        void onLoginSuccess();

        void onLoginFailed(d.a error);
    }

    /** Face-check result. */
    public interface b {
        void a(d.b result);
    }
}
