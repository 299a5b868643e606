/*
 * Callback type that can also supply a value of type R on demand through get.
 */
package unnamed;

public interface Provider<R> extends ResultCallback4<R> {

    R get();
}
