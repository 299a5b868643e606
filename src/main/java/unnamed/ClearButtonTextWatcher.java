package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vallenix.android.t.favorate.CreateFavoriteSetActivity;

/**
 * Follows the set name as it is typed: with text, the create button is enabled and the clear button
 * shown; with none, the create button is disabled and the clear button hidden.
 */
public final class ClearButtonTextWatcher implements TextWatcher {
    public final CreateFavoriteSetActivity activity;

    public ClearButtonTextWatcher(CreateFavoriteSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean hasText = editable.length() > 0;
        CreateFavoriteSetActivity.getTextBackBarView(activity).setRightEnabled(hasText);
        CreateFavoriteSetActivity.getClearTextButtonView(activity).setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}
