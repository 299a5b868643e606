package unnamed;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zensazo.android.common.ubb.data.RenderableParams;
import com.zensazo.android.common.ubb.data.annotation.HighlightArea;
import com.zensazo.android.common.ubb.data.annotation.HighlightAreas;
import com.zensazo.android.common.ubb.popup.UbbPopupHandlerPool;
import com.zensazo.android.common.ubb.popup.UbbSelectHandler;
import com.zensazo.android.common.ubb.view.BaseUbbView2;
import com.zensazo.android.common.ubb.view.UbbView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text selection of a UbbView: a long press selects the word under the finger and shows the select
 * popup (copy, highlight); dragging moves the nearer end of the selection; a tap elsewhere drops
 * it. The selection and the saved highlight areas are drawn over each paragraph view after it has
 * drawn its text (HighlightDecorator), which hands the selected text to the popup's copy button
 * line by line.
 */
public final class UbbGestureHandler extends UbbTouchBase {
    public LayoutMetrics selectStart;
    public LayoutMetrics selectEnd;
    public LayoutMetrics downPosition;
    /** The highlights made in this view. The shared select popup edits them while it is shown here. */
    public final HighlightAreas highlightAreas = new HighlightAreas(0, 0);
    /** Draws the selection and the highlights, and fills the popup's text. */
    public final HighlightDecorator decorator = new HighlightDecorator(this);
    public final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            selectWordAt(downPosition);
        }
    };

    public UbbGestureHandler(UbbView view) {
        super(view);
    }

    public final boolean hasSelection() {
        return selectStart != null && selectEnd != null;
    }

    public final UbbSelectHandler getPopup() {
        return UbbPopupHandlerPool.getSelectHandler(getContext());
    }

    @Override
    public final int getLayerOrder() {
        return 5;
    }

    @Override
    public final void onSizeChanged(int scrollY, int paperCount) {
        // Also reached when the finger is lifted, which ends a press that was not long enough.
        view.removeCallbacks(longPress);
        if (hasSelection()) {
            view.getHelper().fillPosition(selectStart);
            view.getHelper().fillPosition(selectEnd);
        }
    }

    @Override
    public final void onSelectionChanged(DependencyHolder element) {
        clearSelection();
    }

    @Override
    public final void onLayoutChanged() {
        view.removeCallbacks(longPress);
    }

    @Override
    public final void onPageChanged(int rank) {
    }

    @Override
    public final void onItemChanged(int rank) {
        BaseUbbView2 paper = view.getPaper(rank);
        if (paper == null || paper.getCanvas() == null) {
            return;
        }
        UbbSelectHandler popup = getPopup();
        // The popup was dismissed (copied, highlighted or reset): the selection ends with it.
        if (hasSelection() && popup.state == UbbSelectHandler.SelectHandlerState.INIT) {
            selectStart = null;
            selectEnd = null;
        }
        if (hasSelection() && rank >= selectStart.rank && rank <= selectEnd.rank) {
            StringBuilder[] lines = popup.contentView.textBuilders;
            int count = selectEnd.rank - selectStart.rank + 1;
            if (lines == null || lines.length != count) {
                lines = new StringBuilder[count];
                for (int i = 0; i < count; i++) {
                    lines[i] = new StringBuilder();
                }
                popup.contentView.textBuilders = lines;
            }
            decorator.selectPage(rank - selectStart.rank);
        }
        Paragraph paragraph = paper.getParagraph();
        float top = paragraph.spaceBefore;
        // Each element goes to the decorator at the place the view drew it (as BaseUbbView2.onDraw
        // and BlockLayoutGroup.setParams place them).
        for (int tier = 0; tier < paragraph.lines.size(); tier++) {
            BlockLayoutGroup line = paragraph.lines.get(tier);
            BlankBounds lineBounds = line.getRenderer();
            float x = line.spacing + line.marginStart;
            for (int group = 0; group < line.children.size(); group++) {
                BaseUbbRenderable child = line.children.get(group);
                LayoutMetrics position = new LayoutMetrics();
                position.rank = rank;
                position.tier = tier;
                position.group = group;
                decorator.drawHighlight(child, RenderableParams.newInstance().setCanvas(paper.getCanvas())
                        .setX(x).setY(top - lineBounds.top).setfRect(lineBounds).setUbbPosition(position));
                x += child.getRenderer().width;
            }
            top += lineBounds.height + paragraph.lineSpace;
        }
    }

    @Override
    public final boolean isScrollable() {
        return hasSelection();
    }

    @Override
    public final boolean isZoomable() {
        return false;
    }

    @Override
    public final void onDragStart(float x, float y) {
        if (!hasSelection()) {
            return;
        }
        LayoutMetrics target = view.getHelper().locateAtPoint(x, y);
        if (target == null) {
            return;
        }
        // Before the selection the start follows the finger, after it the end; inside it the end
        // nearer in text offset (misses) does. The two ends never cross.
        LayoutMetrics nearer = selectStart.isBetterThan(target) ? selectStart
                : target.isBetterThan(selectEnd) ? selectEnd
                : Math.abs(target.misses - selectStart.misses) <= Math.abs(target.misses - selectEnd.misses) ? selectStart : selectEnd;
        if (nearer == selectStart && !target.isBetterThan(selectEnd)) {
            selectStart = target;
        } else if (nearer == selectEnd && !selectStart.isBetterThan(target)) {
            target.rateA = target.rateB;
            selectEnd = target;
        }
        showPopup();
    }

    @Override
    public final void onDragMove(float x, float y, boolean moving) {
        if (moving) {
            onDragStart(x, y);
        }
    }

    @Override
    public final void onCancel() {
        view.removeCallbacks(longPress);
        clearSelection();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event, LayoutMetrics position) {
        view.removeCallbacks(longPress);
        if (!view.forbidLongPress && position != null) {
            downPosition = position;
            view.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
        }
        return false;
    }

    @Override
    public final boolean focusItemsAt(float x, float y) {
        view.removeCallbacks(longPress);
        if (!hasSelection()) {
            // A tap on a highlight selects it and offers its colours and removal.
            LayoutMetrics target = view.getHelper().locateAtPoint(x, y);
            List<HighlightArea> areas = highlightAreas.getHighlightAreaList();
            for (int i = 0; target != null && i < areas.size(); i++) {
                if (areas.get(i).contain(target)) {
                    showHighlight(i);
                    return true;
                }
            }
            return false;
        }
        clearSelection();
        return true;
    }

    /**
     * Selects the word (or the single character, or the picture) at position and shows the popup.
     */
    public final void selectWordAt(LayoutMetrics position) {
        if (position == null) {
            return;
        }
        LayoutMetrics start = position.copy();
        LayoutMetrics end = position.copy();
        BaseUbbRenderable element = view.getElementAt(position);
        if (element instanceof TextLineRenderer) {
            CommonUtils4.findWordSpan((TextLineRenderer) element, start, end);
            start.rateA = 0;
            end.rateA = end.rateB;
        } else {
            start.rateA = 0;
            end.rateA = end.rateB;
        }
        selectStart = start;
        selectEnd = end;
        showPopup();
    }

    /** Shows the colour choice for the highlight at index, as a tap on it does. */
    public final void showHighlight(int index) {
        UbbSelectHandler popup = getPopup();
        popup.highlightAreas = highlightAreas;
        popup.selectArea(index);
        popup.setState(UbbSelectHandler.SelectHandlerState.HIGH_LIGHT);
        UbbViewManager.getInstance().setView(view);
        popup.updatePopupLayout();
    }

    private void showPopup() {
        UbbSelectHandler popup = getPopup();
        popup.highlightAreas = highlightAreas;
        popup.selectedIndex = -1;
        popup.normalStyle.copyFrom(selectStart);
        popup.pressedStyle.copyFrom(selectEnd);
        popup.setState(UbbSelectHandler.SelectHandlerState.COPY);
        UbbViewManager.getInstance().setView(view);
        view.postInvalidateMarked();
        invalidatePapers();
        popup.updatePopupLayout();
    }

    public final void clearSelection() {
        if (!hasSelection()) {
            return;
        }
        selectStart = null;
        selectEnd = null;
        getPopup().reset();
        invalidatePapers();
    }

    private void invalidatePapers() {
        if (view.paragraphContainer == null) {
            return;
        }
        List<BaseUbbView2> papers = new ArrayList<>();
        for (int i = 0; i < view.getPaperChildCount(); i++) {
            papers.add(view.getPaper(i));
        }
        for (BaseUbbView2 paper : papers) {
            paper.invalidate();
        }
    }
}
