/*
 * A bottom bar with a select-all check box and a delete button that passes both clicks to a
 * Delegate and shows how many items are selected. initView inflates the layout and injects the two
 * views, and setDelegate must be called before the user can click, because both listeners call the
 * delegate directly. setDeleteButtonText stores the base label, which setNumOfSelected later
 * reuses to build the counted label and to enable or disable deletion.
 */
package com.vallenix.android.t.favorate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.ViewId;

public class SelectAllAndDeleteBar extends FbLinearLayout {

    @ViewId(R.id.delete_button)
    private CheckedTextView deleteButtonView;
    @ViewId(R.id.select_all_checkbox)
    private CheckedTextView selectAllCheckBoxView;
    /**
     * Base label kept so setNumOfSelected can rebuild the text; set it before the first count
     * update.
     */
    public String deleteButtonText;
    public Delegate delegate;

    public interface Delegate {
        void onSelectAll();

        void onDeselectAll();

        void onDelete();
    }

    public SelectAllAndDeleteBar(Context context) {
        super(context);
    }

    public SelectAllAndDeleteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAllAndDeleteBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.favorite_view_select_all_and_delete, this, true);
        AppHelper.injectView(this, this);
        selectAllCheckBoxView.setOnClickListener(new OnClickListener() {
            public void onClick(View predView) {
                // The box is toggled by hand first, and the new checked state decides whether
                // select-all or deselect-all is sent.
                selectAllCheckBoxView.toggle();
                if (selectAllCheckBoxView.isChecked()) {
                    delegate.onSelectAll();
                } else {
                    delegate.onDeselectAll();
                }
            }
        });
        deleteButtonView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                delegate.onDelete();
                // After a delete request the select-all box is unchecked at once, whatever the
                // dialog outcome turns out to be.
                setSelectCheckBoxChecked(false);
            }
        });
    }

    @Override
    public void onSent() {
        // Applies theme colors and the check-box drawable to the bar and its check box.
        getThemePlugin().applyBackgroundColor(this, R.color.profile_bg_section_item);
        getThemePlugin().applyTextColor(selectAllCheckBoxView, R.color.selector_text_select_item_btn);
        getThemePlugin().applyDrawable(selectAllCheckBoxView, R.drawable.selector_check_box);
    }

    public void setDeleteButtonText(String text) {
        this.deleteButtonText = text;
        this.deleteButtonView.setText(text);
    }

    public void setDeleteButtonEnable(boolean enabled) {
        this.deleteButtonView.setEnabled(enabled);
    }

    public void setSelectCheckBoxEnable(boolean enabled) {
        this.selectAllCheckBoxView.setEnabled(enabled);
    }

    public void setSelectCheckBoxChecked(boolean checked) {
        this.selectAllCheckBoxView.setChecked(checked);
    }

    public void setNumOfSelected(int num) {
        // A count of zero shows the plain label and disables delete, so an empty selection can't
        // start a deletion.
        if (num == 0) {
            this.deleteButtonView.setText(deleteButtonText);
            setDeleteButtonEnable(false);
        } else {
            // With a base label of "Delete" and num 2, the button reads "Delete(2)" and is
            // enabled.
            this.deleteButtonView.setText(String.format("%s(%d)", deleteButtonText, num));
            setDeleteButtonEnable(true);
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }
}
