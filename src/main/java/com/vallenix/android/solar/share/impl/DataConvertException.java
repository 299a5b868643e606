package com.vallenix.android.solar.share.impl;

/**
 * Thrown by ShareKit when no converter turns the provided share info into data the chosen channel
 * takes; it reaches IShareCallback.onShareFail wrapped in ShareKitFailData.
 */
public final class DataConvertException extends RuntimeException {
    public DataConvertException() {
        super("no converter gives share data for this channel");
    }
}
