/*
 * A themed linear layout that inflates a labelled text input and configures it from XML
 * attributes: label, hint, description, padding and input kind. initLayout fixes the order:
 * inflate the layout chosen by getLayoutId, inject the annotated view fields, copy the attributes
 * into fields, then call setupViews and bindFocusListener, both of which subclasses override.
 * Divider, hint and description colours come from overridable getters read by applyTheme,
 * setupViews and the focus listener. The focus listener recolours the divider and forwards focus
 * changes to an optional delegate.
 */
package com.vallenix.android.t.ui.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.Styleables;
import unnamed.ViewId;

public class RichInputCell extends FbLinearLayout {
    @ViewId(R.id.text_input)
    public EditText inputView;
    public int dividerPadding;
    public int labelBackgroundRes;
    public boolean showLabelSuffix;
    public String label;
    /**
     * Keyword from XML that setupViews maps to an input type and a length limit; other values are
     * ignored there.
     */
    public String inputType;
    public String hint;
    public String description;
    @ViewId(R.id.text_desc)
    public TextView descView;
    @ViewId(R.id.divider_label)
    public TextView labelDivider;
    @ViewId(R.id.input_container)
    private ViewGroup inputContainer;
    @ViewId(R.id.text_label)
    public TextView labelView;
    @ViewId(R.id.divider_section)
    public View sectionDivider;
    /**
     * Optional receiver of focus changes; when null, focus changes only recolour the divider.
     */
    public RichInputCell.FocusDelegate delegate;


    /**
     * Trims before setting, then moves the cursor to the end: "  abc " is stored as "abc" with the
     * cursor at 3, and null empties the field with the cursor at 0.
     */
    public final void setInputText(String text) {
        inputView.setText(text == null ? null : text.trim());
        int sLength = inputView.length();
        inputView.setSelection(sLength);
    }

    public final void clearInput() {
        inputView.setText(null);
    }

    /**
     * Static helper the focus listener uses to reach the private divider colour setter.
     */
    public static void setDividerColor(RichInputCell cell, int colorRes) {
        cell.setSectionDividerBgColor(colorRes);
    }

    public RichInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichInputCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initLayout(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        int layoutId = this.getLayoutId();
        layoutInflater.inflate(layoutId, this, true);
        // setupViews and bindFocusListener dereference the injected fields, so injection has to
        // come before them.
        AppHelper.injectView(this, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.RichInputCell, 0, 0);
        // Absent attributes give 0, false or null, which setupViews treats as keeping the layout's
        // defaults.
        this.dividerPadding = typedArray.getDimensionPixelSize(2, 0);
        this.label = typedArray.getString(5);
        this.labelBackgroundRes = typedArray.getResourceId(6, 0);
        this.showLabelSuffix = typedArray.getBoolean(1, false);
        this.hint = typedArray.getString(3);
        this.inputType = typedArray.getString(4);
        this.description = typedArray.getString(0);
        typedArray.recycle();
        this.setupViews();
        this.bindFocusListener();
    }

    public int getLayoutId() {
        return R.layout.view_rich_input_cell;
    }

    @Override
    public void applyTheme() {
        getThemePlugin().setBackgroundColor(this.sectionDivider, this.getDividerColorRes());
        getThemePlugin().setTextColor(this.labelView, R.color.text_006);
        getThemePlugin().setTextColor(this.labelDivider, R.color.text_013);
        getThemePlugin().setTextColor(this.inputView, R.color.text_006);
        getThemePlugin().setHintTextColor(this.inputView, this.getHintColorRes());
        getThemePlugin().setTextColor(this.descView, this.getDescColorRes());
    }

    /**
     * Views are only ever made visible here, never hidden, so a label or description that the
     * layout hides stays hidden unless its attribute is set.
     */
    public void setupViews() {
        if (this.dividerPadding != 0) {
            this.inputContainer.setPadding(0, this.dividerPadding, 0, this.dividerPadding);
        }

        // Either a non-blank label or a label background reveals both the label and its divider.
        if (CommonUtils4.isNotBlank(this.label)) {
            this.labelView.setText(this.label);
            this.labelView.setVisibility(View.VISIBLE);
            this.labelDivider.setVisibility(View.VISIBLE);
        }

        if (labelBackgroundRes != 0) {
            this.labelView.setBackgroundResource(this.labelBackgroundRes);
            this.labelView.setVisibility(View.VISIBLE);
            this.labelDivider.setVisibility(View.VISIBLE);

        }

        // Replaces the divider text with a colon and a full-width ideographic space; the login
        // subclasses overwrite it again after this method.
        if (this.showLabelSuffix) {
            this.labelDivider.setText(" : \u3000");
        }

        this.inputView.setHint(this.hint);


        // Each branch that sets filters replaces any filters already on the input. For example,
        // "phone" allows digits only and at most 11 characters, while "nick" keeps the input type
        // and limits length to 8. A null or unknown keyword leaves the input as inflated.
        if ("account".equals(this.inputType)) {
            this.inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if ("password".equals(this.inputType)) {
            this.inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if ("phone".equals(this.inputType)) {
            this.inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if ("vericode".equals(this.inputType)) {
            this.inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else if ("nick".equals(this.inputType)) {
            this.inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }

        this.setSectionDividerBgColor(this.getDividerColorRes());

        if (CommonUtils4.isNotBlank(this.description)) {
            this.descView.setText(this.description);
            this.descView.setVisibility(View.VISIBLE);
        }
    }

    public int getDescColorRes() {
        return R.color.text_hint;
    }

    public int getFocusedDividerColorRes() {
        return R.color.section_divider_focused;
    }

    public int getDividerColorRes() {
        return R.color.section_divider;
    }

    public int getHintColorRes() {
        return R.color.text_013;
    }

    public void bindFocusListener() {
        this.inputView.setOnFocusChangeListener(new RichInputCell.InputFocusListener());
    }

    public TextView getDescView() {
        return this.descView;
    }

    /**
     * Returns trimmed text, so whitespace-only input reads as an empty string.
     */
    public String getInputText() {
        return this.inputView.getText().toString().trim();
    }

    public EditText getInputView() {
        return this.inputView;
    }

    public View getSectionDividerView() {
        return this.sectionDivider;
    }

    private void setSectionDividerBgColor(int colorRes) {
        getThemePlugin().setBackgroundColor(this.sectionDivider, colorRes);
    }

    public void setDelegate(RichInputCell.FocusDelegate delegate) {
        this.delegate = delegate;
    }

    public static interface FocusDelegate {
        void onFocusChanged(boolean focused);
    }

    /**
     * Picks the divider colour from the focused or unfocused getter, so subclass overrides such as
     * the login colours apply here too. It then notifies the delegate if one is set.
     */
    public class InputFocusListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean focused) {
            if (focused) {
                setDividerColor(RichInputCell.this, RichInputCell.this.getFocusedDividerColorRes());
            } else {
                setDividerColor(RichInputCell.this, RichInputCell.this.getDividerColorRes());
            }

            if (RichInputCell.this.delegate != null) {
                RichInputCell.this.delegate.onFocusChanged(focused);
            }
        }
    }
}
