package com.vallenix.android.solar.share.impl;

/**
 * Thrown by ShareKit when there is no data provider or the provider gave no share info; it reaches
 * IShareCallback.onShareFail wrapped in ShareKitFailData.
 */
public final class NullShareInfoException extends RuntimeException {
    public NullShareInfoException() {
        super("the data provider gave no share info");
    }
}
