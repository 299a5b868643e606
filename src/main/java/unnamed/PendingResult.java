/*
 * Generic interface with one type parameter and no members of its own.
 */
package unnamed;

public interface PendingResult<TResult> {
}
