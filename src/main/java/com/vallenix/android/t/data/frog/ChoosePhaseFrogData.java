/*
 * Frog data for the given pages, tagged with the phase value under "phase".
 */
package com.vallenix.android.t.data.frog;

public class ChoosePhaseFrogData extends UniFrogData {
    public ChoosePhaseFrogData(int phase, String... pages) {
        super(pages);
        extra("phase", phase);
    }
}
