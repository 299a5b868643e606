/*
 * Callback for an SMS send, with a retry check.
 */
package unnamed;

public interface SmsCallback {

    void onSent();

    boolean canRetry();
}
