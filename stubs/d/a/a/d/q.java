// Stand-in for the face-verification SDK's HTTP client (d.a.a.d.q, not served) and for the sign-in
// service behind it. No network: a POST to ".../getfaceid" is answered here (a face id made from the
// order number and user id, code "0"; code "66660004" when the name or ID number is empty); any other
// URL fails with HTTP 404. Callbacks run on the main looper.
package d.a.a.d;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class q {
    private static final String TAG = "FaceHttp";
    private final l config = new l();
    private final Gson gson = new Gson();

    public q() {
    }

    public l b() {
        return config;
    }

    /** POSTs body (as JSON) to url; the response JSON is read as type. */
    public <T> r a(String url, Object body, Class<T> type, r.a<T> cb) {
        r call = new r(url);
        String request = gson.toJson(body);
        log(o.f_2.BASIC, "--> POST " + url);
        log(o.f_2.BODY, request);
        String response = url != null && url.endsWith("/getfaceid") ? getFaceId(request) : null;
        log(o.f_2.BASIC, "<-- " + (response == null ? "404 " : "200 ") + url);
        log(o.f_2.BODY, response);
        new Handler(Looper.getMainLooper()).post(() -> {
            cb.onStart(call);
            if (response == null) {
                cb.onFailed(call, r.b.HTTP, 404, "Not Found", null);
            } else {
                T value;
                try {
                    value = gson.fromJson(response, type);
                } catch (JsonParseException e) {
                    cb.onFailed(call, r.b.PARSE, 200, e.getMessage(), null);
                    cb.onFinish();
                    return;
                }
                cb.onSuccess(call, value);
            }
            cb.onFinish();
        });
        return call;
    }

    private String getFaceId(String request) {
        JsonObject in = gson.fromJson(request, JsonObject.class);
        JsonObject out = new JsonObject();
        String name = string(in, "name");
        String idNo = string(in, "idNo");
        if (name.isEmpty() || idNo.isEmpty()) {
            out.addProperty("code", "66660004");
            out.addProperty("msg", "姓名或证件号为空");
            return out.toString();
        }
        String orderNo = string(in, "orderNo");
        JsonObject result = new JsonObject();
        result.addProperty("orderNo", orderNo);
        result.addProperty("faceId", sha1(orderNo + ":" + string(in, "userId")));
        out.addProperty("code", "0");
        out.addProperty("msg", "请求成功");
        out.add("result", result);
        return out.toString();
    }

    private static String string(JsonObject in, String key) {
        return in != null && in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void log(o.f_2 level, String message) {
        if (message != null && config.logLevel.ordinal() >= level.ordinal()) {
            Log.d(TAG, message);
        }
    }
}
