/*
 * Accepts log entries from any thread and hands them, with flush requests, to two dedicated
 * background looper threads, so callers never block on buffering or upload work. enqueue posts the
 * entry to the log thread. requestFlush posts a bare message to a separate flush thread. Each
 * thread's callback is given this logger, so it can reach logBuffer.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class AsyncLogger implements LogSink {

    private static final int WHAT_ENQUEUE_LOG = 1;
    private static final int WHAT_FLUSH_LOGS = 2;
    public final Handler logHandler;
    public final Handler flushHandler;
    public final LogBuffer logBuffer;

    public AsyncLogger(ConfigStore configStore, LogUploader logUploader, LogConfig logConfig) {
        logBuffer = new LogBuffer(configStore, logUploader, logConfig);

        final HandlerThread handlerThread = new HandlerThread("FrogLogHandlerThread");
        // start() must come before getLooper(): on an unstarted HandlerThread getLooper returns
        // null, and the Handler constructor would then throw.
        handlerThread.start();
        this.logHandler = new Handler(handlerThread.getLooper(), new CountingMessageCallback(this));
        final HandlerThread flushThread = new HandlerThread("FrogFlushHandlerThread");
        flushThread.start();
        this.flushHandler = new Handler(flushThread.getLooper(), new DelayedMessageHandler(this));
    }

    @Override
    public void enqueue(LogEntry logEntry) {
        logHandler.sendMessage(logHandler.obtainMessage(WHAT_ENQUEUE_LOG, logEntry));
    }


    public void requestFlush() {
        flushHandler.sendMessage(flushHandler.obtainMessage(WHAT_FLUSH_LOGS));
    }
}
