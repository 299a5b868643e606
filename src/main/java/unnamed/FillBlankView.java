/*
 * Shows one fill-in blank: an optional question-number label followed by a single-line EditText
 * sized from a BlankBounds passed to setBound. Once a bound is set, onSent is posted and picks a
 * look in order: disabled, answered, empty and unfocused, or input. setAnswer fixes the text and
 * ends typing. requestFocus enters input mode, or for answered or disabled blanks posts
 * "blank.filling.selected". Events carry the question index in a Bundle under "index".
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import java.lang.reflect.Field;

public final class FillBlankView extends YtkLinearLayout implements QuestionView {
    /**
     * Four dp converted to pixels once. Used for label padding, edit padding and the label width
     * estimate.
     */
    public static final int blankPadding = DensityUtils.dp(4f);
    public EditText blankEdit;
    public TextView indexText;
    public BlankBounds bound;
    public int questionIndex;
    public boolean showIndex = false;
    public boolean filled;
    /**
     * Passed to applySolutionTheme, where only 2 picks the wrong-answer color. The default 3 and
     * every other value use the normal color.
     */
    public int answerState = 3;
    /**
     * Set by the first non-null bound. onSent does nothing until then.
     */
    public boolean hasBound = false;
    public boolean disabled = false;
    public boolean focusing = false;

    public FillBlankView(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.ytkubb_view_blank_text, this);
        this.indexText = (TextView)this.findViewById(ViewIds.ytkubb_text_index);
        this.indexText.setSingleLine();
        // 17 is Gravity.CENTER. The 49 used below is TOP | CENTER_HORIZONTAL.
        this.indexText.setGravity(17);
        this.indexText.setPadding(blankPadding, 0, 0, 0);
        this.blankEdit = (EditText)this.findViewById(ViewIds.ytkubb_edit_blank);
        this.blankEdit.setSingleLine();
        this.blankEdit.setEllipsize(TextUtils.TruncateAt.END);
        // Resource 0 removes the EditText's own background, so the container's themed shape shows
        // through.
        this.blankEdit.setBackgroundResource(0);
        this.blankEdit.setGravity(49);
        this.blankEdit.setPadding(0, 0, blankPadding * 2, 0);
    }

    @Override
    public final void setAnswer(String answer, int state) {
        // Marks the blank as answered, so later onSent calls keep the solution look. Clearing the
        // key listener below stops keyboard input while the text stays visible.
        this.filled = true;
        this.answerState = state;
        this.blankEdit.setText(answer);
        if(this.disabled) {
            this.applyDisabledTheme();
        } else {
            this.applySolutionTheme(state);
        }

        this.blankEdit.setKeyListener(null);
    }

    @Override
    public final void setTextSize(float size) {
        // Unit 0 is COMPLEX_UNIT_PX, so size is in pixels.
        this.blankEdit.setTextSize(0, size);
        this.indexText.setTextSize(0, size);
    }

    public int getBlankIndex() {
        return 0;
    }

    public void setBlankIndex(int index) {
    }

    public EditText getBlankText() {
        return this.blankEdit;
    }

    /**
     * Changes nothing without a bound. When full is false, the edit shrinks to 1 pixel wide;
     * otherwise it takes the bound width, less the label estimate when the index is shown.
     * Example: text size 40 px, index 9 so label "10", padding 8 px: 40 × 3 / 2 + 16 = 76, so a
     * 300 px bound leaves 224. Height always follows the bound.
     */
    public final void updateBlankWidth(boolean full) {
        if(this.bound == null) {
            return;
        }

        int w = 1;
        if(full) {
            w = (int)this.bound.width;
            if(this.showIndex) {
                String text = String.valueOf(this.questionIndex + 1);
                // room taken by the index label in front of the blank
                float indexWidth = this.indexText.getPaint().getTextSize() * ((float)text.length() + 1.0F) / 2.0F + (float)(2 * blankPadding);
                w = (int)(w - indexWidth);
            }
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, (int)this.bound.height);
        this.blankEdit.setLayoutParams(lp);
    }

    @Override
    public void setShowIndex(boolean show) {
        this.showIndex = show;
    }

    public String getTextValue() {
        return this.blankEdit.getText().toString();
    }

    @Override
    public final boolean isShowIndex() {
        return this.showIndex;
    }

    @Override
    public void setQuestionIndex(int index) {
        this.questionIndex = index;
        this.indexText.setText(String.valueOf(this.questionIndex + 1));
    }

    @Override
    public int getQuestionIndex() {
        return this.questionIndex;
    }

    @Override
    public BlankBounds getBound() {
        return this.bound;
    }

    @Override
    public void setBound(BlankBounds bound) {
        // The event fires only when the bound goes from null to non-null, so setting another bound
        // later does not repeat it.
        if(this.bound == null && bound != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", this.questionIndex);
            EventBus.getInstance().post("blank.bound.available", bundle);
        }

        this.bound = bound;
        // A null bound leaves visibility and look unchanged.
        if(this.bound != null) {
            this.setVisibility(VISIBLE);
            if(!this.hasBound) {
                this.hasBound = true;
            }
            // Posting defers the restyle to the message queue, so it runs after this call returns
            // and sees the new bound.
            this.blankEdit.post(this::onSent);
        }
    }

    /**
     * Gives the input look at full width. The cursor drawable is set through TextView's private
     * mCursorDrawableRes field. If that field is missing or inaccessible, the exception is
     * swallowed and the default cursor stays.
     */
    public final void applyInputTheme() {
        this.getThemePlugin().setTextColor(this.indexText, R.color.ytkubb_text_input);
        this.getThemePlugin().setTextColor(this.blankEdit, R.color.ytkubb_text_input);
        this.updateBlankWidth(true);
        this.getThemePlugin().setBackground2(this, DrawableIds2.ytkubb_shape_input);

        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this.blankEdit, ThemeUtils.getDrawableRes(this.getContext(), DrawableIds2.ytkubb_shape_text_cursor));
        } catch (Exception ex) {
        }
    }

    /**
     * Gives the answered look: editing is off, and the width is full only when there is text, so
     * an empty answer collapses to 1 pixel.
     */
    public final void applySolutionTheme(int answerState) {
        this.blankEdit.setEnabled(false);
        this.getThemePlugin().setTextColor(this.indexText, R.color.ytkubb_text_input);
        int colorId;
        switch(answerState) {
            case 2:
                colorId = R.color.ytkubb_text_wrong;
                break;
            default:
                colorId = R.color.ytkubb_text_000;
        }

        this.getThemePlugin().setTextColor(this.blankEdit, colorId);
        this.updateBlankWidth(!this.getTextValue().isEmpty());
        this.getThemePlugin().setBackground2(this, DrawableIds2.ytkubb_shape_solution);
    }

    public final void applyDisabledTheme() {
        this.blankEdit.setEnabled(false);
        this.getThemePlugin().setTextColor(this.indexText, R.color.ytkubb_text_input);
        this.getThemePlugin().setTextColor(this.blankEdit, R.color.ytkubb_text_disable);
        this.updateBlankWidth(!this.getTextValue().isEmpty());
        this.getThemePlugin().setBackground2(this, DrawableIds2.ytkubb_shape_solution);
    }

    @Override
    public final void onSent() {
        // Disabled wins over answered, and answered wins over the empty and input looks. An empty
        // blank keeps the input look while focusing is set, so it does not collapse under the
        // cursor.
        if(this.hasBound) {
            if(this.disabled) {
                this.applyDisabledTheme();
            } else if(this.filled) {
                this.applySolutionTheme(this.answerState);
            } else if(CommonUtils4.isBlank(this.blankEdit.getText().toString().trim()) && !this.focusing) {
                this.getThemePlugin().setTextColor(this.indexText, R.color.ytkubb_text_blank);
                this.getThemePlugin().setTextColor(this.blankEdit, R.color.ytkubb_text_blank);
                this.updateBlankWidth(false);
                this.getThemePlugin().setBackground2(this, DrawableIds2.ytkubb_shape_blank);
            } else {
                this.applyInputTheme();
            }

        }
    }

    @Override
    public void setDisable(boolean disable) {
        this.disabled = disable;
    }

    /**
     * Always reports focus as taken. Ellipsizing is turned off so the whole text shows while
     * typing, and text selection is posted so it runs after the edit has focus.
     */
    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if(!this.filled && !this.disabled) {
            if(!this.filled && !this.disabled) {
                this.focusing = true;
                this.applyInputTheme();
                this.blankEdit.setEllipsize((TextUtils.TruncateAt)null);
                this.blankEdit.requestFocus();
                this.blankEdit.post(new SelectTextRunnable(this));
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("index", this.questionIndex);
            EventBus.getInstance().post("blank.filling.selected", bundle);
        }

        return true;
    }

    @Override
    public final boolean canRetry() {
        return true;
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
