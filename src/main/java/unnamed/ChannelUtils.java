package unnamed;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import kotlinx.coroutines.channels.AbstractChannel;
import kotlinx.coroutines.channels.BufferOverflow;

import org.jetbrains.annotations.NotNull;

public final class ChannelUtils {

    public static final int rendezvousCapacity = 0;
    @NotNull
    public static final NamedSymbol noDecision = new NamedSymbol("NO_DECISION");
    @NotNull
    public static final NamedSymbol retryAtomic = new NamedSymbol("RETRY_ATOMIC");
    @NotNull
    public static final NamedSymbol removedTask = new NamedSymbol("REMOVED_TASK");
    @NotNull
    public static final NamedSymbol closedEmpty = new NamedSymbol("CLOSED_EMPTY");
    @NotNull
    public static final NamedSymbol nullMarker = new NamedSymbol("NULL");
    @NotNull
    public static final NamedSymbol uninitialized = new NamedSymbol("UNINITIALIZED");
    @NotNull
    public static final NamedSymbol done = new NamedSymbol("DONE");
    public static CompletionState registry = new CompletionState();

    /**
     * Bit 1 of defaultsMask forces capacity 0, and bit 2 forces SUSPEND. The capacities follow the
     * kotlinx Channel constants: -2 buffered, -1 conflated, 0 rendezvous and Integer.MAX_VALUE
     * unlimited.
     */
    public static MessageChannel createChannel(int capacity, BufferOverflow onBufferOverflow, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            capacity = 0;
        }

        if ((defaultsMask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }

        AbstractChannel channel;

        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity == Integer.MAX_VALUE) {
                        channel = new LinkedListMessageChannel<>(null);
                    } else if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
                        channel = new ConflatedMessageChannel<>(null);
                    } else {
                        channel = new ArrayMessageChannel<>(capacity, onBufferOverflow, null);
                    }
                } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    channel = new RendezvousMessageChannel<>(null);
                } else {
                    // A rendezvous channel that must not suspend needs a slot to drop from, so it
                    // gets a one-slot array.
                    channel = new ArrayMessageChannel<>(1, onBufferOverflow, null);
                }
            } else {
                // Conflated already implies dropping, so any overflow policy other than SUSPEND
                // throws.
                if (onBufferOverflow != BufferOverflow.SUSPEND) {
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                }

                channel = new ConflatedMessageChannel<>(null);
            }
        } else {
            // Buffered means the factory default size when suspending, otherwise a single slot.
            int bufferSize = 1;
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                bufferSize = MessageChannel.Factory.defaultBufferSize;
            }

            channel = new ArrayMessageChannel<>(bufferSize, onBufferOverflow, null);
        }

        return (MessageChannel) channel;
    }

    /**
     * Blocks the calling thread until the task completes, then returns its result. It throws
     * IllegalStateException on the main thread.
     */
    public static Object awaitResult(TaskResult2 task)
            throws ExecutionException, InterruptedException {

                //this code line prevent waiting on main Thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("await must not be called on the UI thread");
                }

                final CompletableTask tsk = (CompletableTask) task;
                boolean completed;
                // The completed flag is read under the task's lock. If the task is already done,
                // no listeners are registered.
                synchronized (tsk.lock) {
                    completed = tsk.completed;
                }
                if (completed) {
                    return CompletionState.getResult(task);
                }

                final CompletionState.ResultWaiter resultWaiter = new CompletionState.ResultWaiter<>();

                // Both listeners get the same waiter, and the await below returns once its latch
                // is released.
                tsk.addOnCompleteListener(new SuccessCallback<>(ExecutorHolder.instance.dispatcherConfig, resultWaiter));
                tsk.addOnCompleteListener(new TaskCompletionListener<>(ExecutorHolder.instance.dispatcherConfig, resultWaiter));

                resultWaiter.latch.await();

                return CompletionState.getResult(task);

    }

    /**
     * A failed submission to the pool is stored in the returned task instead of being thrown, so
     * callers always get a task.
     */
    public static TaskResult2 submitAsync(Callable callable){
        ThreadPoolExecutor threadPool = ExecutorHolder.instance.threadPool;
        TaskResultSource taskResultSource = new TaskResultSource<>();
        try {
            threadPool.execute(new CallableTask(taskResultSource, callable));
        } catch (final Exception ex) {
            taskResultSource.setException(ex);
        }
        return taskResultSource.task;
    }

    /**
     * Non-positive values give 0. From 9223372036854 upward the result saturates at Long.MAX_VALUE
     * rather than multiplying toward overflow. Example: 1500 gives 1500000000.
     */
    public static final long toNanos(long millis) {
        return millis > 0L ? (millis >= 9223372036854L ? Long.MAX_VALUE : millis * 1000000L) : 0L;
    }

    /**
     * Stops the global scheduler under the class lock. It always returns null.
     */
    public static ChannelUtils shutdown(){
        synchronized (ChannelUtils.class){
            GlobalScheduler.getInstance().stop();
        }
        return null;
    }

}
