/*
 * Handles a click on the create control in the favorite set list: when the view is enabled it logs
 * the click with the subject id from the session's teacher info, then opens
 * CreateFavoriteSetActivity for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.vallenix.android.t.favorate.CreateFavoriteSetActivity;
import com.vallenix.android.t.favorate.FavoriteSetListActivity;

public final class CreateFavoriteClickListener implements View.OnClickListener {
    public final FavoriteSetListActivity activity;

	@Override
	public final void onClick(View view) {
        if (view.isEnabled()) {
            FrogLogger2 logger = FrogLogger2.getInstance();
            int subjectId = UserSession.getInstance().getTeacherInfo().getSubject().getId();
            logger.logCreateCollectionClick(subjectId, 0, "MyFavoriteCollection");
            ComponentActivity componentActivity = this.activity;
            // Request code 15 identifies this result when the activity receives it back.
            componentActivity.startActivityForResult(new Intent(componentActivity, CreateFavoriteSetActivity.class), 15);
        }
    }

	public CreateFavoriteClickListener(FavoriteSetListActivity favoriteSetListActivity) {
        this.activity = favoriteSetListActivity;
    }
}
