/*
 * Shared FrogData base for the frog data classes here; it only forwards the page names to
 * FrogData.
 */
package com.vallenix.android.t.data.frog;

import com.zensazo.android.common.frog.data.FrogData;

public class UniFrogData extends FrogData {
    public UniFrogData(String... pages) {
        super(pages);
    }
}
