package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

/**
 * Creates the intent that starts an activity and parses the activity's result.
 *
 * @param <I> type of the input required to create an intent
 * @param <O> type of the parsed result
 */
public abstract class IntentContract<I, O> {
    /**
     * Builds the intent for the given input.
     */
    public abstract Intent createIntent(@SuppressLint("UnknownNullness") Object input);

    /**
     * Converts a result code and result intent to an output value.
     */
    @SuppressLint("UnknownNullness")
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Returns a result available without starting an activity, or null if there is none.
     */
    public SynchronousResult<O> getSynchronousResult(Context context,
                                                     @SuppressLint("UnknownNullness") I input) {
        return null;
    }

    /**
     * Wrapping lets a null value be told apart from having no synchronous result, which is
     * signaled by returning null.
     */
    public static final class SynchronousResult<T> {
        /**
         * May be null; the wrapper itself marks that a result exists.
         */
        @SuppressLint("UnknownNullness")
        public final T value;

        public SynchronousResult(@SuppressLint("UnknownNullness") T value) {
            this.value = value;
        }
    }
}
