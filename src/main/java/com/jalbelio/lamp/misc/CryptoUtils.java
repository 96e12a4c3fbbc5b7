/*
 * Wraps a string in a Base64 envelope and unwraps it again using character-wise XOR and MD5.
 * encode Base64-encodes the payload and XORs it with an MD5 token built from an expiry timestamp,
 * a random 13-character key and the device token. It then appends the XORed expiry and key and
 * Base64-encodes the whole. decodeWithKey reads the last 26 characters as expiry then key,
 * rebuilds the same token and undoes the XOR, so both trailing fields must be exactly 13
 * characters.
 */
package com.jalbelio.lamp.misc;

import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;

import java.security.SecureRandom;
import java.util.Random;

public class CryptoUtils {

    /**
     * XORs each character with the key character at the same index modulo the key length. Applying
     * it twice with the same key restores the input, which is what lets the decode methods reverse
     * encode.
     */
    private static String xorCipher(String value, String key) {
        char[] ch = value.toCharArray();
        char[] k = key.toCharArray();
        for (int i = 0, len = ch.length; i < len; i++)
            ch[i] ^= k[i % key.length()];
        return new String(ch);
    }

    public static String randomString(int length){
        String str="abcdefghijklmnopqrstuvwxyz0123456789";
        Random random=new SecureRandom();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            int number=random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static String decode(String value){
        String base64EncodedString = new String(Base64.decode(value.getBytes(), Base64.NO_WRAP));
        String tokenKey = base64EncodedString.substring(base64EncodedString.length() - 13);
        tokenKey = CryptoUtils.xorCipher(tokenKey,"");
        String token = EncryptUtils.encryptMD5ToString(CryptoUtils.xorCipher(base64EncodedString.substring(base64EncodedString.length() - 26, base64EncodedString.length() - 13), tokenKey) + tokenKey + "").toLowerCase();
        String base64EncodedPayload = CryptoUtils.xorCipher(base64EncodedString.substring(0, base64EncodedString.length() - 26), token);
        return new String(Base64.decode(base64EncodedPayload.getBytes(), Base64.NO_WRAP));
    }

    public static String decodeWithKey(String value,String deviceToken){
        String base64EncodedString = new String(Base64.decode(value.getBytes(), Base64.NO_WRAP));
        String tokenKey = base64EncodedString.substring(base64EncodedString.length() - 13);
        tokenKey = CryptoUtils.xorCipher(tokenKey,deviceToken);
        // The expiry field is restored with the already recovered key, so the MD5 input matches
        // encode's expiry + key + device token.
        String token = EncryptUtils.encryptMD5ToString(CryptoUtils.xorCipher(base64EncodedString.substring(base64EncodedString.length() - 26, base64EncodedString.length() - 13), tokenKey) + tokenKey + deviceToken).toLowerCase();
        String base64EncodedPayload = CryptoUtils.xorCipher(base64EncodedString.substring(0, base64EncodedString.length() - 26), token);
        return new String(Base64.decode(base64EncodedPayload.getBytes(), Base64.NO_WRAP));
    }

    public static String encode(String payload, String deviceToken) {
        // Current epoch millis plus 120000 ms is 13 decimal digits for present-day clocks, the
        // width the decoders cut off.
        String tokenExpired = "" + (System.currentTimeMillis() + 120000L);
        String tokenKey = randomString(13);
        String token = EncryptUtils.encryptMD5ToString(tokenExpired + tokenKey + deviceToken).toLowerCase();
          // The lower-case MD5 hex token is 32 characters long, so payload character 33 is XORed
          // with token character 1.
          String base64EncodedPayload = CryptoUtils.xorCipher(new String(Base64.encode(payload.getBytes(), Base64.NO_WRAP)), token);
        String enc3 = CryptoUtils.xorCipher(tokenExpired, tokenKey);
        String enc4 = CryptoUtils.xorCipher(tokenKey, deviceToken);

        return new String(Base64.encode((base64EncodedPayload + enc3 + enc4).getBytes(), Base64.NO_WRAP));
    }
}
