/*
 * Final class with no members; SolutionTable only null-checks an instance of it.
 */
package unnamed;

public final class SolutionEncoder {
}
