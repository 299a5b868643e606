/*
 * Abstract holder for an InputStream; the constructor ignores its Context argument.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

public abstract class StreamDataSource {
    public InputStream stream;

    public StreamDataSource(Context context) {
    }
}
