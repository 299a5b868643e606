/*
 * One row of the group ranking list, laid out horizontally with rank number, avatar, member name
 * and rounded score. init inflates the row and binds the annotated fields. bind fills them from a
 * GroupRank, and applyTheme gives all four text views the same theme colour.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncRoundImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.GroupRank;
import com.vallenix.android.teacher.R;

import unnamed.ApiConfig;
import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.Dimens;
import unnamed.DensityUtils;
import unnamed.ViewId;

public class GroupRankAdapterItem extends FbLinearLayout {

    /**
     * Bound from homework_adapter_group_rank by AppHelper.injectView in init.
     */
    @ViewId(R.id.rank)
    private TextView textRank;
    @ViewId(R.id.avatar)
    private AsyncRoundImageView avatarImageView;
    @ViewId(R.id.score)
    private TextView textScore;
    @ViewId(R.id.name)
    private TextView textName;
    @ViewId(R.id.label_fen)
    private TextView textLabelFen;

    private static final int rankWidth = DensityUtils.dpToPx(20);
    private static final int scoreWidth = DensityUtils.dpToPx(40);

    public GroupRankAdapterItem(Context context) {
        super(context);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater,
                     AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // Padding goes on the top, bottom and right only; the left edge stays at zero.
        setPadding(0, Dimens.paddingVertical, Dimens.paddingHorizontal,
                Dimens.paddingVertical);

        inflater.inflate(R.layout.homework_adapter_group_rank, this);
        AppHelper.injectView(this, this);
    }

    public final void bind(GroupRank rank) {
        textRank.setText(String.valueOf(rank.getRank()));
        String avatarId = rank.getMember().getAvatarId();
        // Loads the member's avatar image when the id is not blank; otherwise it calls cancelLoad
        // and then shows the default avatar.
        if (CommonUtils4.isNotBlank(avatarId)) {
            avatarImageView.loadRemoteImage(ApiConfig.getPublicImageUrl(avatarId));
        } else {
            avatarImageView.cancelLoad();
            avatarImageView.setImageResource(R.drawable.icon_default_avatar);
        }
        textName.setText(rank.getMember().getNameCard().getName());
        // The score is rounded to the nearest whole number, with halves going up: 87.5 shows "88"
        // and 87.4 shows "87".
        textScore.setText(String.valueOf(Math.round(rank.getScore())));
    }

    @Override
    public final void applyTheme() {
        getThemePlugin().setTextColor(textRank, R.color.text_001);
        getThemePlugin().setTextColor(textName, R.color.text_001);
        getThemePlugin().setTextColor(textScore, R.color.text_001);
        getThemePlugin().setTextColor(textLabelFen, R.color.text_001);
    }

    public GroupRankAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupRankAdapterItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
