package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * A frame linked to its caller that can report its own stack trace element.
 */
public interface CoroutineStackFrame {
    /**
     * Calling this repeatedly walks up the callers until it returns null.
     */
    @Nullable
    CoroutineStackFrame getCallerFrame();

    @Nullable
    StackTraceElement getStackTraceElement();
}
