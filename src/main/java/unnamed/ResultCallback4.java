/*
 * Callback that ends either in onCancel or in onResult with a value.
 */
package unnamed;

public interface ResultCallback4<R> {
    void onCancel();

    void onResult(R r);
}
