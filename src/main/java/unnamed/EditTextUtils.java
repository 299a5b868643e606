/*
 * Static helper that focuses an EditText and moves its cursor to the end of the text.
 */
package unnamed;

import android.widget.EditText;

public abstract class EditTextUtils extends DividerVisibilityHelper {
    public static void focusAndSelectAll(EditText editText) {
        editText.requestFocus();
        // setSelection with a single index places the cursor without selecting anything. For the
        // text "abc" it puts the cursor at 3.
        editText.setSelection(editText.getText().toString().length());
    }
}
