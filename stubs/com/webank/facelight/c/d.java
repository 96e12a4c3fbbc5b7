// Stand-in for the face-verification SDK's error and result types (com.webank.facelight.c.d, not served).
package com.webank.facelight.c;

public class d {
    /** Error: a() code, b() description, c() domain, d() reason. */
    public static class a {
        private final String domain;
        private final String code;
        private final String desc;
        private final String reason;

        public a(String domain, String code, String desc, String reason) {
            this.domain = domain;
            this.code = code;
            this.desc = desc;
            this.reason = reason;
        }

        public String a() {
            return code;
        }

        public String b() {
            return desc;
        }

        public String c() {
            return domain;
        }

        public String d() {
            return reason;
        }
    }

    /** Result: d() passed, a() error, b() live rate, c() similarity. */
    public static class b {
        private final boolean success;
        private final a error;
        private final String liveRate;
        private final String similarity;

        public b(boolean success, a error, String liveRate, String similarity) {
            this.success = success;
            this.error = error;
            this.liveRate = liveRate;
            this.similarity = similarity;
        }

        public boolean d() {
            return success;
        }

        public a a() {
            return error;
        }

        public String b() {
            return liveRate;
        }

        public String c() {
            return similarity;
        }
    }
}
