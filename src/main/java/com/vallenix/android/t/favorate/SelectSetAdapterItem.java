/*
 * Row view for a list of favorite sets. It inflates its layout into itself in initView. It then
 * shows either a fixed create-new-set entry, or a set entry with a name and a checked or unchecked
 * icon. The icon and text fields are filled by @ViewId injection in initView, so the show and
 * setChecked methods need initView to have run first.
 */
package com.vallenix.android.t.favorate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.ViewId;

public class SelectSetAdapterItem extends FbLinearLayout {

    @ViewId(R.id.image_label)
    private ImageView icon;
    @ViewId(R.id.text_label)
    private TextView textView;

    public SelectSetAdapterItem(Context context) {
        super(context);
    }

    public SelectSetAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectSetAdapterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setBackgroundResource(R.color.bg_014);
        setOrientation(VERTICAL);
        // Inflates with this view as the root so the layout's children become its own, and
        // injectView can then find them by id.
        inflater.inflate(R.layout.favorite_adapter_select_set, this);
        AppHelper.injectView(this, this);
    }

    public void showCreateNewItem() {
        icon.setImageResource(R.drawable.icon_create_favorite_set);
        textView.setText(R.string.create_new_favorite_set);
    }

    public void showSetItem(boolean check, String name) {
        // Uses the same icon choice as setChecked, plus the set's name.
        icon.setImageResource(check ? R.drawable.icon_checked : R.drawable.icon_favorite_set_unchecked);
        textView.setText(name);
    }

    public void setChecked(boolean check) {
        // Changes only the icon, so a row can switch its check state without resetting its text.
        icon.setImageResource(check ? R.drawable.icon_checked : R.drawable.icon_favorite_set_unchecked);
    }
}
