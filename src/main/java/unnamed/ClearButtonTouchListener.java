/*
 * Lets a tap on the right-hand compound drawable of a ClearableEditText clear its text. A press
 * inside that icon's area swaps in secondIconRes and sets pressed. A release inside the area while
 * pressed removes every compound drawable and empties the text. Any other release puts
 * clearIconRes back. Every path returns false, so the view still runs its own touch handling.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.t.ui.input.ClearableEditText;

public final class ClearButtonTouchListener implements View.OnTouchListener {
    public final ClearableEditText editText;
    /**
     * Set only by an ACTION_DOWN inside the icon area, and reset on every ACTION_UP, so a clear
     * needs both press and release on the icon.
     */
    public boolean pressed = false;

    public ClearButtonTouchListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right drawable; without one, no hit test is
            // made.
            Drawable[] drawables = editText.getCompoundDrawables();
            if (pressed && drawables[2] != null) {
                int[] editTextLocation = new int[2];
                editText.getLocationOnScreen(editTextLocation);
                // The hit area runs from the view's screen x plus width, minus the right margin
                // and the icon width, up to x plus width, over the full height, and it is tested
                // against raw screen coordinates. For example, with x 100, width 500, margin 20
                // and icon 40, it spans 540 to 600, so a raw x of 560 clears. The layout params
                // must be MarginLayoutParams, or the cast throws.
                if (new Rect(
                        editTextLocation[0] + editText.getWidth() - ((ViewGroup.MarginLayoutParams) editText.getLayoutParams()).rightMargin -
                                drawables[2].getBounds().width(),
                        editTextLocation[1],
                        editTextLocation[0] + editText.getWidth(),
                        editTextLocation[1] + editText.getHeight()
                ).contains((int) event.getRawX(), (int) event.getRawY())) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    editText.setText("");
                    pressed = false;
                    return false;
                }
            }
            // A release outside the area, or without a prior press, undoes the pressed icon from
            // ACTION_DOWN by restoring clearIconRes.
            if (drawables[2] != null) {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, editText.clearIconRes, 0);
            }
            pressed = false;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Drawable drawables[] = editText.getCompoundDrawables();
            if (drawables[2] != null) {
                int[] editTextLocation = new int[2];
                editText.getLocationOnScreen(editTextLocation);
                if (new Rect(
                        editTextLocation[0] + editText.getWidth() - ((ViewGroup.MarginLayoutParams) editText.getLayoutParams()).rightMargin -
                                drawables[2].getBounds().width(),
                        editTextLocation[1],
                        editTextLocation[0] + editText.getWidth(),
                        editTextLocation[1] + editText.getHeight()
                ).contains((int) event.getRawX(), (int) event.getRawY())) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, editText.secondIconRes, 0);
                    pressed = true;
                }
            }
        }
        return false;
    }
}
