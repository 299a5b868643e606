/*
 * TypedCallback fixed to Integer results, adding no members of its own.
 */
package unnamed;

public final class IntegerCallback implements TypedCallback<Integer> {
}
