/*
 * Flow collector whose emit ignores its arguments and always throws a NullPointerException, via
 * throw null.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NullFlowCollector<T> implements FlowCollector2 {

	@Override
	@Nullable
	public final Object emit(Object obj, @NotNull Continuation continuation) {
        throw null;
    }
}
