/*
 * Renders one run of characters from a TextMeasureBuffer and supplies its measurements to the
 * selection helpers. Construction fills the buffer's widths array with prefix widths, stores the
 * text length in layerIndex, and records the last character's width and a word count. getRenderer
 * lazily computes bounds covering the text and every renderable child, and onAfterRender draws the
 * run. The widths filled here are shared state read by CommonUtils4's cursor and selection
 * methods, so thumbnail renderers, which skip that pass, leave the array as they found it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zensazo.android.common.ubb.data.RenderableParams;
import com.zensazo.android.common.ubb.util.WordUtils;
import com.zensazo.android.common.ubb.view.BaseUbbView;
import com.zensazo.android.common.ubb.view.BaseUbbViewDelegate;
import com.zensazo.android.common.ubb.view.BaseUbbView2;

import java.util.HashSet;
import java.util.Set;

public class TextLineRenderer extends BaseUbbRenderable {
    /**
     * A single mutable set shared by every instance and returned by getDependencies, so adding to
     * it changes all renderers.
     */
    public static final HashSet supportedTypes = new HashSet<>();

    static {
        supportedTypes.add(UnderlineRenderer.class);
        supportedTypes.add(UbbTextNode.class);
    }

    public BlankBounds bounds;
    public BaseUbbView2.IndentSource owner;
    public int colorResId = 0;
    public float lastCharWidth = 0.0f;
    public TextMeasureBuffer text;
    public Paint paint;

    /**
     * skipWidths suppresses the width pass and the word count unless forceWidths is set, and the
     * widths array must have room for end - start entries. Example: for "abc" with character
     * widths 5, 6 and 7, widths becomes {0, 5, 11} and lastCharWidth becomes 7.
     */
    public TextLineRenderer(TextMeasureBuffer textMeasureBuffer, Paint paint2, boolean skipWidths, boolean forceWidths) {
        this.text = textMeasureBuffer;
        this.paint = paint2;
        this.layerIndex = textMeasureBuffer.end - textMeasureBuffer.start;
        if (!skipWidths || forceWidths) {
            if (!(textMeasureBuffer.widths == null || textMeasureBuffer.widths.length == 0)) {
                float total = 0.0f;
                textMeasureBuffer.widths[0] = 0.0f;
                // Each entry holds the width of all characters before it.
                for (int i = textMeasureBuffer.start + 1; i < textMeasureBuffer.end; i++) {
                    total = textMeasureBuffer.widths[(i - textMeasureBuffer.start) - 1] + paint2.measureText(textMeasureBuffer.chars, i - 1, 1);
                    textMeasureBuffer.widths[i - textMeasureBuffer.start] = total;
                }
                this.lastCharWidth = paint2.measureText(textMeasureBuffer.chars, textMeasureBuffer.end - 1, 1);
            }
            this.visibilityFlag = WordUtils.countWords(textMeasureBuffer.chars, textMeasureBuffer.start, textMeasureBuffer.end);
        }
    }

    @Override
    public BlankBounds getRenderer() {
        if (this.bounds == null) {
            Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
            float ascent = fontMetrics.ascent;
            float textWidth = this.paint.measureText(this.text.chars, this.text.start, this.text.end - this.text.start);
            this.bounds = new BlankBounds(0.0f, ascent, textWidth, fontMetrics.descent - fontMetrics.ascent);
            // Children whose class is a declared dependency and that are RenderableHosts get their
            // own bounds computed first, before the union below reads them.
            for (DependencyHolder dependencyHolder : (HashSet<DependencyHolder>) this.holder.items) {
                if (hasDependency(dependencyHolder.getClass()) && (dependencyHolder instanceof RenderableHost)) {
                    ((RenderableHost) dependencyHolder).getRenderer();
                }
            }
            BlankBounds blankBounds3 = this.bounds;
            if (blankBounds3 != null) {
                // Union of the bounds of all renderable children.
                boolean merged = false;
                float left = Float.MAX_VALUE;
                float top = Float.MAX_VALUE;
                float right = 0.0f;
                float bottom = 0.0f;
                for (DependencyHolder dependencyHolder2 : (HashSet<DependencyHolder>) this.holder.items) {
                    if (dependencyHolder2 instanceof RenderableHost) {
                        BlankBounds blankBounds2 = ((RenderableHost) dependencyHolder2).getRenderer();
                        if (blankBounds2 != null) {
                            float childLeft = blankBounds2.left;
                            if (childLeft < left) {
                                left = childLeft;
                            }
                            float childTop = blankBounds2.top;
                            if (childTop < top) {
                                top = childTop;
                            }
                            float childRight = childLeft + blankBounds2.width;
                            if (childRight > right) {
                                right = childRight;
                            }
                            float childBottom = childTop + blankBounds2.height;
                            if (childBottom > bottom) {
                                bottom = childBottom;
                            }
                            merged = true;
                        }
                    }
                }
                BlankBounds childrenUnion = merged ? new BlankBounds(left, top, right - left, bottom - top) : null;
                if (childrenUnion != null) {
                    float ownLeft = blankBounds3.left;
                    float ownTop = blankBounds3.top;
                    float ownRight = blankBounds3.width + ownLeft;
                    float ownBottom = blankBounds3.height + ownTop;
                    // Edges only grow outward. ownRight and ownBottom are captured before any
                    // change, so a shift left or up widens the box instead of moving it. Example:
                    // own (0, -10, 50, 13) with children spanning (-2, -12, 60, 14) becomes (-2,
                    // -12, 60, 15).
                    if (childrenUnion.left < ownLeft) {
                        blankBounds3.left = childrenUnion.left;
                        blankBounds3.width = ownRight - blankBounds3.left;
                    }
                    if (childrenUnion.top < ownTop) {
                        blankBounds3.top = childrenUnion.top;
                        blankBounds3.height = ownBottom - blankBounds3.top;
                    }
                    if (childrenUnion.left + childrenUnion.width > ownRight) {
                        blankBounds3.width = (childrenUnion.left + childrenUnion.width) - blankBounds3.left;
                    }
                    if (childrenUnion.top + childrenUnion.height > ownBottom) {
                        blankBounds3.height = (childrenUnion.top + childrenUnion.height) - blankBounds3.top;
                    }
                }
            }
        }
        return this.bounds;
    }

    @Override
    public void onAfterRender(RenderableParams renderableParams) {
        // Draws the run at the x and y from the params, with y as the baseline, as Canvas.drawText
        // expects.
        Canvas canvas = renderableParams.getCanvas();
        canvas.drawText(this.text.chars, this.text.start, this.text.end - this.text.start, renderableParams.getX(), renderableParams.getY(), this.paint);
    }

    /**
     * Takes the skip-widths path when the owner's view delegate is a BaseUbbViewDelegate in
     * THUMBNAIL display mode, and never forces widths; owner must be non-null.
     */
    public TextLineRenderer(TextMeasureBuffer textMeasureBuffer, Paint paint, BaseUbbView2.IndentSource owner) {
        this(textMeasureBuffer, paint,
                owner.getView().delegate instanceof BaseUbbViewDelegate
                        && ((BaseUbbViewDelegate) owner.getView().delegate).baseUbbView.displayMode == BaseUbbView.DisplayMode.THUMBNAIL,
                false);
        this.owner = owner;
    }

    @Override
    public final Set<Class<? extends DependencyHolder>> getDependencies() {
        return supportedTypes;
    }
}
