/*
 * A single-line, centred, end-ellipsized text view for one numbered fill-in blank. It always shows
 * its 1-based index and, when present, its text after the index. The look comes from four flags,
 * checked in this order: disabled, answered (with its result state), blank text, and focused.
 * ThemePlugin applies the chosen colours and backgrounds. setBound posts an event when the view
 * first gets bounds. Clicks go to a ClozeBlankClickListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.theme.ThemePlugin;

public final class BlankView extends TextView implements SmsCallback, QuestionView {

    /**
     * Horizontal padding for both sides, converted once from 4 dp to pixels when the class loads.
     */
    public static final int DEFAULT_PADDING = DensityUtils.dpToPx(4.0F);

    /**
     * Zero-based question index; applyText displays it plus one.
     */
    public int index;
    /**
     * Stays null until setBound receives a non-null value; the change from null to non-null is
     * what posts the availability event.
     */
    public BlankBounds bound;
    /**
     * Set to true by setAnswer; once true, onSent uses the result style instead of the blank or
     * input style, unless the view is disabled.
     */
    public boolean answered;
    /**
     * Result code read by applyResultStyle: 1 picks the correct colour, 2 the wrong colour, and
     * any other value, including the starting 3, the neutral colour.
     */
    public int state = 3;

    /**
     * Text shown after the index; when CommonUtils4.isBlank reports it blank, only the index is
     * shown.
     */
    public String textValue;
    /**
     * Takes precedence over every other flag in onSent and setAnswer.
     */
    public boolean disabled = false;
    /**
     * Read only by applyInputStyle, to choose between the focused and the unfocused input look.
     */
    public boolean focused = false;

    public BlankView(Context context) {
        super(context);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER);
        setPadding(DEFAULT_PADDING, 0, DEFAULT_PADDING, 0);

        // The listener receives this view, so it can act on this blank when tapped.
        setOnClickListener(new ClozeBlankClickListener(this));
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void setQuestionIndex(int index) {
        this.index = index;
    }

    @Override
    public void setBound(BlankBounds bound) {
        // Posts only when the bound goes from null to non-null: null then A posts, A then B does
        // not, B then null does not, and null then C posts again.
        if (this.bound == null && bound != null) {
            Bundle arguments = new Bundle();
            // The event carries the current question index, so setQuestionIndex must run before
            // the first non-null bound if listeners rely on it.
            arguments.putInt("index", this.index);
            EventBus.getInstance().post("blank.bound.available", arguments);
        }

        this.bound = bound;
        // A non-null bound makes the view visible; a null bound leaves the visibility as it is.
        if (bound != null) {
            this.setVisibility(View.VISIBLE);
        }
    }

    private void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public String getTextValue() {
        return textValue;
    }

    /**
     * The blank index is not stored; getBlankIndex always returns 0.
     */
    public void setBlankIndex(int blankIndex) {
        // do nothing here
    }

    public int getBlankIndex() {
        return 0;
    }

    @Override
    public final boolean canRetry() {
        return true;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }

    @Override
    public void setShowIndex(boolean showIndex) {
        // do nothing here
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public BlankBounds getBound() {
        return bound;
    }

    @Override
    public int getQuestionIndex() {
        return index;
    }

    @Override
    public final void setTextSizeValue(float textSize) {
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setDisable(boolean disable) {
        this.disabled = disable;
    }

    // The displayed index is 1-based
    public final void applyText(int indexTextColor) {
        // For index 2 and text "cat", the index part is "3". Only that part gets the colour.
        String indexText = String.valueOf(index + 1);
        String displayText = indexText;
        if (CommonUtils4.isBlank(textValue)) {
            displayText = indexText;
        } else {
            displayText = StringUtils.joinToBuilder(indexText, " ").append(textValue).toString();
        }
        // The coloured span runs from 0 to the index text's length, so it covers only the number.
        // For index 9 it covers the two characters of "10".
        CharSequence tmp = CommonUtils4.buildColoredText(getContext(), displayText, indexTextColor, 0, indexText.length());
        this.setText(tmp);
    }

    @Override
    public final void onSent() {
        // Order of precedence: disabled style, then the result style if answered, then the
        // empty-blank style if there is no text, else the input style.
        if (disabled) {
            applyDisabledStyle();
        } else {
            if (answered) {
                applyResultStyle(state);
            } else if (CommonUtils4.isBlank(textValue)) {
                ThemePlugin plugin = getThemePlugin();
                int indexTextColor = R.color.ytkubb_text_blank;
                plugin.setTextColor(getContext(), this, indexTextColor);

                this.applyText(indexTextColor);

                int drawableRes = DrawableIds2.ytkubb_shape_blank;
                getThemePlugin().setBackground2(this, drawableRes);
            } else {
                applyInputStyle();
            }
        }
    }

    public final void applyInputStyle() {
        if (focused) {
            ThemePlugin plugin = getThemePlugin();
            int indexTextColor = R.color.ytkubb_text_input_focused;
            plugin.setTextColor(getContext(), this, indexTextColor);

            this.applyText(indexTextColor);

            int drawableRes = DrawableIds2.ytkubb_shape_input_focused;
            getThemePlugin().setBackground2(this, drawableRes);
        } else {
            ThemePlugin plugin = getThemePlugin();
            int indexTextColor = R.color.ytkubb_text_input;
            plugin.setTextColor(getContext(), this, indexTextColor);

            this.applyText(indexTextColor);

            int drawableRes = DrawableIds2.ytkubb_shape_input;
            getThemePlugin().setBackground2(this, drawableRes);
        }
    }

    public final void applyResultStyle(int state) {
        int textColor;
        if (state == 1) {
            textColor = R.color.ytkubb_text_correct;
        } else if (state == 2) {
            textColor = R.color.ytkubb_text_wrong;
        } else {
            textColor = R.color.ytkubb_text_000;
        }
        ThemePlugin plugin = getThemePlugin();
        plugin.setTextColor(getContext(), this, textColor);

        // The state sets the colour of the view's text, but the index digits always use the input
        // colour.
        this.applyText(R.color.ytkubb_text_input);

        int drawableRes = DrawableIds2.ytkubb_shape_solution;
        getThemePlugin().setBackground2(this, drawableRes);
    }

    public final void applyDisabledStyle() {
        // Disabling the view stops its click listener from firing. The background is the same
        // solution shape that answered blanks use.
        this.setEnabled(false);

        int textColor = R.color.ytkubb_text_disable;
        ThemePlugin plugin = getThemePlugin();
        plugin.setTextColor(getContext(), this, textColor);

        this.applyText(R.color.ytkubb_text_input);

        int drawableRes = DrawableIds2.ytkubb_shape_solution;
        getThemePlugin().setBackground2(this, drawableRes);

    }

    @Override
    public final void setAnswer(String text, int state) {
        // Records the answer and restyles at once, so callers need not call onSent afterwards.
        this.answered = true;
        this.state = state;
        setTextValue(text);

        if (disabled) {
            applyDisabledStyle();
        } else {
            applyResultStyle(state);
        }
    }
}
