/*
 * Cancel-button handler for the favorite-set dialog that logs a cancel click on the favorite list
 * page and dismisses the dialog with both flags false.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.favorate.FavoriteSetDialog;

public final class FavoriteCancelListener implements View.OnClickListener {
    public final FavoriteSetDialog page;

    public FavoriteCancelListener(FavoriteSetDialog page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        FavoriteSetDialog.getFrogLogger(this.page).logClick("QuestionPage/FavoriteList", "cancel");
        this.page.dismissDialog(false, false);
    }
}
