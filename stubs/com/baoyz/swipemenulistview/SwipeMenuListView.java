/*
 * Stand-in for the SwipeMenuListView library's list (com.baoyz.swipemenulistview), because the
 * library is not served by Maven Central. A ListView whose rows carry a menu of buttons:
 * - setMenuCreator gives the creator that fills a row's menu (SwipeMenu of SwipeMenuItems);
 * - a horizontal fling to the left on a row opens its menu when the delegate (interface d)
 *   allows that position, a fling to the right closes it, and a tap on a row while a menu is
 *   open only closes the menu;
 * - a click on a menu button reaches the listener (interface b) with the row's adapter position
 *   and the button's index, then the menu closes.
 * Each row the adapter makes is wrapped in a SwipeMenuItemView; the adapter itself is wrapped so
 * that getAdapter gives the wrapper. The swipe listener (interface c) has no callbacks.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {
    /** Click on a menu button: the row's position and the button's index. */
    public interface b {
        void a(int position, int index);
    }

    /** Listener of swipes; it has no callbacks. */
    public interface c {
    }

    /** Whether the row at position may open its menu. */
    public interface d {
        boolean a(int position);
    }

    private SwipeMenuCreator menuCreator;
    private b onMenuItemClickListener;
    private d swipeDelegate;
    private c onSwipeListener;
    private SwipeMenuItemView openRow;
    private GestureDetector flingDetector;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (down == null || Math.abs(velocityX) <= Math.abs(velocityY)
                        || Math.abs(up.getX() - down.getX()) <= touchSlop) {
                    return false;
                }
                SwipeMenuItemView row = rowAt(down.getX(), down.getY());
                if (velocityX < 0) {
                    return row != null && openMenu(row);
                }
                if (openRow != null) {
                    closeMenu();
                    return true;
                }
                return false;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(b listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setSwipeMenuListViewDelegate(d delegate) {
        this.swipeDelegate = delegate;
    }

    public void setOnSwipeListener(c listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeMenu();
        super.setAdapter(adapter == null || adapter instanceof MenuAdapter ? adapter : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (flingDetector.onTouchEvent(event)) {
            // the fling opened or closed a menu: the list must not also take it as a tap
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (openRow != null) {
            closeMenu();
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    private SwipeMenuItemView rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuItemView ? (SwipeMenuItemView) child : null;
    }

    private boolean openMenu(SwipeMenuItemView row) {
        if (menuCreator == null || swipeDelegate != null && !swipeDelegate.a(row.position)) {
            return false;
        }
        SwipeMenu menu = new SwipeMenu(getContext());
        menuCreator.create(menu);
        if (menu.getMenuItems().isEmpty()) {
            return false;
        }
        closeMenu();
        row.open(menu, (clicked, index) -> {
            int position = clicked.position;
            closeMenu();
            if (onMenuItemClickListener != null) {
                onMenuItemClickListener.a(position, index);
            }
        });
        openRow = row;
        return true;
    }

    private void closeMenu() {
        if (openRow != null) {
            openRow.close();
            openRow = null;
        }
    }

    /** Wraps each row of the caller's adapter in a SwipeMenuItemView. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuItemView row = convertView instanceof SwipeMenuItemView ? (SwipeMenuItemView) convertView : null;
            View content = adapter.getView(position, row != null ? row.getContentView() : null, parent);
            if (row == null || row.getContentView() != content) {
                row = new SwipeMenuItemView(getContext(), content);
            }
            if (row == openRow && row.position != position) {
                closeMenu();
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
