/*
 * A ListView that owns an optional FastScroller. It draws the scroller over its content, passes
 * size changes and touches to it first, and forwards indexers to it. Enabling fast scroll creates
 * the scroller with a style chosen from the current theme and index level, then fades it in, and a
 * fling also reveals a hidden scroller. Disabling starts fading a visible scroller out and drops
 * the reference.
 */
package com.zensazo.android.common.indexable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.LevelIndexer;

public class LevelIndexableListView extends ListView {
    public boolean fastScrollEnabled = false;
    public FastScroller fastScroller = null;
    public GestureDetector gestureDetector = null;

    /**
     * With 2, the scroller gets a nested child strip. It is only read when the scroller is
     * created, so set it before enabling fast scroll.
     */
    public int indexLevel = 2;

    public LevelIndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LevelIndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored while no scroller exists, so call it after enabling fast scroll.
     */
    public void setLevelIndexScrollerDelegate(FastScroller.LevelIndexScrollerDelegate delegate) {
        if (fastScroller != null && delegate != null) {
            fastScroller.delegate = delegate;
        }
    }
    public void setIndexLevel(int level) {
        this.indexLevel = level;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The scroller is drawn after the list content so it sits on top.
        super.draw(canvas);

        if (fastScroller != null) {
            fastScroller.draw(canvas);
        }
    }

    public IndexStyle getIndexParam(){
        // The DAY theme picks the light palette; any other theme picks the dark one.
        return ThemePlugin.getInstance().theme == ThemePlugin.THEME.DAY ? IndexStyle.createLight(indexLevel) : IndexStyle.createDark(indexLevel);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (fastScroller != null) {
            fastScroller.onSizeChanged(w, h, oldw, oldh);

        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // A touch the scroller consumes never reaches the list's own scrolling or the gesture
        // detector.
        if (fastScroller != null && fastScroller.onTouchEvent(ev)) {
            return true;
        }
        
        if (gestureDetector == null) {
            // The detector is created on the first unconsumed touch and reused afterwards.
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                        float velocityY) {
                    if (fastScroller != null) {
                        if (fastScroller.state == FastScroller.STATE_HIDDEN) {
                            fastScroller.setState(FastScroller.STATE_ENTER);
                            if (fastScroller.subScroller != null) {
                                fastScroller.subScroller.setState(FastScroller.STATE_ENTER);
                            }
                        } else if (fastScroller.state == FastScroller.STATE_EXIT) {
                            // Calling EXIT again resets alpha to 1 and restarts the 3000 ms hold,
                            // so a fading strip stays shown while the user keeps flinging.
                            fastScroller.setState(FastScroller.STATE_EXIT);
                            if (fastScroller.subScroller != null) {
                                fastScroller.subScroller.setState(FastScroller.STATE_EXIT);
                            }
                        }
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
        }
        gestureDetector.onTouchEvent(ev);
        
        return super.onTouchEvent(ev);
    }

    @Override
    public final boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled){
        fastScrollEnabled = enabled;

        if (enabled) {
            if (fastScroller == null) {
                // After a disable the reference is null, so enabling again builds a new scroller
                // with the current theme and level. The indexer and delegate must then be set
                // again.
                fastScroller = new FastScroller(getContext(), this, getIndexParam());
            }
            fastScroller.active = true;
            // Entering always restarts the fade-in from alpha 0, even if the scroller was already
            // shown.
            fastScroller.scrollPosition = 0;
            fastScroller.setState(FastScroller.STATE_ENTER);
        } else {
            if (fastScroller != null) {
                if (fastScroller.state == FastScroller.STATE_VISIBLE) {
                    fastScroller.setState(FastScroller.STATE_EXIT);
                    if (fastScroller.subScroller != null) {
                        fastScroller.subScroller.setState(FastScroller.STATE_EXIT);
                    }

                }
                fastScroller = null;
            }
        }
    }

    public void setIndexer(LevelIndexer indexer) {
        // Ignored while fast scroll is disabled, so call it after enabling.
        if (fastScroller != null) {
            fastScroller.setIndexer(indexer);
        }
    }
}
