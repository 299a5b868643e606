/*
 * Click handler that empties the favourite-set name field of the given create-favourite-set screen
 * by setting its text to an empty string.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.favorate.CreateFavoriteSetActivity;

/**
 * ClearTextClickListener is view click listener.
 */
public final class ClearTextClickListener implements View.OnClickListener {
    public final CreateFavoriteSetActivity activity;

    public ClearTextClickListener(CreateFavoriteSetActivity createFavoriteSetActivity) {
        this.activity = createFavoriteSetActivity;
    }

    @Override
    public final void onClick(View view) {
        CreateFavoriteSetActivity.getFavoriteSetNameView(this.activity).setText("");
    }
}
