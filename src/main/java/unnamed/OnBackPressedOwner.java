/*
 * Declares a type that hands out an OnBackPressedDispatcher, adding this one getter to z10.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public interface OnBackPressedOwner extends z10 {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
