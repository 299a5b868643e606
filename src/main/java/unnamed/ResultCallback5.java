/*
 * Contract of a non-null key, a nullable BracketedString conversion and a sink for E results.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResultCallback5<E>{
    @NotNull
    Object getKey();

    @Nullable
    BracketedString convert(Object name);

    void accept(E result);
}
