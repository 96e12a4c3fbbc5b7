/*
 * Part of the stand-in for the app's API server (see ApiServer): encodes a login's proxy password
 * as the LoginBean "rd" value, so that the app's CryptoUtils.decodeWithKey(rd, key) gives it back.
 * Same steps as CryptoUtils.encode, in plain Java.
 */
package com.jalbelio.lamp.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Random;

final class RdCodec {
    static final String APP_KEY = "DECODE_KEY_PLACEHOLDER";
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new SecureRandom();

    private RdCodec() {
    }

    static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }

    static String encode(String payload, String key) {
        String tokenExpired = "" + (System.currentTimeMillis() + 120000L);
        String tokenKey = randomString(13);
        String token = md5Hex(tokenExpired + tokenKey + key);
        String base64Payload = xor(base64(payload), token);
        String enc3 = xor(tokenExpired, tokenKey);
        String enc4 = xor(tokenKey, key);
        return base64(base64Payload + enc3 + enc4);
    }

    private static String base64(String s) {
        return new String(Base64.getEncoder().encode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    private static String xor(String value, String key) {
        char[] ch = value.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            ch[i] ^= key.charAt(i % key.length());
        }
        return new String(ch);
    }

    private static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
