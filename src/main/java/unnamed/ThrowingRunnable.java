/*
 * Runnable whose run always throws IllegalStateException, shared as the single INSTANCE.
 */
package unnamed;

/**
 * 未配置appKey和appId，抛异常
 */

public final class ThrowingRunnable implements Runnable {

    public static final ThrowingRunnable INSTANCE = new ThrowingRunnable();

    @Override
    public void run() {
        throw new IllegalStateException("AppId or AppKey is not set");
    }
}
