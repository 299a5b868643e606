/*
 * Frog data for the given pages, carrying the course book name under the "courseBook" key.
 */
package com.vallenix.android.t.data.frog;

public class CourseBookFrogData extends UniFrogData {
    public CourseBookFrogData(String courseBookName, String... pages) {
        super(pages);
        extra("courseBook", courseBookName);
    }
}
