/*
 * Attaches a suppressed exception to a cause, using Throwable.addSuppressed where the runtime
 * supports it and the parent class's fallback on old Android versions.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SuppressingThrowable extends SuppressedExceptionHelper {

    public static final class BuildVersion {
        /**
         * Computed once when BuildVersion initializes, and null where the Android Build class is
         * absent.
         */
        @Nullable
        public static final Integer SDK_INT = readSdkInt();

        // Reads android.os.Build.VERSION.SDK_INT reflectively; null when unavailable or not positive.
        private static Integer readSdkInt() {
            Integer sdkInt;
            try {
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                sdkInt = obj instanceof Integer ? (Integer) obj : null;
            } catch (Throwable unused) {
                sdkInt = null;
            }
            return sdkInt != null && sdkInt.intValue() > 0 ? sdkInt : null;
        }
    }

    @Override
    public final void addSuppressedSafely(@NotNull Throwable cause, @NotNull Throwable exception) {
        Integer sdkInt = BuildVersion.SDK_INT;
        // An unknown SDK counts as modern: null or 19 and up use addSuppressed, so 18 goes to the
        // fallback.
        if (sdkInt == null || sdkInt.intValue() >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressedSafely(cause, exception);
        }
    }
}
