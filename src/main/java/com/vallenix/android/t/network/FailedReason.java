/*
 * Two failure causes a request can report: network or server error.
 */
package com.vallenix.android.t.network;

public enum FailedReason {
    NET_ERROR,
    SERVER_ERROR
}
