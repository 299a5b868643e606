package com.zensazo.android.common.frog.data;

import android.os.Build;

/**
 * An event that carries the phone's model, maker and Android version.
 */
public class PhoneInfoFrogData extends FrogData {

    public PhoneInfoFrogData(String... pages) {
        super(pages);
        extra("model", Build.MODEL);
        extra("manufacturer", Build.MANUFACTURER);
        extra("osVersion", Build.VERSION.RELEASE);
    }
}
