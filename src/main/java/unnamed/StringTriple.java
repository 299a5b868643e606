/*
 * Immutable holder for three strings. The NotNull annotations mark intent, but the constructor
 * stores its arguments without any null check.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StringTriple {

    @NotNull
    public final String first;

    @NotNull
    public final String second;

    @NotNull
    public final String third;

    public StringTriple(@NotNull String first, @NotNull String second, @NotNull String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

}
