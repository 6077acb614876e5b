/*
 * Error value with a code and message; ct and gc use codes 3, 5 and 6.
 */
package g.optional.im;

public class fu {
    public final int code;
    public final String msg;

    public fu(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
