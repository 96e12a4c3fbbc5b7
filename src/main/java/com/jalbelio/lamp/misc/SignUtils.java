/*
 * Computes a SHA-1 hex signature over the values plus signKey after dropping nulls, sorting them
 * and joining them without separators.
 */
package com.jalbelio.lamp.misc;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SignUtils {
    public static String sign(List<String> values, String signKey) {
        Objects.requireNonNull(values, "values is null");
        // Edits the caller's list in place, so the list must be mutable. For example, [b, a] with
        // key c hashes the string abc.
        values.removeAll(Collections.singleton(null));
        values.add(signKey);
        Collections.sort(values);
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            sb.append(value);
        }
        return EncryptUtils.encryptSHA1ToString(sb.toString());
    }
}
