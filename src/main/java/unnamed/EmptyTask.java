/*
 * Declares a TaggedCloseables subtype that adds no members.
 */
package unnamed;

public final class EmptyTask extends TaggedCloseables {
}
