/*
 * Forwards each fh conversation event unchanged to hf's observer dispatch.
 */
package g.optional.im;

public class hd extends fh {
    @Override
    public void a(int event, fj conversation) {
        hf.a(event, conversation);
    }
}
