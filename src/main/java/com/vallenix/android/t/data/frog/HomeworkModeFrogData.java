/*
 * Frog data for the given pages holding the homework mode value under "mode".
 */
package com.vallenix.android.t.data.frog;

public class HomeworkModeFrogData extends UniFrogData {
    public HomeworkModeFrogData(int mode, String... pages) {
        super(pages);
        extra("mode", mode);
    }
}
