/*
 * Describes the request and response shapes of a face-ID request and sends it through a client
 * passed in by the caller. The nested classes are plain public-field holders: the parameter object
 * goes out, and the response with its nested Result comes back to the callback.
 */
package com.jalbelio.lamp.module.orc;

import d.a.a.d.q;
import d.a.a.d.r;

/**
 * 刷脸 faceId 请求（经人脸核身 SDK 的 HTTP 客户端发送）
 */
public class GetFaceId {

    public static class GetFaceIdParam {
        public String orderNo;
        public String webankAppId;
        public String version;
        public String userId;
        public String nonce;
        public String sign;
        public String name;
        public String idNo;
    }

    public static class GetFaceIdResponse {
        public String code;
        public String msg;
        /**
         * Holds the orderNo and faceId; it may be absent when the code reports a failure.
         */
        public Result result;
    }

    public static class Result {
        public String orderNo;
        public String faceId;
    }

    /**
     * The class literal tells the client which type to build from the response, matching the
     * callback's GetFaceIdResponse type.
     */
    public static void requestExec(q client, String url, GetFaceIdParam param, r.a<GetFaceIdResponse> callback) {
        client.a(url, param, GetFaceIdResponse.class, callback);
    }
}
