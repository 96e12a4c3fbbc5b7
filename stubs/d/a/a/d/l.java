// Stand-in for the face-verification SDK's HTTP client config (d.a.a.d.l, not served): records the
// timeouts and log level; the client (q) answers its one request itself, no network.
package d.a.a.d;

public class l {
    int connectTimeout = 10;
    int readTimeout = 10;
    int writeTimeout = 10;
    o.f_2 logLevel = o.f_2.NONE;

    l() {
    }

    /** timeouts in seconds */
    public l t(int connect, int read, int write) {
        connectTimeout = connect;
        readTimeout = read;
        writeTimeout = write;
        return this;
    }

    public l q(o.f_2 level) {
        logLevel = level == null ? o.f_2.NONE : level;
        return this;
    }
}
