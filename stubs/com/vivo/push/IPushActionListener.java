/*
 * Stand-in for the Vivo push SDK's action listener (com.vivo.push), because the Vivo push SDK is
 * not served by Maven Central. PushClient answers an action through it: state 0 on success,
 * another state on failure.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
