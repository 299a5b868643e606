/*
 * Clickable row that shows the name of a favorite set. A tap anywhere on the row goes to the
 * SwitchDelegate given through setDelegate. initView inflates the layout into this view, injects
 * the name view, sets the pressed-state background and attaches the click listener, so
 * setFavoriteSetName needs initView to have run.
 */
package com.vallenix.android.t.favorate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.ViewId;

public class SwitchFavoriteSetView extends FbLinearLayout {

    public SwitchDelegate delegate;

    @ViewId(R.id.favorite_set_name)
    private TextView favoriteSetNameView;

    public SwitchFavoriteSetView(Context context) {
        super(context);
    }

    public SwitchFavoriteSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchFavoriteSetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Attaches the inflated layout to this view so the injected name view belongs to it.
        inflater.inflate(R.layout.favorite_view_switch_set, this, true);
        AppHelper.injectView(this, this);
        setBackgroundResource(R.drawable.selector_bg_section_item_text_cell);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener calls delegate with no null check, so setDelegate must be called
                // before the row can be tapped.
                delegate.onSwitchFavoriteSet();
            }
        });
    }

    public void setDelegate(SwitchDelegate delegate) {
        this.delegate = delegate;
    }

    public void setFavoriteSetName(String setName) {
        favoriteSetNameView.setText(setName);
    }

    /**
     * Implemented by the screen that hosts this row. It decides what happens when the user taps to
     * switch sets.
     */
    public interface SwitchDelegate {
        void onSwitchFavoriteSet();
    }

}
