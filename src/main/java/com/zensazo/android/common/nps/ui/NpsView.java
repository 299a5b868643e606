/*
 * Shows eleven NpsAdapterItem rows, from score 10 down to 0, and lets at most one of them be
 * checked. initView creates the rows through ItemAdapter.getView, which gives each row a click
 * handler that unchecks any checked row before checking the tapped one. getScore turns the index
 * of the checked row back into a score, or returns -1 when no row is checked.
 */
package com.zensazo.android.common.nps.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.AppHelper;
import unnamed.LayoutIds3;
import unnamed.ViewId;

public class NpsView extends YtkRelativeLayout {

    @ViewId(resName = "container_items")
    private ViewGroup itemsContainer;

    /**
     * Only getView is called in this code; the adapter serves as a row factory and is not attached
     * to any list.
     */
    public final class ItemAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return 11;
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final NpsAdapterItem item = new NpsAdapterItem(getContext());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row that is already checked does nothing, so a choice can be
                    // changed but never cleared.
                    if (!item.isChecked()) {
                        // Assumes itemsContainer holds exactly the eleven rows that initView
                        // added, in order.
                        for (int i = 0; i < 11; i ++) {
                            NpsAdapterItem ti = (NpsAdapterItem) itemsContainer.getChildAt(i);
                            if (ti.isChecked()) {
                                ti.setChecked(false);
                            }
                        }
                        item.setChecked(true);
                    }
                }
            });
            return item;
        }
    }

    public NpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NpsView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(com.vallenix.android.teacher.R.layout.nps_view, this);
        AppHelper.injectView(this, this);

        // Clears any children that came with the inflated layout, so child index i matches row i.
        itemsContainer.removeAllViews();

        // Items are laid out from score 10 down to score 0
        ItemAdapter adapter = new ItemAdapter();
        for (int i = 0; i < 11; i += 1) {
            NpsAdapterItem item = (NpsAdapterItem) adapter.getView(i, null, this);
            item.setScore(10 - i);
            // Only the two end rows get labels, the top one (score 10) and the bottom one (score
            // 0), and the bottom row also hides its divider.
            if (i == 0) {
                item.setDesc("非常愿意");
            } else if (i == 10) {
                item.setDesc("非常不愿意");
                item.hideSectionDivider();
            } else {
                item.setDesc(null);
            }
            itemsContainer.addView(item);
        }
    }

    public int getScore() {
        for (int i = 0; i < itemsContainer.getChildCount(); i += 1) {
            NpsAdapterItem item = (NpsAdapterItem) itemsContainer.getChildAt(i);
            if (item.isChecked()) {
                // Row index i holds score 10 - i; for example, i = 3 gives 11 - 3 - 1 = 7.
                return 11 - i - 1;
            }
        }
        return -1;
    }

}
