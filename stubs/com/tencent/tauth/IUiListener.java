/*
 * Stand-in for the QQ open SDK's result listener (com.tencent.tauth), because the QQ SDK is not
 * served by Maven Central. Tencent reports each share through it: onComplete when QQ answers
 * with success, onError on failure (QQ missing, a file that cannot be handed over, an error
 * answer), onCancel when the user backs out. onWarning is optional for implementers.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
