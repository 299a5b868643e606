/*
 * StyledText subclass that declares no members of its own.
 */
package unnamed;

public final class PlainBlankView extends StyledText {

}
