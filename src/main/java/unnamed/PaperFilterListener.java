/*
 * Delegate for one filter dropdown of a PickPaperFragment; index picks this filter's slot in the
 * owner's view, label and selection arrays. A selection updates the label, hides the dropdown,
 * stores the choice and refetches papers. A dismissal only hides the dropdown.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.data.homework.PaperTuple;
import com.vallenix.android.t.ui.homework.DragDownSelectionView;

import java.util.List;

public final class PaperFilterListener implements DragDownSelectionView.Delegate {
    public final PickPaperFragment owner;
    public final int index;
    public final List paperTuples;

    @Override
    public final void onDismiss() {
        owner.filterSettingViews[index].setVisibility(View.GONE);
    }

    @Override
    public final void onItemSelected(int selected) {
        FrogLogger2.getInstance().logClick("Paper", this.index == 0 ? "filterZone" : "filterType");
        // The label comes from the view's own selected index, while the stored choice is the
        // callback's argument.
        owner.filterTexts[index].setText(((PaperTuple) paperTuples.get(owner.filterSettingViews[index].getSelectedIndex())).getName());
        owner.filterSettingViews[index].setVisibility(View.GONE);
        owner.selectedIndexes[index] = selected;
        // Runs last so the fetch sees the updated selectedIndexes entry.
        owner.fetchPaperList();
    }

    public PaperFilterListener(PickPaperFragment owner, int i, List paperTuples) {
        this.owner = owner;
        this.index = i;
        this.paperTuples = paperTuples;
    }

}
