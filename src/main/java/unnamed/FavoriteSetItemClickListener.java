package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.t.favorate.CreateFavoriteSetActivity;
import com.vallenix.android.t.favorate.FavoriteSetDialog;

/**
 * A tap on a row of the favorite-set dialog: row 0 opens the create-set screen (its result, request
 * code 15, reaches FavoriteSetDialog.onActivityResult); any other row toggles that set in the
 * working selection.
 */
public final class FavoriteSetItemClickListener implements AdapterView.OnItemClickListener {
    public final FavoriteSetDialog dialog;

    public FavoriteSetItemClickListener(FavoriteSetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            dialog.startActivityForResult(new Intent(dialog.getActivity(), CreateFavoriteSetActivity.class), 15);
            return;
        }
        Integer setId = dialog.sets.get(position).getId();
        if (!dialog.selectedIds.remove(setId)) {
            dialog.selectedIds.add(setId);
        }
        dialog.adapter.notifyDataSetChanged();
        dialog.updateConfirmButton();
    }
}
