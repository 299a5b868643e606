/*
 * Adds to NestedLayoutParent one callback that takes a target view, consumed and unconsumed x and
 * y distances, a type and an int array.
 */
package unnamed;

import android.view.View;

public interface NestedLayoutListener extends NestedLayoutParent {
   void onNestedLayout(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
