/*
 * Shows one answer option as a letter or true/false button beside rich text content. bindOption
 * sets the button's state from the question data. While the row is enabled, clicks and long clicks
 * move it between checked, unchecked, excluded and auto-excluded. Excluded content is dimmed, and
 * each change is reported to an OptionCheckListener, which must be set before the row is tapped
 * because the handlers call it without a null check. getItemHeight gives the row height expected
 * for the current font size.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.UniApplication;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.DensityUtils;
import unnamed.Dimens;
import unnamed.LogUtils;
import unnamed.PreferenceConfig;
import unnamed.ViewComponent;
import unnamed.ViewId;

public class OptionItem extends FbLinearLayout implements ViewComponent {

    public OptionItem(Context context) {
        super(context);
    }

    public OptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static final int ITEM_PADDING = Dimens.padding;
    public static final int DEFAULT_PADDING = Dimens.padding;

    @ViewId(R.id.ubb_option)
    private UniUbbView contentView;

    @ViewId(R.id.option_button)
    public OptionItemButton optionButton;

    public OptionCheckListener checkStateListener;

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_question_option, this);
        AppHelper.injectView(this, this);

        setPadding(DEFAULT_PADDING, ITEM_PADDING, DEFAULT_PADDING, ITEM_PADDING);
        setOrientation(LinearLayout.HORIZONTAL);
        setEnabled(true);
    }

    /**
     * Icon size plus two item paddings plus twice the button's bottom padding. For example, a 64
     * px icon, 30 px item padding and 4 px bottom padding give 64 + 60 + 8 = 132 px.
     */
    public static int getItemHeight() {
        int padding = getIconSize();
        return getMaxPadding()
                + padding
                + getMinPadding();
    }

    private static int getIconSize() {
        // The larger of twice the preferred font size in pixels and the wrong-answer drawable's
        // height, so the button grows with large text but never shrinks below its artwork.
        return Math.max((int) (DensityUtils.spToPx(PreferenceConfig.getInstance().fontSize) * 2),
                UniApplication.getInstance().getResources().getDrawable(R.drawable.option_btn_wrong)
                        .getIntrinsicHeight());
    }

    private static int getMaxPadding() {
        return ITEM_PADDING * 2;
    }

    private static int getMinPadding() {
        return OptionItemButton.BOTTOM_PADDING * 2;
    }

    @Override
    public final void applyTextSize(int keyboardHeight) {
        contentView.applyTextSize(keyboardHeight);
    }

    /**
     * wrong alone marks an unchosen wrong option, and wrong together with userChecked gives the
     * half state. The button is disabled and its exclusion reset. Because isExcludedState and
     * isAutoExcluded both require an enabled button, they read false until it is re-enabled.
     */
    public final void bindOption(OptionType type, String content, int position,
            boolean wrong, boolean userChecked) {
        optionButton.setEnabled(false);
        optionButton.setChecked(userChecked);
        optionButton.wrong = wrong && !userChecked;
        optionButton.half = wrong && userChecked;
        optionButton.optionType = type;
        optionButton.optionIndex = position;
        optionButton.excluded = false;
        optionButton.updateBackground();
        optionButton.updateText();
        contentView.setUbbAndRefresh(content);
    }

    /**
     * Content is drawn at half opacity while the button reports either exclusion state.
     */
    public final void updateContentAlpha() {
        if (optionButton.isExcludedState()
                || optionButton.isAutoExcluded()) {
            LogUtils.setAlphaCompat(contentView, 0.5f);
        } else {
            LogUtils.setAlphaCompat(contentView, 1.0f);
        }
    }

    public interface OptionCheckListener {
        void onCheckedChanged(boolean checked);

        void onExcludeCleared();

        void onUnchecked();

        void onAutoExcludeCleared();

        void onChecked();
    }

    public enum OptionType {
        SINGLE,
        MULTI,
        TRUE_OR_FALSE,
    }

    public UniUbbView getContentView() {
        return contentView;
    }

    @Override
    public final void onSent() {
        getThemePlugin().setBackground2(this, R.drawable.selector_option_item_bg);
    }

    public void setAutoExcluded(boolean autoExcluded) {
        optionButton.setAutoExcluded(autoExcluded);
        updateContentAlpha();
    }

    public final void setChecked(boolean checked) {
        optionButton.setChecked(checked);
    }

    public void setExcluded(boolean excluded) {
        optionButton.setExcluded(excluded);
        updateContentAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        optionButton.setEnabled(enabled);
        if (enabled) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (optionButton.isExcludedState()) {
                        LogUtils.buildLogTag("5in7");
                        setExcluded(false);
                        checkStateListener.onExcludeCleared();
                    } else if (optionButton.isAutoExcluded()) {
                        LogUtils.buildLogTag("5in7");
                        setAutoExcluded(false);
                        checkStateListener.onAutoExcludeCleared();
                    } else {
                        LogUtils.buildLogTag("5in7");
                        optionButton.toggle();
                        if (optionButton.isChecked()) {
                            checkStateListener.onChecked();
                        } else {
                            checkStateListener.onUnchecked();
                        }
                        OptionItem.this.checkStateListener.onCheckedChanged(optionButton.isChecked());
                    }
                }
            });
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (optionButton.isExcludedState()) {
                        LogUtils.buildLogTag("5in7");
                        setExcluded(false);
                        checkStateListener.onExcludeCleared();
                    } else if (optionButton.isAutoExcluded()) {
                        LogUtils.buildLogTag("5in7");
                        setAutoExcluded(false);
                        checkStateListener.onAutoExcludeCleared();
                    } else {
                        LogUtils.buildLogTag("5in7");
                        boolean checked = optionButton.isChecked();
                        setExcluded(true);
                        if (checked) {
                            checkStateListener.onCheckedChanged(false);
                            checkStateListener.onUnchecked();
                        }
                        checkStateListener.onExcludeCleared();
                    }
                    return true;
                }
            });
        } else {
            setOnClickListener(null);
            setOnLongClickListener(null);
        }
    }

    public void setOnCheckStateChangeListener(OptionCheckListener listener) {
        this.checkStateListener = listener;
    }
}
