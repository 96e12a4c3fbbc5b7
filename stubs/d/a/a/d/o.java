// Stand-in for the face-verification SDK's HTTP logging (d.a.a.d.o, not served): just the log levels.
package d.a.a.d;

public class o {
    public enum f_2 {
        NONE, BASIC, HEADERS, BODY
    }
}
