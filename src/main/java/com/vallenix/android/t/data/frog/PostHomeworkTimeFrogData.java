/*
 * Frog data that stores the int setReleasedTime value for the pages under a key of the same name.
 */
package com.vallenix.android.t.data.frog;

public class PostHomeworkTimeFrogData extends UniFrogData {
    public PostHomeworkTimeFrogData(int setReleasedTime, String... pages) {
        super(pages);
        extra("setReleasedTime", setReleasedTime);
    }
}
