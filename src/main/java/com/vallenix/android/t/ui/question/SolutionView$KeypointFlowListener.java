/*
 * Keypoint selection callback for the solution view's keypoint flow section. It casts the selected
 * item to IdName and does nothing more.
 */
package com.vallenix.android.t.ui.question;

import com.vallenix.android.t.data.preview.IdName;
import com.vallenix.android.t.ui.FlowLayout;

public final class SolutionView$KeypointFlowListener extends FlowLayout.ItemSelectListener {
  @Override
  public final void onItemSelected(Object data) {
    IdName keypoint = (IdName) data;
  }
}
