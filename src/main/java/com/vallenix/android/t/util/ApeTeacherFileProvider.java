/*
 * Adds nothing to FileProvider; it only gives the app its own provider class.
 */
package com.vallenix.android.t.util;

import androidx.core.content.FileProvider;

public final class ApeTeacherFileProvider extends FileProvider {
}
