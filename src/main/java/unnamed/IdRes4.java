/*
 * Re-exports three view ids from the app's R class: the root layout and the toast's message image
 * and text.
 */
package unnamed;

import com.vallenix.android.teacher.R;

public final class IdRes4 {
    public static final int root_layout = R.id.root_layout;
    public static final int ytktoast_message_image = R.id.ytktoast_message_image;
    public static final int ytktoast_message_text = R.id.ytktoast_message_text;
}
