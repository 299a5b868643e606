/*
 * Frog data for the given pages holding the homework end status under "endStatus".
 */
package com.vallenix.android.t.data.frog;

public class HomeworkEndStatusFrogData extends UniFrogData {
    public HomeworkEndStatusFrogData(int endStatus, String... pages) {
        super(pages);
        extra("endStatus", endStatus);
    }
}
