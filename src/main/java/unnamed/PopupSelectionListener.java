/*
 * Item-selection listener that, when a real item is selected, turns off selection hiding on the
 * popup's DropDownList.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupSelectionListener implements AdapterView.OnItemSelectedListener {

    public final ListPopupWindow popupWindow;

    public PopupSelectionListener(ListPopupWindow listPopupWindow) {
        this.popupWindow = listPopupWindow;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Position -1 means no valid item, so nothing changes. The DropDownList field is checked
        // for null before use.
        if (i != -1) {
            DropDownList dropDownList = this.popupWindow.c;
            if (dropDownList != null) {
                dropDownList.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
