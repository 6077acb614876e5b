/*
 * Callback for one result or one error, both through overloaded a.
 */
package g.optional.im;

public interface k<T> {
    void a(T result);

    void a(fu error);
}
