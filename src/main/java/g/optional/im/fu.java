package g.optional.im;

public class fu {
    public final int a;
    public final String b;

    public fu(int code, String msg) {
        a = code;
        b = msg;
    }
}
