/*
 * Stand-in for the Matisse picker's result access (com.zhihu.matisse), because Matisse is not
 * served by Maven Central. obtainResult reads the picked pictures' URIs out of the result intent
 * that MatisseActivity finishes with.
 */
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private Matisse() {
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }
}
