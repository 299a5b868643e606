/*
 * Draws saved highlights and the live selection behind one renderable at a time, using the
 * UbbGestureHandler host for popup state and highlight areas. Saved areas are painted first, each
 * in its own color, and the current selection is then painted over them with one shared
 * translucent paint. Text lines go through CommonUtils4.drawSelection with the range ends, while
 * other renderables get a full rectangle only when their position lies inside the range.
 * selectPage picks the page's StringBuilder from the select popup, empties it and keeps it as the
 * buffer passed to drawSelection.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zensazo.android.common.ubb.data.RenderableParams;
import com.zensazo.android.common.ubb.data.annotation.HighlightArea;
import com.zensazo.android.common.ubb.data.annotation.HighlightAreas;
import com.zensazo.android.common.ubb.popup.SelectPopup;
import com.zensazo.android.common.ubb.popup.UbbSelectHandler;

import java.util.List;

public final class HighlightDecorator extends UbbDecorator {
    /**
     * Buffer for the current page, set by selectPage; it is null until then.
     */
    public StringBuilder selectedText;
    public static Paint highlightPaint;

    /**
     * Created lazily and shared by every instance because the field is static; an alpha of 42 out
     * of 255 keeps the selection see-through.
     */
    public static Paint getHighlightPaint() {
        if (highlightPaint == null) {
            highlightPaint = new Paint();
            highlightPaint.setARGB(42, 130, 130, 255);
        }
        return highlightPaint;
    }

    @Override
    public final void drawHighlight(BaseUbbRenderable baseUbbRenderable, RenderableParams renderableParams) {
        Canvas canvas = renderableParams.getCanvas();
        float x = renderableParams.getX();
        float y = renderableParams.getY();
        BlankBounds fRect = renderableParams.getfRect();
        LayoutMetrics ubbPosition = renderableParams.getUbbPosition();
        FloatingPopup popup = ((UbbGestureHandler) getHost()).getPopup();
        HighlightAreas highlightAreas = ((UbbGestureHandler) getHost()).highlightAreas;
        // Starts true and turns false only when every selection check below passes.
        boolean skipSelection = true;
        // Saved highlights are skipped while the popup is animating or focusable, or when there is
        // no area list to draw.
        if (((popup != null && (popup.isAnimating || popup.isFocusable)) || highlightAreas == null || highlightAreas.getHighlightAreaList() == null) ? false : true) {
            Paint paint = new Paint();
            List<HighlightArea> highlightAreaList = ((UbbGestureHandler) getHost()).highlightAreas.getHighlightAreaList();
            for (HighlightArea highlightArea : highlightAreaList) {
                paint.setColor(UbbSelectHandler.HighlightColor.getHighlightColor(highlightArea.getHighlightColorIntValue()));
                if (baseUbbRenderable instanceof TextLineRenderer) {
                    CommonUtils4.drawSelection((TextLineRenderer) baseUbbRenderable, canvas, x, y, fRect, paint, ubbPosition, highlightArea.getUpUbbPosition(), highlightArea.getDownUbbPosition(), null);
                } else {
                    LayoutMetrics upUbbPosition = highlightArea.getUpUbbPosition();
                    // A non-text renderable is filled when its position is better than or the same
                    // rank as the area's up position and the down position is better than it.
                    if ((ubbPosition.isBetterThan(upUbbPosition) || ubbPosition.isSameRank(upUbbPosition)) && highlightArea.getDownUbbPosition().isBetterThan(ubbPosition)) {
                        // The rectangle spans the renderer's width and runs from fRect.top to
                        // fRect.top plus height, shifted by x and y; for example, x 10, y 50, top
                        // 4, height 20 and width 30 give 10,54 to 40,74.
                        canvas.drawRect(x, fRect.top + y, x + baseUbbRenderable.getRenderer().width, y + fRect.top + fRect.height, paint);
                    }
                }
            }
        }
        if (((UbbGestureHandler) getHost()).hasSelection()) {
            Canvas canvas2 = renderableParams.getCanvas();
            float x2 = renderableParams.getX();
            float y2 = renderableParams.getY();
            BlankBounds fRect2 = renderableParams.getfRect();
            LayoutMetrics ubbPosition2 = renderableParams.getUbbPosition();
            UbbSelectHandler popup2 = ((UbbGestureHandler) getHost()).getPopup();
            // Draw only while selecting, and for non-text renderables only inside the selected range
            if (!(popup2 == null || popup2.state == UbbSelectHandler.SelectHandlerState.INIT || popup2.state == UbbSelectHandler.SelectHandlerState.HIGH_LIGHT || popup2.isFocusable || (!(baseUbbRenderable instanceof TextLineRenderer) && !((ubbPosition2.isBetterThan(popup2.normalStyle) || ubbPosition2.isSameRank(popup2.normalStyle)) && popup2.pressedStyle.isBetterThan(ubbPosition2))))) {
                skipSelection = false;
            }
            if (!skipSelection) {
                FloatingPopup popup3 = ((UbbGestureHandler) getHost()).getPopup();
                if (baseUbbRenderable instanceof TextLineRenderer) {
                    // A text line gets the popup's normalStyle and pressedStyle as the selection
                    // ends, plus the page buffer.
                    CommonUtils4.drawSelection((TextLineRenderer) baseUbbRenderable, canvas2, x2, y2, fRect2, getHighlightPaint(), ubbPosition2, popup3.normalStyle, popup3.pressedStyle, this.selectedText);
                } else {
                    canvas2.drawRect(x2, fRect2.top + y2, x2 + baseUbbRenderable.getRenderer().width, fRect2.height + (y2 + fRect2.top), getHighlightPaint());
                }
            }
        }
    }

    @Override
    public final void selectPage(int page) {
        SelectPopup selectPopup = (SelectPopup) ((UbbGestureHandler) getHost()).getPopup().contentView;
        StringBuilder[] builders = selectPopup.textBuilders;
        // A missing array, or a page past its end, leaves selectedText as it was.
        if (!(builders == null || page >= builders.length)) {
            this.selectedText = builders[page];
            if (this.selectedText != null) {
                // Empties the buffer so text for this page starts from nothing.
                this.selectedText.delete(0, this.selectedText.length());
            }
        }
        // The base class runs for every page, whether it is in range or not.
        super.selectPage(page);
    }

    public HighlightDecorator(UbbGestureHandler selectionHost) {
        super(selectionHost);
    }
}
