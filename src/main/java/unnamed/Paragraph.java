package unnamed;

import android.content.Context;
import android.graphics.Paint;

import com.zensazo.android.common.ubb.view.BaseUbbView2;

import java.util.ArrayList;

/**
 * One [p] of a UBB document: its elements as parsed, and the lines they were laid out into by the
 * paragraph view (BaseUbbView2) at its last measure.
 */
public final class Paragraph extends DependencyHolder {
    /** 0 left, 1 centre, 2 right. */
    public int alignment;
    public ArrayList<DependencyHolder> elements = new ArrayList<>();

    public ArrayList<BlockLayoutGroup> lines = new ArrayList<>();
    public float lineSpace;
    public float spaceBefore;
    public float width;
    public Context context;
    public float indentBefore;
    public float indentAfter;
    /** Characters and words of all lines, summed when the lines are drawn. */
    public int totalAdvanceX;
    public int totalAdvanceY;

    public final void addElement(DependencyHolder element) {
        element.parent = this;
        elements.add(element);
    }

    public final DependencyHolder lastElement() {
        return elements.isEmpty() ? null : elements.get(elements.size() - 1);
    }

    /**
     * A new empty line, or null when the paragraph already holds linesLeft lines.
     */
    public final BlockLayoutGroup newLine(Paint paint, int linesLeft, UbbFormat format) {
        if (lines.size() >= linesLeft) {
            return null;
        }
        BlockLayoutGroup line = new BlockLayoutGroup();
        line.marginStart = indentBefore;
        line.marginEnd = indentAfter;
        return line;
    }

    /**
     * Width still free on the line when the paragraph is width wide.
     */
    public final float measureRemaining(float width, BlockLayoutGroup line) {
        return width - line.getRenderer().width;
    }

    /**
     * Lays out a text run from the given line on: each piece that fits goes onto the current line
     * and full lines are added to lines. Returns the line to go on with, or null when the line
     * budget ran out.
     */
    public final BlockLayoutGroup appendStyledText(BlockLayoutGroup line, StyledText text, Paint paint,
            int linesLeft, UbbFormat format, BaseUbbView2.IndentSource indentSource) {
        if (line == null || text == null || text.text == null || text.text.length() == 0) {
            return line;
        }
        Paint textPaint = text.applyStyle(paint, context);
        TextMeasureBuffer buffer = new TextMeasureBuffer(text.text);
        int start = 0;
        int end = buffer.end;
        while (start < end) {
            float remaining = measureRemaining(width, line);
            int fit = remaining <= 0 ? 0 : textPaint.breakText(buffer.chars, start, end - start, remaining, null);
            if (fit >= end - start) {
                line.addChild(createTextRenderer(text, new TextMeasureBuffer(buffer, start, end), textPaint, indentSource));
                return line;
            }
            boolean lineUsed = line.children.size() > 0;
            if (lineUsed && fit == 0 && format != null && format.isLineStartForbidden(buffer.chars[start])) {
                // Punctuation stays at the end of the line before, even past its edge.
                line.addChild(createTextRenderer(text, new TextMeasureBuffer(buffer, start, start + 1), textPaint, indentSource));
                start++;
                continue;
            }
            // Nothing fits, or a word would be cut while it could start the next line whole.
            if (lineUsed && (fit == 0 || (format != null && isWholeWordCut(buffer.chars, start, start + fit, format)))) {
                lines.add(line);
                line = newLine(paint, linesLeft, format);
                if (line == null) {
                    return null;
                }
                continue;
            }
            int count = format != null ? format.breakCount(buffer.chars, start, end, fit) : Math.max(fit, 1);
            line.addChild(createTextRenderer(text, new TextMeasureBuffer(buffer, start, start + count), textPaint, indentSource));
            start += count;
            lines.add(line);
            line = newLine(paint, linesLeft, format);
            if (line == null) {
                return null;
            }
        }
        return line;
    }

    /**
     * True when chars[start..cut) is all one word that goes on past cut.
     */
    private static boolean isWholeWordCut(char[] chars, int start, int cut, UbbFormat format) {
        for (int i = start; i <= cut; i++) {
            if (!format.isWordChar(chars[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * The renderer of one piece of a text run, with the underline and link of the run's [us] and
     * [link] attached as its dependencies.
     */
    private TextLineRenderer createTextRenderer(StyledText text, TextMeasureBuffer piece, Paint textPaint,
            BaseUbbView2.IndentSource indentSource) {
        TextLineRenderer renderer = text instanceof PlainBlankView
                ? new DotUnderlineRenderer(piece, textPaint, indentSource)
                : new TextLineRenderer(piece, textPaint, indentSource);
        renderer.colorResId = text.style.fontSize;
        renderer.parent = this;
        for (DependencyHolder dependency : text.holder.items) {
            BaseUbbRenderable attached = null;
            if (dependency instanceof BorderSpec) {
                attached = new UnderlineRenderer((BorderSpec) dependency, textPaint);
            } else if (dependency instanceof ContentLink) {
                attached = new UbbTextNode(((ContentLink) dependency).text);
            }
            if (attached != null) {
                attached.parent = renderer;
                renderer.holder.addItem(attached);
            }
        }
        return renderer;
    }
}
