/*
 * Task whose b() produces its result as a plain Object.
 */
package g.optional.im;

public interface en {
    Object b();
}
