/*
 * Declares an empty generic class with no fields or methods.
 */
package unnamed;

public final class ResultHolder<R> {
}
