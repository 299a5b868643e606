package com.vallenix.android.t.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view that wraps a scrolling view (made by the subclass) under a header: when the wrapped
 * view is at its start (isReadyForLoadMore) and the user pulls down, the header opens with the
 * pull; released past the header's full height, it stays open showing the refreshing label and
 * the listener's onPullDownToRefresh runs, until onRefreshComplete closes it. A drag shorter than
 * that closes it again without a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pulled distance over header height: the header opens by half the finger's travel. */
    private static final float FRICTION = 2.0f;

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final LoadingLayout headerLayout;
    private final int headerHeight;
    private final int touchSlop;
    private T refreshableView;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;
    private boolean beingDragged = false;
    private float initialY;
    private float lastY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        headerLayout = new LoadingLayout(context);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The header exists before the subclass makes its view, which may set its labels.
        View view = createRefreshableView(context);
        refreshableView = (T) view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        headerLayout.reset();
    }

    /** The scrolling view that this one wraps. */
    public abstract View createRefreshableView(Context context);

    /** Whether the wrapped view shows its start, so that a pull down may begin. */
    public abstract boolean isReadyForLoadMore();

    /** Called when a pull begins. */
    public void onPullBegin() {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public final void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /** With pulling off, a drag only scrolls the wrapped view. */
    public final void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public final boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Closes the header after a refresh. */
    public final void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        setHeaderHeight(0);
        headerLayout.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullRefreshEnabled || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (!beingDragged && dy > touchSlop && isReadyForLoadMore()) {
                    beingDragged = true;
                    lastY = event.getY();
                    onPullBegin();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullRefreshEnabled || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForLoadMore();
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                if (!beingDragged && lastY - initialY > touchSlop && isReadyForLoadMore()) {
                    beingDragged = true;
                    onPullBegin();
                }
                if (beingDragged) {
                    int pulled = Math.max(0, Math.round((lastY - initialY) / FRICTION));
                    setHeaderHeight(pulled);
                    if (pulled >= headerHeight) {
                        headerLayout.releaseToRefresh();
                    } else {
                        headerLayout.pullToRefresh();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    int pulled = Math.round((lastY - initialY) / FRICTION);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= headerHeight) {
                        startRefreshing();
                    } else {
                        setHeaderHeight(0);
                        headerLayout.reset();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startRefreshing() {
        refreshing = true;
        setHeaderHeight(headerHeight);
        headerLayout.refreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            headerLayout.setLayoutParams(params);
        }
    }
}
