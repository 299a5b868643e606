package com.zensazo.android.common.frog.utils;

/**
 * Helpers of the frog log. Net is the network kind an item reports; its ordinal is the number
 * logged, so the order stays as it is.
 */
public final class FrogHelper {

    public enum Net {
        unknown, wifi, G2, G3, G4
    }

    private FrogHelper() {
    }
}
