/*
 * Screen where the user names and creates a new favorite set. The title bar's right button is the
 * submit action: its delegate reads the edit text and passes it to createFavoriteSet. That method
 * validates the name and hands an empty FavoriteSet to CreateFavoriteSetCallback, which creates it
 * on the server. The clear button listener and the text watcher are built with this activity, and
 * the static accessors expose its private views to code outside the class.
 */
package com.vallenix.android.t.favorate;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TextBackBar;

import unnamed.AppHelper;
import unnamed.ClearButtonTextWatcher;
import unnamed.ClearTextClickListener;
import unnamed.CommonUtils4;
import unnamed.CreateFavoriteSetCallback;
import unnamed.InputValidator;
import unnamed.StringRes2;
import unnamed.ViewId;

/**
 * 创建收藏夹的界面。
 */
public class CreateFavoriteSetActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    private TextBackBar textBackBarView;
    @ViewId(R.id.edit_favorite_set_name)
    private EditText editFavoriteSetNameView;
    @ViewId(R.id.clear_text_button)
    private ImageView clearTextButtonView;
    /**
     * Only the right click is overridden; all other title bar events keep the adapter's default
     * handling.
     */
    public TextBackBar.TextBackBarDelegateAdapter titleBarDelegate = new TextBackBar.TextBackBarDelegateAdapter() {

        @Override
        public final void onRightClick(CheckedTextView checkedTextView) {
            String favoriteTitle = editFavoriteSetNameView.getText()
                    .toString();
            createFavoriteSet(favoriteTitle);
        }
    };

    public static EditText getFavoriteSetNameView(CreateFavoriteSetActivity activity) {
        return activity.editFavoriteSetNameView;
    }

    public static ImageView getClearTextButtonView(CreateFavoriteSetActivity activity) {
        return activity.clearTextButtonView;
    }

    public static TextBackBar getTextBackBarView(CreateFavoriteSetActivity activity) {
        return activity.textBackBarView;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.favorite_activity_create_set;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textBackBarView.setDelegate(titleBarDelegate);
        clearTextButtonView.setOnClickListener(new ClearTextClickListener(this));
        // Starts with submit disabled and the clear button hidden, matching an empty name field.
        textBackBarView.setRightEnabled(false);
        clearTextButtonView.setVisibility(View.GONE);
        editFavoriteSetNameView
                .addTextChangedListener(new ClearButtonTextWatcher(this));
    }

    private void createFavoriteSet(String favoriteTitle) {
        // 只对去掉首尾空白后的名称做长度校验
        String errorMsg = InputValidator.getLengthError(this, favoriteTitle.trim(),
                StringRes2.tip_favorite_set_name_length_invalid);
        // A non-blank message means the length check failed; the message is shown and nothing is
        // sent.
        if (CommonUtils4.isNotBlank(errorMsg)) {
            CommonUtils4.showStyledToast(errorMsg, false);
            return;
        }
        // The forbidden-word check and the created set both use the untrimmed text, so a title
        // like "  ab " is length-checked as "ab" but stored with its spaces.
        if (AppHelper.getInstance().containsForbiddenWord(favoriteTitle)) {
            CommonUtils4.showToastResStyled(R.string.tip_favorite_set_name_forbidden, false);
            return;
        }
        FavoriteSet favoriteSet = FavoriteSet
                .createEmptyFavoriteSet(favoriteTitle);
        // 请求服务创建新的收藏夹
        new CreateFavoriteSetCallback(this, favoriteSet).execute(this);
    }
}
