/*
 * List row for one favorite set whose look follows the show status of the owning
 * FavoriteSetListActivity. bindFavoriteSet reaches that activity through the delegate, which must
 * be a FavoriteSetListActivity.FavoriteSetItemDelegate set with setDelegate beforehand. It reads
 * the activity's show status, its favoriteSets list and the parallel checkedStates list. In SWITCH
 * the row shows only the name, in MANAGE it adds a checkbox and in LOOK a right arrow; the divider
 * indent is then chosen by position and status.
 */
package com.vallenix.android.t.favorate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.Dimens;
import unnamed.DensityUtils;
import unnamed.ViewId;

public class FavoriteSetAdapterItem extends FbLinearLayout {

    /**
     * Declares no methods; bindFavoriteSet casts it to the list activity's item delegate.
     */
    public interface Delegate {

    }

    @ViewId(R.id.checkbox)
    private CheckedTextView checkBoxView;
    @ViewId(R.id.right_arrow)
    private ImageView rightArrowView;
    @ViewId(R.id.favorite_set_name)
    private TextView favoriteSetNameView;
    @ViewId(R.id.divider)
    private View dividerView;

    public Delegate delegate;
    public FavoriteSet favoriteSet;

    public FavoriteSetAdapterItem(Context context) {
        super(context);
    }

    public FavoriteSetAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteSetAdapterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        inflater.inflate(R.layout.favorite_adapter_set, this, true);
        AppHelper.injectView(this, this);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public final boolean isChecked(){
        return checkBoxView.isChecked();
    }

    /**
     * Changes only the checkbox; the next bind in MANAGE resets it from the activity's
     * checkedStates.
     */
    public final void toggle(){
        checkBoxView.toggle();
    }
    @Override
    public final void onSent() {
        getThemePlugin().applyBackground(this, R.drawable.selector_bg_section_item_text_cell);
        getThemePlugin().applyCheckMarkDrawable(checkBoxView, R.drawable.selector_check_box);
    }

    /**
     * Edits the existing layout params in place, so the divider must sit in a LinearLayout.
     */
    public final void setDividerLeftMargin(int margin){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
        params.leftMargin = margin;
    }

    public final void bindFavoriteSet(FavoriteSet favoriteSet){
        this.favoriteSet = favoriteSet;
        favoriteSetNameView.setText(favoriteSet.getName());
        FavoriteSetListActivity activity = ((FavoriteSetListActivity.FavoriteSetItemDelegate) delegate).activity;
        switch (activity.showStatus){
            case SWITCH:{
                checkBoxView.setVisibility(GONE);
                rightArrowView.setVisibility(GONE);
                break;
            }
            case MANAGE:{
                // The default set can never be checked in MANAGE, and it gets a flat color
                // background in place of the pressed-state selector.
                if (FavoriteSetListActivity.isDefaultFavoriteSet(activity, favoriteSet)) {
                    checkBoxView.setEnabled(false);
                    checkBoxView.setChecked(false);
                    setBackgroundResource(R.color.profile_bg_section_item);
                }else {
                    checkBoxView.setEnabled(true);
                    // checkedStates is indexed like favoriteSets, so the set's position picks its
                    // Boolean; for example, the third set reads checkedStates.get(2).
                    checkBoxView.setChecked((Boolean) activity.checkedStates.get(activity.favoriteSets.indexOf(favoriteSet)));
                }
                checkBoxView.setVisibility(VISIBLE);
                rightArrowView.setVisibility(GONE);
                break;
            }
            case LOOK:{
                checkBoxView.setVisibility(GONE);
                rightArrowView.setVisibility(VISIBLE);
                // Restores the selector on the default set, replacing the flat color that MANAGE
                // applies.
                if (FavoriteSetListActivity.isDefaultFavoriteSet(activity, favoriteSet)) {
                    setBackgroundResource(R.drawable.selector_bg_section_item_text_cell);
                }
                break;
            }
            default:
                break;
        }
        // 最后一项的分割线顶格显示
        ArrayList favoriteSets = activity.favoriteSets;
        // Sets are matched by id against the list's last entry: with ids 3, 7 and 9 only the row
        // for 9 gets a zero indent, while the others get 40dp in MANAGE and the default margin
        // otherwise.
        if (favoriteSet.getId() == ((FavoriteSet) favoriteSets.get(favoriteSets.size() - 1)).getId()){
            setDividerLeftMargin(0);
        }else if(activity.showStatus == FavoriteSetListActivity.FavoriteSetShowStatus.MANAGE){
            setDividerLeftMargin(DensityUtils.dpToPx(40.0F));

        }else {
            setDividerLeftMargin(Dimens.defaultDividerMargin);
        }
    }


}
