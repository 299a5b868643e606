/*
 * Draws and drives a vertical index strip at the right edge of a ListView, with an optional nested
 * child strip for a second index level. Section labels come from a LevelIndexer through
 * setIndexer. On touch, indexAt maps a y position to a cell, and scrollToSection moves the list
 * there; when a child exists, it also loads the child with that section's sub-indexer and fades it
 * in. A Handler-driven state machine (hidden, enter, visible, exit) animates alpha and invalidates
 * the list on each step so draw repaints. The parent passes its bounds to the child as parentRect,
 * and the child lays itself out beside them.
 */
package com.zensazo.android.common.indexable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.CommonUtils4;
import unnamed.LevelIndexer;
import unnamed.NamedValue;

public final class FastScroller {

    /**
     * Created only when style.level exceeds 1, using style.parent, so the child strip has its own
     * look.
     */
    public FastScroller subScroller;
    public int scrollPosition;
    /**
     * Added to the indexer's start position when selecting a row. The parent sets it on its child
     * to the chosen section's start, so the child's cells resolve to absolute list rows.
     */
    public int positionOffset;
    /**
     * The parent's chosen section label, drawn in a bubble above this strip when the style defines
     * a bubble.
     */
    public String bubbleText;
    /**
     * When set, updateLayout places this strip immediately to the left of this rectangle and
     * centres it vertically against it.
     */
    public RectF parentRect;
    public LevelIndexScrollerDelegate delegate;

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_ENTER = 1;
    public static final int STATE_VISIBLE = 2;
    public static final int STATE_EXIT = 3;

    public IndexStyle style;
    /**
     * Changed only through setState, which keeps alpha and the queued animation message consistent
     * with the state.
     */
    public int state = STATE_HIDDEN;
    /**
     * Runs from 0 to 1; it is scaled to 96 for the background and to 255 for text.
     */
    public float alpha;
    /**
     * Holds -1 when no drag is in progress.
     */
    public int selectedIndex = -1;
    public float density;
    public float scaledDensity;
    public boolean dragging = false;
    /**
     * When true, the current section is highlighted and the strip's width is reserved as right
     * padding on the list.
     */
    public boolean active;
    /**
     * Starts at the style size times density and only ever grows in updateLayout, to fit the
     * widest label.
     */
    public float width;
    /**
     * Serves both as the outer margin around the strip and as the inset above the first cell and
     * below the last.
     */
    public float padding;

    public ListView listView = null;
    public LevelIndexer indexer = null;
    public ArrayList sections = null;

    /**
     * Lives in list view coordinates. onSizeChanged replaces it and updateLayout mutates it in
     * place, so a child holding it as parentRect sees later updateLayout changes.
     */
    public RectF bounds = new RectF();


    public FastScroller(Context context, ListView listView, IndexStyle style) {

        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        this.listView = listView;
        this.style = style;

        // Style sizes are in dp and converted to pixels; size 26 at density 2 gives a width of 52.
        width = style.style.size * density;
        padding = style.style.offsetY * density;

        sections = new ArrayList();

        if (this.style != null) {
            // A level-2 style builds one nested scroller from its parent style; a level-1 style
            // builds none.
            if (this.style.level - 1 > 0) {
                subScroller = new FastScroller(context, listView, style.parent);
            }
        }
    }

    /**
     * Each message advances the fade one step and reposts itself 10 ms later. Once VISIBLE or
     * HIDDEN is reached, one more message is posted, which matches no case and ends the chain.
     */
    public Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (state) {
                case STATE_ENTER:
                    // Alpha moves 20% of the remaining distance towards 1: 0 → 0.2 → 0.36 → 0.488.
                    // After eleven steps it passes 0.9 and snaps to 1.
                    alpha += (1.0f - alpha) * 0.2;
                    if (alpha > 0.9) {
                        alpha = 1f;
                        setState(STATE_VISIBLE);
                    }
                    listView.invalidate();
                    scheduleAnimation(10);
                    break;
                case STATE_EXIT:
                    // Alpha loses 30% per step: 1 → 0.7 → 0.49. After seven steps it drops below
                    // 0.1 and snaps to 0.
                    alpha -= alpha * 0.3;
                    if (alpha < 0.1) {
                        alpha = 0f;
                        setState(STATE_HIDDEN);
                    }
                    listView.invalidate();
                    scheduleAnimation(10);
                    break;
            }
        }
    };

    public final void draw(Canvas canvas) {
        if (state == STATE_HIDDEN) {
            return;
        }

        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(0);
        backgroundPaint.setColor(style.style.backgroundColor);
        // The background is at most 96/255 opaque and follows the fade.
        backgroundPaint.setAlpha((int) (alpha * 96));

        canvas.drawRoundRect(bounds, 0 * density, 0 * density, backgroundPaint);

        if (sections != null && sections.size() > 0) {
            int borderSize = style.style.strokeWidth;
            // This reuses the same Paint object, switched to stroke, so the filled background must
            // be drawn before this line changes it.
            Paint borderPaint = backgroundPaint;
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderSize);
            borderPaint.setColor(style.style.strokeColor);
            canvas.drawRect(bounds.left + borderSize, bounds.top + borderSize, bounds.right
                    - borderSize, bounds.bottom - borderSize, borderPaint);

            Paint textPaint = new Paint();
            textPaint.setAlpha((int) (alpha * 255));
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(13 * scaledDensity);

            Paint cellBackgroundPaint = new Paint();
            cellBackgroundPaint.setColor(Color.TRANSPARENT);
            cellBackgroundPaint.setAntiAlias(true);

            // Cells split the strip height, minus the top and bottom padding, equally. A height of
            // 500 with padding 20 and 10 sections gives 46 px per cell.
            float cellHeight = (bounds.height() - padding * 2) / sections.size();
            float textHeight = textPaint.descent() - textPaint.ascent();
            float textPadding = (cellHeight - textHeight) / 2;

            for (int i = 0; i < sections.size(); i++) {
                if (active) {
                    int listViewPosition = listView.getFirstVisiblePosition();
                    int level = style.level;
                    // The highlight follows the indexer's current section, not selectedIndex. The
                    // cell rectangle uses a transparent paint, so only the colour change shows.
                    if (indexer.getCurrentSectionIndex() == i) {
                        textPaint.setColor(style.style.selectedTextColor);
                        canvas.drawRect(bounds.left, bounds.top + padding + i * cellHeight
                                + textPadding * 2 / 3, bounds.right, bounds.top + padding + (i + 1)
                                * cellHeight - textPadding * 2 / 3, cellBackgroundPaint);
                    } else {
                        textPaint.setColor(style.style.textColor);
                    }
                } else {
                    textPaint.setColor(style.style.textColor);
                }
                // setColor replaces the paint's alpha as well as its colour, so the fade alpha
                // must be applied again after choosing the colour.
                textPaint.setAlpha((int) (alpha * 255));
                float w = textPaint.measureText((String) sections.get(i));
                // Labels are centred on the strip width. The baseline is the cell top plus
                // textPadding minus ascent, which centres the text vertically in the cell.
                canvas.drawText((String) sections.get(i), bounds.left + (width - w) / 2, bounds.top
                        + padding + i * cellHeight + textPadding - textPaint.ascent(), textPaint);
            }

            // The bubble sits directly above the strip, overlapping its top border by borderSize.
            // Its height is the text height plus 7 dp of padding on each side.
            if (style.bubble != null && CommonUtils4.isNotBlank(bubbleText)) {

                Paint bubblePaint = new Paint();
                bubblePaint.setColor(style.bubble.bubbleColor);
                bubblePaint.setAlpha(255);
                bubblePaint.setAntiAlias(true);

                Paint bubbleTextPaint = new Paint();
                bubbleTextPaint.setColor(style.bubble.bubbleTextColor);
                bubbleTextPaint.setTextSize(13 * scaledDensity);
                bubbleTextPaint.setAntiAlias(true);

                float bubbleTextPadding = 7 * density;
                float bubbleTextWidth = bubbleTextPaint.measureText(bubbleText);
                float bubbleHeight = textHeight + bubbleTextPadding * 2;
                RectF bubbleRect = new RectF(bounds.left,
                        bounds.top - bubbleHeight + borderSize, bounds.right, bounds.top
                                + borderSize);

                canvas.drawRoundRect(bubbleRect, 0 * density, 0, bubblePaint);

                canvas.drawText(bubbleText, bubbleRect.left + (bubbleRect.width() - bubbleTextWidth)
                        / 2, bubbleRect.top + bubbleTextPadding - bubbleTextPaint.ascent(),
                        bubbleTextPaint);
            }

            // The child is drawn after this strip, so it paints on top; it is only drawn when this
            // strip has sections.
            if (subScroller != null) {
                subScroller.draw(canvas);
            }
        }
    }

    /**
     * Removing any pending message first keeps at most one animation step queued.
     */
    public final void scheduleAnimation(long delay) {
        animationHandler.removeMessages(0);
        animationHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

    /**
     * A y above the top inset gives 0, and one at or below the bottom inset gives the last index;
     * anything else is floored by cell height. With top 0, padding 20, height 500 and 10 sections,
     * y=130 gives 110/46 = 2.39, so index 2.
     */
    public final int indexAt(float y) {
        if (sections == null || sections.size() == 0)
            return 0;
        if (y < bounds.top + padding) {
            return 0;
        } else if (y >= bounds.top + bounds.height() - padding) {
            return sections.size() - 1;
        }
        return (int) ((y - bounds.top - padding) / ((bounds.height() - padding * 2) / sections
                .size()));
    }

    /**
     * Records the section the child was last loaded for, so dragging within one cell does not
     * reload the child.
     */
    public int lastIndex = -1;

    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The strip sits at the right edge with padding on every side.
        bounds = new RectF(w - width - padding, padding, w - padding, h - padding);

        if (subScroller != null) {
            // The child is sized to the width left of this strip. Its parentRect is set
            // afterwards, so the child lays out against it on its next updateLayout, which
            // scrollToSection triggers.
            subScroller.onSizeChanged((int) (w - width), h, oldw, oldh);
            subScroller.parentRect = bounds;
        }

        if (active && listView != null && bounds != null) {
            updateLayout();
            // Reserves right padding so list rows do not sit under the strip.
            listView.setPadding(0, 0, (int) (width + padding), 0);
        }
    }

    public interface LevelIndexScrollerDelegate {
        /**
         * Called for every ACTION_UP this scroller handles, whether or not a drag was in progress.
         */
        void onScrollerReleased();
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN inside a shown strip starts a drag and jumps straight to the touched
                // section. Otherwise the event goes to the child, and the child's answer becomes
                // the result.
                if (state != STATE_HIDDEN && containsPoint(ev.getX(), ev.getY())) {
                    setState(STATE_VISIBLE);
                    dragging = true;
                    scrollToSection(indexAt(ev.getY()));
                    lastIndex = selectedIndex;
                    return true;
                } else if (subScroller != null) {
                    return subScroller.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The drag ends when the finger leaves the strip vertically or to its left.
                    // containsPoint has no right-edge test, so moving right stays inside.
                    if (containsPoint(ev.getX(), ev.getY())) {
                        scrollToSection(indexAt(ev.getY()));
                        return true;
                    } else {
                        dragging = false;
                    }
                } else if (subScroller != null) {
                    // When not dragging, moves are passed to the child, but its result is ignored
                    // and the move is not consumed here.
                    subScroller.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                // On a release outside this strip with a child present, the delegate is notified,
                // the child starts fading, and the child then handles the UP itself to end its own
                // drag.
                if (subScroller != null && !containsPoint(ev.getX(), ev.getY())) {
                    if (delegate != null) {
                        delegate.onScrollerReleased();
                    }
                    
                    if (subScroller != null) {
                        if (subScroller.state == STATE_VISIBLE || subScroller.state == STATE_ENTER) {
                            // EXIT holds alpha at 1 for 3000 ms before the fade starts.
                            subScroller.setState(STATE_EXIT);
                        }
                    }
                    
                    if (subScroller != null && subScroller.onTouchEvent(ev)) {
                        return true;
                    }
                } else {
                    if (delegate != null) {
                        delegate.onScrollerReleased();
                    }
                    
                    if (subScroller != null) {
                        if (subScroller.state == STATE_VISIBLE || subScroller.state == STATE_ENTER) {
                            subScroller.setState(STATE_EXIT);
                        }
                    }

                    // Only a drag in progress consumes the UP; selectedIndex returns to -1.
                    if (dragging) {
                        dragging = false;
                        selectedIndex = -1;
                        return true;
                    }
                }                
                break;

        }
        return false;
    }

    public final void scrollToSection(int index) {
        // Out-of-range indexes are ignored. indexAt stays in range whenever sections are
        // non-empty.
        if (index >= 0 && index < sections.size()) {
            selectedIndex = index;

            int level = style.level;
            int scrollPosition = indexer.getScrollPosition();

            if (subScroller != null) {
                // The child is reloaded only when the section changes or the child is hidden, so
                // dragging within one cell does not restart its fade-in.
                if (selectedIndex != lastIndex || subScroller.state == STATE_HIDDEN) {
                    lastIndex = selectedIndex;
                    subScroller.bubbleText = (String) sections.get(selectedIndex);
                    subScroller.scrollPosition = scrollPosition;
                    // prepare() comes before each getStartPosition call in this method. The
                    // child's offset becomes the chosen section's start.
                    indexer.prepare();
                    subScroller.positionOffset = indexer.getStartPosition();
                    subScroller.setIndexer(indexer.getSubIndexer());
                    subScroller.updateLayout();
                    subScroller.setState(STATE_ENTER);
                }
            }

            // A zero-length smooth scroll stops any running fling, so the following setSelection
            // is not overridden.
            listView.smoothScrollBy(0, 0);
            indexer.prepare();
            // The target row is this strip's own offset plus the section's start position.
            listView.setSelection(positionOffset + indexer.getStartPosition());
        }
    }

    public final void setState(int newState) {
        // Values outside 0..3 are ignored. ENTER restarts the fade from 0 at once, EXIT waits 3000
        // ms at full alpha, and VISIBLE and HIDDEN cancel any pending step.
        if (newState >= STATE_HIDDEN && newState <= STATE_EXIT) {
            state = newState;
            switch (state) {
                case STATE_HIDDEN:
                    alpha = 0f;
                    animationHandler.removeMessages(0);
                    break;
                case STATE_ENTER:
                    alpha = 0f;
                    scheduleAnimation(0);
                    break;
                case STATE_VISIBLE:
                    animationHandler.removeMessages(0);
                    break;
                case STATE_EXIT:
                    alpha = 1f;
                    scheduleAnimation(3000);
                    break;
            }
        }
    }

    public final void setIndexer(LevelIndexer indexer) {
        // A null indexer keeps the current indexer and sections.
        if (indexer != null) {
            this.indexer = indexer;
            sections.clear();
            int level = style.level;
            Object[] items = this.indexer.getSections();
            for (int i = 0; i < items.length; i++) {
                // Only NamedValue entries contribute, by their name, so the strip can show fewer
                // sections than getSections returns.
                if (items[i] instanceof NamedValue) {
                    NamedValue item = (NamedValue) items[i];
                    sections.add(item.name);
                }
            }
            updateLayout();
        }
    }

    public final void updateLayout() {
        Paint textPaint = new Paint();
        textPaint.setTextSize(13 * scaledDensity);
        // The cell height is the spacing on both sides plus the text height. At density 2, spacing
        // 10 and text height 34, that gives 74 px.
        float cellHeight = style.style.spacing * density * 2 + textPaint.descent()
                - textPaint.ascent();

        float requiredWidth = sections.size() > 0 ? textPaint.measureText((String) sections.get(0))
                : 0f;
        for (int i = 1; i < sections.size(); i++) {
            float w = textPaint.measureText((String) sections.get(i));
            if (w > requiredWidth) {
                requiredWidth = w;
            }
        }

        float requiredHeight = cellHeight * sections.size();

        // The width never shrinks below its current value.
        requiredWidth = requiredWidth > width ? requiredWidth : width;
        width = requiredWidth;

        if (bounds != null && parentRect != null) {
            // With 10 cells of 40, padding 20, and a parent at top 0 with height 600: top = 300 −
            // 200 − 20 = 80 and bottom = 300 − 200 + 400 + 20 = 520.
            bounds.set(parentRect.left - requiredWidth, parentRect.top + parentRect.height() / 2
                    - requiredHeight / 2 - padding, parentRect.left, parentRect.top
                    + parentRect.height() / 2 - requiredHeight / 2 + requiredHeight + padding);
        } else if (active && bounds != null) {
            // For the top-level strip the right edge stays fixed and the strip widens leftwards,
            // with the list padding widened to match.
            bounds.left = bounds.right - requiredWidth;
            listView.setPadding(0, 0, (int) (requiredWidth + padding), 0);
        }

    }

    public final boolean containsPoint(float x, float y) {
        // There is no right-edge test, so any x at or to the right of the left edge counts as
        // inside.
        return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
    }
}
