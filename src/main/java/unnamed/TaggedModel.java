/*
 * StyledText subtype that adds one mutable label, null until assigned.
 */
package unnamed;

public final class TaggedModel extends StyledText {

    public String label;

}
