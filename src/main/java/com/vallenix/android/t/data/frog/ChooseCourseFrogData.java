/*
 * Frog data for the given pages, tagged with the chosen course id under "course".
 */
package com.vallenix.android.t.data.frog;

public class ChooseCourseFrogData extends UniFrogData {
    public ChooseCourseFrogData(int courseId, String... pages) {
        super(pages);
        extra("course", courseId);
    }
}
