/*
 * Callback taking a single result of type T.
 */
package g.optional.im;

public interface em<T> {
    void a(T result);
}
