/*
 * Shows an array of items as wrapping single-line, centered TextView tags, and a tap on a tag
 * passes that tag's item to the delegate. Each subclass supplies createAdapter, whose TagAdapter
 * turns one item into a label and builds or refills one TextView. setItems either rebuilds every
 * child or refills the existing ones. Text color and background come from textColorId and
 * textBackgroundId, which are read when a tag is built and again when onSent runs.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.android.t.ui.container.FbFlowLayout;
import com.vallenix.android.teacher.R;

import unnamed.DensityUtils;

public abstract class FlowLayout<T> extends FbFlowLayout {

	/**
	 * Computed once when the class loads, and used for both the horizontal and the vertical gap
	 * between tags.
	 */
	public static final int spacing = DensityUtils.dp2px(10f);

    public int textColorId = R.color.text_solution_keypoint_tag;
    public int textBackgroundId = R.drawable.solution_keypoint_bg;

	public ItemSelectListener<T> delegate;

	public FlowLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void initAttributes(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.initAttributes(context, inflater, attrs);
		setHorizontalSpacing(spacing);
		setVerticalSpacing(spacing);
	}

	public abstract TagAdapter createAdapter(T[] data);

	/**
	 * @param recyleView 是否利用已有View，if true, 尽量使用已有view, 缺少的补上, 多余的隐藏
	 */
	public final void setItems(T[] items, boolean recyleView) {
		// With 5 existing children and 3 items, all 5 are hidden, children 0 to 2 are refilled by
		// getView, which makes them visible again, and 3 and 4 stay GONE. With 2 children and 3
		// items, a third view is built and added. Existing children must be TextViews, since
		// getView casts the view it reuses.
		if (recyleView) {
			for (int i = 0; i < getChildCount(); i++) {
				View view = getChildAt(i);
				if (view != null) {
					view.setVisibility(View.GONE); // 先设置当前的view不可见
				}
			}
			// 使用adapter的getView, 尽量利用已有View.
			TagAdapter adapter = createAdapter(items);
			for (int i = 0; i < adapter.getCount(); i++) {
				View oldView = getChildAt(i);
				View itemView = adapter.getView(i, oldView, this);
				if (oldView == null) {
					addView(itemView);
				}
			}
		}
		else {
			setAdapter(createAdapter(items));
		}
	}

	private void setAdapter(TagAdapter adapter) {
		// Every child is dropped first, so each tag is built fresh with no view reused.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	public void setDelegate(ItemSelectListener<T> delegate) {
		this.delegate = delegate;
	}

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    public void setTextBackgroundId(int textBackgroundId) {
        this.textBackgroundId = textBackgroundId;
    }

	public static abstract class ItemSelectListener<T> {
		public abstract void onItemSelected(T hackData);
	}

	public abstract class TagAdapter extends BaseAdapter {

		public final T[] items;

		public TagAdapter(T[] items) {
			this.items = items;
		}

		@Override
		public final int getCount() {
			// A null array counts as zero items, so no tags are shown.
			return items == null ? 0 : items.length;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final T getItem(int position) {
			return items[position];
		}

		public abstract CharSequence getLabel(T item);

        /**
         * Override to vary the background per item; by default every tag shares textBackgroundId.
         */
        public int getBackgroundId(T item) {
            return textBackgroundId;
        }

        public float getTextSize() {
            // Returned in pixels, which is why getView applies it with COMPLEX_UNIT_PX and not as
            // sp.
            return getResources().getDimension(R.dimen.text_14);
        }

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			final T item = getItem(position);

			if (convertView == null) {
				convertView = new TextView(getContext());
			}
			TextView tv = (TextView) convertView;
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);
            getThemePlugin().setTextColor(tv.getContext(), tv, textColorId);
            getThemePlugin().setBackground2(tv, getBackgroundId(item));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
            tv.setText(getLabel(item));
            tv.setGravity(Gravity.CENTER);
            // A new listener is set on each bind, so a reused view forwards the item it was last
            // bound to. The delegate is read at click time.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onItemSelected(item);
                    }
                }
            });

			// Needed for recycled views, which setItems hid before refilling them.
			tv.setVisibility(View.VISIBLE);
			return tv;
		}
	}

    @Override
    public final void onSent() {
        // Only TextView children are restyled. They get the shared textBackgroundId, not any
        // per-item background from getBackgroundId.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) getChildAt(i);
                getThemePlugin().setTextColor(textView, textColorId);
                getThemePlugin().setBackground2(textView, textBackgroundId);
            }
        }
    }
}
