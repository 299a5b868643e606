/*
 * An abstract base for PushModeParser that adds no members of its own.
 */
package unnamed;

public abstract class AbstractObserver implements PushModeParser {
}
