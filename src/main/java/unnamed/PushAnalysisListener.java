/*
 * Wraps another `ContextEventListener` and adds push analytics to each callback, always calling
 * the delegate first. `onPrepare` posts a click log to a path on `hostWithScheme`, carrying the
 * message's first string. `onStart` and `onFinish` both report the message as arrived. Every
 * report carries `pushType`, which the constructor fixes at 106.
 */
package unnamed;

import android.content.Context;

import com.vallenix.android.solar.push.log.PushLogReporter;

import org.jetbrains.annotations.NotNull;

public final class PushAnalysisListener implements ContextEventListener {
    
    public final ContextEventListener delegate;
    public final String hostWithScheme;
    public final int pushType;
    
    @java.lang.Override()
    public final void onPrepare(@NotNull android.content.Context context, @NotNull StringTriple message) {
        delegate.onPrepare(context, message);
        String hostWithScheme = this.hostWithScheme;
        int pushType = this.pushType;
        // The path is appended to `hostWithScheme` by plain string concatenation, with no
        // separator check.
        PushLogReporter.postPushLog(context, hostWithScheme + "/example-notify-push/android/push/analysis/click", message.first, pushType);
    }
    
    @java.lang.Override()
    public final void onStart(@NotNull android.content.Context context, @NotNull StringTriple message) {
        delegate.onStart(context, message);
        PushLogReporter.reportArrive(context, hostWithScheme, message, pushType);
    }
    
    @java.lang.Override()
    public final void onFinish(@NotNull android.content.Context context, @NotNull StringTriple message) {
        delegate.onFinish(context, message);
        // Reports the same arrival as `onStart` does, so a message that gets both callbacks is
        // reported twice.
        PushLogReporter.reportArrive(context, hostWithScheme, message, pushType);
    }
    
    public PushAnalysisListener(@NotNull ContextEventListener delegate, @NotNull java.lang.String hostWithScheme) {
        super();
        this.delegate = delegate;
        this.hostWithScheme = hostWithScheme;
        // No constructor argument sets this, so every instance reports type 106.
        pushType = 106;
    }
}
