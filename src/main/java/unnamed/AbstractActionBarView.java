/*
 * Base ViewGroup for action-bar-style bars that lays children out in a row, fades itself in and
 * out, and consumes every touch and hover event. measureView and layoutChild are row helpers that
 * take an available width and a row height such as contentHeight. animateVisibility, setVisibility
 * and the inner listener share currentAnimator and animListener. The listener commits the target
 * visibility only when an animation ends without being cancelled, and getAnimatedVisibility
 * reports that target while an animator is recorded. A configuration change re-reads the bar
 * height from the theme and recomputes a value for the menu presenter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;

public abstract class AbstractActionBarView extends ViewGroup {
    public final Context popupContext;
    public ActionMenuView menuView;
    public ActionMenuPresenter actionMenuPresenter;
    /**
     * Set when the view's own handling rejected ACTION_DOWN; the rest of that gesture then skips
     * super.onTouchEvent until UP or CANCEL.
     */
    public boolean touchIgnored;
    /**
     * Same as touchIgnored, but for a hover sequence: set when HOVER_ENTER went unhandled, cleared
     * on exit or cancel.
     */
    public boolean hoverIgnored;

    public final VisibilityAnimListener animListener = new VisibilityAnimListener();
    public int contentHeight;
    public AnimatorHelper currentAnimator;

    public AbstractActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue tv = new TypedValue();
        // A resolved attribute whose resource id is 0 names no popup theme, so the plain context
        // is kept.
        if (context.getTheme().resolveAttribute(AttrIds.actionBarPopupTheme, tv, true) && tv.resourceId != 0) {
            this.popupContext = new ContextThemeWrapper(context, tv.resourceId);
        } else {
            this.popupContext = context;
        }
    }
    /**
     * 设置高度。
     *
     * @param id the value to set contentHeight.
     */
    public void setContentHeight(int id) {
        this.contentHeight = id;
        // requestLayout makes the new height take effect in the next measure and layout pass.
        requestLayout();
    }

    /**
     * Measures with an AT_MOST spec of availableWidth (Integer.MIN_VALUE is the AT_MOST mode bits)
     * and returns the width still free, never below 0; e.g. 300 available and a 120-wide child
     * leaves 180.
     */
    public final int measureView(View view, int availableWidth, int parentHeightMeasureSpec) {
        view.measure(MeasureSpec.makeMeasureSpec(availableWidth, Integer.MIN_VALUE), parentHeightMeasureSpec);
        return Math.max(0, (availableWidth - view.getMeasuredWidth()) - 0);
    }

    /**
     * Centres the child vertically in a row of contentHeight and returns the signed x advance for
     * the caller to add to left; with reverse, left is the right edge and the child grows
     * leftwards. E.g. contentHeight 56, child 24 high, top 0 gives childTop 16.
     */
    public final int layoutChild(View child, int left, int top, int contentHeight, boolean reverse) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int childTop = ((contentHeight - childHeight) / 2) + top;
        if (reverse) {
            child.layout(left - childWidth, childTop, left, childTop + childHeight);
        } else {
            child.layout(left, childTop, left + childWidth, childTop + childHeight);
        }
        return reverse ? -childWidth : childWidth;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Theme values can differ per configuration, so the bar height is re-read from the
        // ActionBar style on every change.
        TypedArray a = getContext().obtainStyledAttributes(null, StyleableIds.ActionBar, AttrIds.actionBarStyle, 0);
        setContentHeight(a.getLayoutDimension(StyleableIds.ActionBar_height, 0));
        a.recycle();
        if (this.actionMenuPresenter != null) {
            ActionMenuPresenter actionMenuPresenter = this.actionMenuPresenter;
            Configuration config = actionMenuPresenter.b.getResources().getConfiguration();
            int configWidth = config.screenWidthDp;
            int configHeight = config.screenHeightDp;
            // Yields 5 when the smallest width or the width exceeds 600 dp, otherwise 4 from width
            // 500 or large landscape/portrait sizes, otherwise 3 from width 360, else 2. E.g.
            // 411x731 dp with smallest width 411: no test for 5 or 4 passes, width is at least
            // 360, so 3.
            int code = (config.smallestScreenWidthDp > 600 || configWidth > 600 || ((configWidth > 960 && configHeight > 720) || (configWidth > 720 && configHeight > 960))) ? 5 : (configWidth >= 500 || ((configWidth > 640 && configHeight > 480) || (configWidth > 480 && configHeight > 640))) ? 4 : configWidth >= 360 ? 3 : 2;
            actionMenuPresenter.p = code;
            androidx.appcompat.view.menu.e menu = actionMenuPresenter.c;
            if (menu != null) {
                menu.r(true);
            }
        }
    }


    /**
     * One instance serves every animation this view starts, so targetVisibility and canceled
     * always describe the latest one.
     */
    public final class VisibilityAnimListener implements ViewAnimatorListener {
        public boolean canceled = false;
        public int targetVisibility;

        @Override
        public final void onAnimationEnd() {
            if (!this.canceled) {
                AbstractActionBarView.this.currentAnimator = null;
                // currentAnimator is cleared first, and ViewGroup's setVisibility is called
                // directly so the override below is not involved.
                AbstractActionBarView.super.setVisibility(this.targetVisibility);
            }
        }

        @Override
        public final void onAnimationStart() {
            // Shows the view through ViewGroup's setVisibility directly, because this class's
            // override would cancel the animator that is just starting.
            AbstractActionBarView.super.setVisibility(0);
            this.canceled = false;
        }

        @Override
        public final void onAnimationCancel(View view) {
            this.canceled = true;
        }
    }

    public final AnimatorHelper animateVisibility(int visibility, long duration){
        if(currentAnimator!=null){
            currentAnimator.cancel2();
        }
        AnimatorHelper anim;
        if(visibility == VISIBLE){
            // Only a hidden view is reset to alpha 0; an already visible view fades from its
            // current alpha.
            if(getVisibility() != VISIBLE){
                setAlpha(0);
            }

             anim = ViewPropertyStore.animate(this);
             anim.alpha2(1f);
             anim.duration(duration);
             currentAnimator = anim;
            // targetVisibility is set before the listener is attached, so onAnimationEnd commits
            // this request's value rather than an earlier one.
            animListener.targetVisibility = visibility;
            anim.setListener2(animListener);
            return anim;
        }
        anim = ViewPropertyStore.animate(this);
        anim.alpha2(0);
        anim.duration(duration);
        currentAnimator = anim;
        animListener.targetVisibility = visibility;
        anim.setListener2(animListener);
        return anim;
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    public int getAnimatedVisibility() {
        // During a fade-out to GONE this already returns GONE, while getVisibility still returns
        // VISIBLE.
        return this.currentAnimator != null ? this.animListener.targetVisibility : getVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        // Repeated calls with the current value do nothing; a real change cancels any running fade
        // so it cannot later overwrite this visibility.
        if (visibility != getVisibility()) {
            if (this.currentAnimator != null) {
                this.currentAnimator.cancel2();
            }
            super.setVisibility(visibility);
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // 9, 10 and 3 are MotionEvent ACTION_HOVER_ENTER, ACTION_HOVER_EXIT and ACTION_CANCEL;
        // enter begins a fresh hover sequence.
        if (action == 9) {
            this.hoverIgnored = false;
        }
        if (!this.hoverIgnored) {
            boolean handled = super.onHoverEvent(ev);
            if (action == 9 && !handled) {
                this.hoverIgnored = true;
            }
        }
        if (action == 10 || action == 3) {
            this.hoverIgnored = false;
        }
        // Always consumes hover, so it does not reach views behind the bar.
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
        if (action == 0) {
            this.touchIgnored = false;
        }
        if (!this.touchIgnored) {
            boolean handled = super.onTouchEvent(ev);
            if (action == 0 && !handled) {
                this.touchIgnored = true;
            }
        }
        if (action == 1 || action == 3) {
            this.touchIgnored = false;
        }
        // Returning true consumes every touch, so taps on empty bar space never fall through to
        // views underneath.
        return true;
    }
}
