package io.sentry.android.core.hook;

/**
 * Thrown when a device detail is asked for before it was saved.
 */
public class DeviceInfoNoCachedException extends Exception {

    public DeviceInfoNoCachedException(String message) {
        super(message);
    }
}
