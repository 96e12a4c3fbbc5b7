// Stand-in for the face-verification SDK's options (com.webank.facelight.f.a, not served): the check mode.
package com.webank.facelight.f;

public class a {
    public enum d_2 {
        GRADE
    }
}
