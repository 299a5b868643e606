/*
 * Handles the result of a create-favorite-set request for CreateFavoriteSetActivity. On error it
 * shows a styled toast after the superclass handling. On success it saves the set locally, hands
 * it back as JSON, and finishes the activity.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.favorate.CreateFavoriteSetActivity;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.teacher.R;

public final class CreateFavoriteSetCallback extends CreateFavoriteSetApi {
    public final CreateFavoriteSetActivity activity;

    @Override
    public final void onError(ApiException e) {
        super.onError(e);
        CommonUtils4.showToastResStyled(R.string.api_error_tip, false);
    }

    @Override
    public final void onSuccess(Object o) {
        FavoriteSet favoriteSet = (FavoriteSet) o;
        super.onSuccess(favoriteSet);
        PreferenceTables.favoriteSetTable.save(favoriteSet);
        Intent intent = new Intent();
        intent.putExtra("favorite_set", favoriteSet.writeJson());
        // -1 is Activity.RESULT_OK, so the caller sees success and can rebuild the set from the
        // "favorite_set" JSON extra.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    public CreateFavoriteSetCallback(CreateFavoriteSetActivity createFavoriteSetActivity, FavoriteSet favoriteSet) {
        super(favoriteSet);
        this.activity = createFavoriteSetActivity;
    }

    @Override
    public final Class<? extends ApiTask> getRetryTargetClass() {
        return LegacyBaseActivity.class;
    }
}
