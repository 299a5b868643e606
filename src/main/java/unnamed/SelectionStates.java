/*
 * Shared singleton markers: one SequenceCounter and four BracketedString states named
 * ALREADY_SELECTED, NOT_SELECTED, RESUMED and UNDECIDED.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SelectionStates {
    @NotNull
    public static final SequenceCounter sentinel = new SequenceCounter();
    /**
     * Each marker is its own instance created once, so callers can tell the states apart by
     * reference.
     */
    @NotNull
    public static final BracketedString ALREADY_SELECTED = new BracketedString("ALREADY_SELECTED");
    @NotNull
    public static final BracketedString NOT_SELECTED = new BracketedString("NOT_SELECTED");
    @NotNull
    public static final BracketedString RESUMED = new BracketedString("RESUMED");
    @NotNull
    public static final BracketedString UNDECIDED = new BracketedString("UNDECIDED");
}
