// Stand-in for the face-verification SDK's HTTP request/call (d.a.a.d.r, not served), with its
// callback r.a and error kinds r.b. No network: the client (q) answers the request itself.
package d.a.a.d;

import java.io.IOException;

public class r {
    private final String url;

    r(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "r{" + url + "}";
    }

    /** Called on the main looper: onStart, then onSuccess or onFailed, then onFinish. */
    public interface a<T> {
        void onStart(r call);

        void onSuccess(r call, T response);

        void onFailed(r call, b kind, int code, String message, IOException e);

        void onFinish();
    }

    /** Error kinds. */
    public enum b {
        NETWORK, HTTP, PARSE
    }
}
