/*
 * Lays out and draws one paragraph of mixed content, turning a Paragraph's elements (styled text,
 * tables, images, labels, spacers, symbols and forced breaks) into BlockLayoutGroup lines.
 * onMeasure finds how many lines are still allowed by subtracting the counts that earlier
 * paragraphs recorded in the delegate's linesPerParagraph from the owning view's maxLines. It then
 * runs doLayout, caches the resulting bounds and records its own count for the paragraphs after
 * it. onDraw places each line by alignment and running height and hands it a shared
 * RenderableParams, while onTouchEvent hit-tests clickRegions, which every draw empties first. The
 * measure, symbol and touch paths cast delegate to BaseUbbViewDelegate, so paragraph, index and a
 * delegate must be set before a measure with non-zero width.
 */
package com.zensazo.android.common.ubb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.zensazo.android.common.ubb.data.RenderableParams;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BaseUbbRenderable;
import unnamed.BitmapRenderable;
import unnamed.LayoutMetrics;
import unnamed.FigureDependency;
import unnamed.UbbImageSpan;
import unnamed.DefaultTaskBase;
import unnamed.UbbBaseDrawable;
import unnamed.SimpleItem;
import unnamed.BlockLayoutGroup;
import unnamed.LogUtils;
import unnamed.DefaultNode;
import unnamed.CommonUtils3;
import unnamed.UbbRenderableSpan;
import unnamed.Insets2;
import unnamed.TextItemContext;
import unnamed.Paragraph;
import unnamed.UbbTouchHandler2;
import unnamed.BlankBounds;
import unnamed.ValueList;
import unnamed.CompositeRenderable;
import unnamed.StyledText;
import unnamed.DensityUtils;
import unnamed.LayoutDimens;
import unnamed.DependencyHolder;
import unnamed.LabeledPoint;
import unnamed.TextStyleRenderable;
import unnamed.ClickRegion;
import unnamed.UbbFormat;

public final class BaseUbbView2 extends View {

    /**
     * Supplies the left and right indents that layout subtracts from the paragraph width, plus the
     * touch controller and this view.
     */
    public interface IndentSource {
        float getIndentBefore();
        float getIndentAfter();

        UbbTouchHandler2 getUbbController();

        BaseUbbView2 getView();
    }

    /**
     * Used here only through a cast to BaseUbbViewDelegate; none of these methods is called from
     * this class.
     */
    public interface UbbDelegate {
        void onResourceLoadFinished(int index, int width, int height);

        void onParagraphClicked(int index);

        void onElementClicked(int index, DependencyHolder dependency);

        int getMaxWidth(int index);

        Bitmap loadImage(int paragraphIndex, String fileName);

        int getMaxHeight(int index);

        String getInputText(String id, int paragraphIndex);

        String getLabelText(String id, int paragraphIndex);
    }

    /**
     * Passed into RenderableParams in onDraw so the renderables can reach this view.
     */
    public interface RenderCallback {
        BaseUbbView2 getView();
    }

    public UbbDelegate delegate;
    /**
     * Cached size from the last layout; null forces onMeasure to lay the paragraph out again. The
     * size and spacing setters null it on change, while setTextColor and setTypeface do not, so
     * those alone take effect only at the next relayout.
     */
    public BlankBounds measuredBounds;

    /**
     * ClickRegion entries that onTouchEvent tests in order; onDraw empties it before the lines
     * render.
     */
    public ArrayList clickRegions = new ArrayList();

    /**
     * The canvas of the current draw, returned by getCanvas.
     */
    public Canvas canvas;

    public Typeface typeface;
    public float textSize;
    public int textColor;
    public float lineSpace;
    public float paragraphSpaceBefore;

    /**
     * Position of this paragraph: the rank in each draw's LayoutMetrics, the key in
     * linesPerParagraph and the index passed with click callbacks.
     */
    public int index;
    /**
     * Without a delegate the indents fall back to PADDING_SMALL before and MARGIN_SMALL after;
     * getUbbController has no such fallback and needs the delegate.
     */
    public IndentSource indentSource = new IndentSource()
    {
        @Override
        public final float getIndentAfter()
        {
            return BaseUbbView2.this.delegate != null ? ((BaseUbbView)((BaseUbbViewDelegate)BaseUbbView2.this.delegate).baseUbbView).getIndentAfter()
                    : LayoutDimens.MARGIN_SMALL;
        }

        @Override
        public final float getIndentBefore()
        {
            return BaseUbbView2.this.delegate != null ? ((BaseUbbView)((BaseUbbViewDelegate)BaseUbbView2.this.delegate).baseUbbView).getIndentBefore()
                    : LayoutDimens.PADDING_SMALL;
        }

        @Override
        public final UbbTouchHandler2 getUbbController()
        {
            return ((BaseUbbView)((BaseUbbViewDelegate)BaseUbbView2.this.delegate).baseUbbView).getUbbController();
        }

        @Override
        public final BaseUbbView2 getView()
        {
            return BaseUbbView2.this;
        }
    };
    public RenderCallback renderCallback = new RenderCallback()
    {
        @Override
        public final BaseUbbView2 getView()
        {
            return BaseUbbView2.this;
        }
    };
    /**
     * Width the cached bounds were computed for; any other width offered to onMeasure triggers a
     * new layout.
     */
    public int cachedWidth;

    public Paragraph paragraph;
    public UbbFormat format;

    public BaseUbbView2(Context context)
    {
        super(context);
    }

    public void setTextColor(int color)
    {
        this.textColor = color;
    }

    public void setTypeface(Typeface typeface)
    {
        this.typeface = typeface;
    }

    public void setTextSize(float size)
    {
        // Only a real change drops the cached bounds, so setting the same size again keeps the
        // current layout; setLineSpace and setParagraphSpaceBefore follow the same rule.
        if (textSize != size)
        {
            measuredBounds = null;
        }

        textSize = size;
    }

    public void setLineSpace(float space)
    {
        if (lineSpace != space)
        {
            measuredBounds = null;
        }

        lineSpace = space;
    }

    public void setParagraphSpaceBefore(float size)
    {
        if (paragraphSpaceBefore != size)
        {
            measuredBounds = null;
        }

        paragraphSpaceBefore = size;
    }

    /**
     * Shared by every layout pass; onMeasure resets its typeface, size and colour before each
     * doLayout.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public final void onDraw(Canvas canvas)
    {
        this.canvas = canvas;
        // Hit areas from the previous draw are dropped so a touch cannot match a region from an
        // older layout.
        this.clickRegions.clear();

        LayoutMetrics metrics = new LayoutMetrics();

        // rank carries the paragraph index and tier, set per line below, the line index, so each
        // line gets its own position in the shared metrics.
        metrics.rank = this.index;

        RenderableParams params = RenderableParams.newInstance()
                .setCanvas(canvas)
                .setUbbPosition(metrics)
                .setScreenPortrait(DensityUtils.isScreenPortrait(this.getContext()))
                .setDelegate(this.renderCallback);

        Paragraph para = paragraph;
        // Relies on the lines built by onMeasure. spaceBefore2 is the running top of each line:
        // with spaceBefore 8, line heights 20 and 24 and lineSpace 4, the lines start at y 8 and
        // 32.
        float spaceBefore2 = para.spaceBefore;
        // The totals are reset so repeated draws don't add the advances on top of the previous
        // draw's sums.
        para.totalAdvanceX = 0;
        para.totalAdvanceY = 0;
        for (int i = 0; i < para.lines.size(); ++i)
        {
            BlockLayoutGroup line = (BlockLayoutGroup) para.lines.get(i);
            BlankBounds lineBounds = line.getRenderer();
            float lineSpacing = para.lineSpace;
            float startX = 0;
            // alignment 1 centres the line, 2 aligns it to the right
            if (para.alignment == 1)
            {
                startX = (para.width - lineBounds.width) / 2;
            } else if (para.alignment == 2)
            {
                startX = para.width - lineBounds.width;
            }
            params.getUbbPosition().tier = i;
            // One params object serves every line; x, y and a fresh BlankBounds are overwritten
            // before each setParams.
            params.setX(startX).setY(spaceBefore2).setfRect(new BlankBounds());
            line.spacing = startX;
            line.setParams(params);
            spaceBefore2 += lineBounds.height + lineSpacing;
            para.totalAdvanceX += line.advanceX;
            para.totalAdvanceY += line.advanceY;
        }

        // After the lines render, the owning BaseUbbView receives this paragraph's index through
        // onParagraphClicked whenever a delegate is set.
        if (this.delegate != null)
        {
            BaseUbbViewDelegate delegate = (BaseUbbViewDelegate)this.delegate;

            int index = this.getIndex();
            ((BaseUbbView)delegate.baseUbbView).onParagraphClicked(index);
        }
        // Both flags become true on each draw; only beenDraw can be reset, through setBeenDraw.
        this.drawn = true;
        this.beenDraw = true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int modeX = MeasureSpec.getMode(widthMeasureSpec);
        int sizeX = MeasureSpec.getSize(widthMeasureSpec);

        // A zero width skips layout, leaves the cache untouched and measures with the View
        // defaults.
        if (sizeX == 0)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // lines still available after the paragraphs before this one
        int paragraphIndex = this.getIndex();
        BaseUbbViewDelegate ubbDelegate = (BaseUbbViewDelegate) this.delegate;
        int linesLeft = ubbDelegate.baseUbbView.maxLines;
        // Paragraphs with no recorded count subtract 0. With maxLines 10 and earlier paragraphs of
        // 3 and 4 lines, linesLeft is 3; exactly 0 hides this view.
        for (int i = 0; i < paragraphIndex; i++)
        {
            linesLeft -= ubbDelegate.linesPerParagraph.get(i, 0);
        }
        if (linesLeft == 0)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            super.setVisibility(View.GONE);
            return;
        }

        // Layout reruns only when a setter dropped the cache or the offered width differs from
        // cachedWidth.
        if (this.measuredBounds == null || sizeX != cachedWidth)
        {
            // Typeface.create with NORMAL keeps the family of the set typeface in normal style; a
            // null typeface yields the default family.
            this.paint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
            this.paint.setTextSize(this.textSize);
            this.paint.setColor(this.textColor);

            // These values are copied into the paragraph because the line-building and draw code
            // read them from there, not from the view.
            this.paragraph.lineSpace = this.lineSpace;
            this.paragraph.spaceBefore = this.paragraphSpaceBefore;
            this.paragraph.width = sizeX;
            this.paragraph.context = this.getContext();

            doLayout(paragraph,
                    paint,
                    indentSource,
                    linesLeft,
                    format);

            Paragraph para = this.paragraph;
            float width = 0;
            float height = para.spaceBefore;
            for (int i = 0; i < para.lines.size(); ++i)
            {
                BlockLayoutGroup line = (BlockLayoutGroup) para.lines.get(i);
                BlankBounds box = line.getRenderer();
                width = Math.max(width, box.width);
                height += box.height + para.lineSpace;
            }

            // A centred paragraph reports its full width so the centring offset computed in onDraw
            // stays inside the view; other alignments report the widest line.
            float boundsWidth = para.alignment == 1 ? para.width : width;

            this.measuredBounds = new BlankBounds(0, 0, boundsWidth, height);
            cachedWidth = sizeX;

            // Recorded only when layout reruns; later paragraphs subtract this count in their own
            // onMeasure.
            int index = this.getIndex();
            int numLines = this.paragraph.lines.size();
            ((BaseUbbViewDelegate) this.delegate).linesPerParagraph.put(index, numLines);
        }

        // In THUMBNAIL mode the trailing lineSpace is removed, so 60 with lineSpace 4 becomes 56;
        // the result is truncated to int and applied EXACTLY, while the width keeps the offered
        // mode.
        float height2 = (int) (this.measuredBounds.height + ((((BaseUbbViewDelegate)this.delegate).baseUbbView).displayMode == BaseUbbView.DisplayMode.THUMBNAIL ? -lineSpace : 0));
        super.onMeasure(MeasureSpec.makeMeasureSpec(sizeX, modeX),
                MeasureSpec.makeMeasureSpec((int) height2, MeasureSpec.EXACTLY));
    }

    /**
     * Fills paragraph2.lines from its elements. A null from newLine or appendStyledText is taken
     * as running out of lines, and layout stops there.
     */
    private void doLayout(
            Paragraph paragraph2,
            Paint paintForRender,
            IndentSource indentSource,
            int linesLeft,
            UbbFormat format)
    {
        boolean isOverflowed = false;

        // With no elements the lines list is left as it is.
        if (!CommonUtils3.isCollectionEmpty(paragraph2.elements))
        {
            paragraph2.indentBefore = indentSource.getIndentBefore();
            paragraph2.indentAfter = indentSource.getIndentAfter();

            // Lines are rebuilt from scratch on every layout.
            paragraph2.lines.clear();

            // a paragraph starting with a table is expected to hold only tables
            if (paragraph2.elements.get(0) instanceof ValueList)
            {
                ArrayList items = paragraph2.elements;

                // step 1. convert the tables into composites
                ArrayList items2 = new ArrayList();
                for (int i = 0; i < items.size();++i)
                {
                    // Non-table items are logged and dropped, and tables with empty values are
                    // skipped, so items2 holds only non-empty composites.
                    if (!(items.get(i) instanceof ValueList))
                    {
                        LogUtils.logError(paragraph2, "there should be all FTable elements");
                    }
                    else
                    {
                        ValueList table = (ValueList)items.get(i);
                        if (!CommonUtils3.isCollectionEmpty(table.values))
                        {
                            items2.add(new CompositeRenderable(table, paintForRender, paragraph2.context, indentSource));
                        }
                    }
                }

                // step 2. with more than two tables left, put up to four on a line if each fits
                // a quarter of the width; else try two halves, else one per line
                float wholeWidth = paragraph2.width - indentSource.getIndentBefore() - indentSource.getIndentAfter();
                // wholeWidth is the paragraph width less both indents: 400 wide with indents 10
                // and 10 gives 380, a quarter of 95 and a half of 190.
                while (items2.size() > 0)
                {
                    BlockLayoutGroup newLine = paragraph2.newLine(paintForRender, linesLeft, format);
                    if (newLine == null)
                    {
                        isOverflowed = true;
                        break;
                    }

                    if (items2.size() > 2)
                    {
                        // With three tables left checkLimit is 3; if each fits in 95 all three are
                        // stretched to 95 and share one line. getWidth gets true for every checked
                        // table but the last.
                        float maxWidth = (float)(wholeWidth/4);
                        boolean fixed = false;
                        int checkLimit = items2.size() < 4 ? items2.size() : 4;
                        for (int i = 0; i < checkLimit; i++)
                        {
                            // Here fixed means one table is too wide for a quarter, so the line
                            // falls back to the half-width rule below.
                            if (((CompositeRenderable)items2.get(i)).getWidth(i != checkLimit - 1) > maxWidth)
                            {
                                fixed = true;
                                break;
                            }
                        }

                        if (!fixed)
                        {
                            for (int i = 0; i < checkLimit; ++i)
                            {

                                ((CompositeRenderable)items2.get(0)).getRenderer().width = maxWidth;
                                // remove(0) always takes the next table, so items2 is drained in
                                // order.
                                newLine.addChild((BaseUbbRenderable)items2.remove(0));
                            }
                            paragraph2.lines.add(newLine);
                            continue;
                        }
                    }

                    // two tables per line, each in half of the width
                    float maxWidth = (float)(wholeWidth/2);
                    boolean fixed = false;
                    // The first table is measured with getWidth(true) and stretched to half if it
                    // fits; if it was the last table, its line is stored and the loop ends.
                    if (((CompositeRenderable)items2.get(0)).getWidth(true) <= maxWidth)
                    {
                        ((CompositeRenderable)items2.get(0)).getRenderer().width = maxWidth;
                        newLine.addChild((BaseUbbRenderable)items2.remove(0));
                        if (items2.size() == 0)
                        {
                            paragraph2.lines.add(newLine);
                            break;
                        }
                        fixed = true;
                    }

                    if (fixed)
                    {
                        // The second table, measured with getWidth(false), joins the first if it
                        // fits in half; otherwise the one-table line is stored and a fresh line is
                        // opened for it.
                        if (((CompositeRenderable)items2.get(0)).getWidth(false) <= maxWidth)
                        {
                            ((CompositeRenderable)items2.get(0)).getRenderer().width = maxWidth;
                            newLine.addChild((BaseUbbRenderable)items2.remove(0));
                            paragraph2.lines.add(newLine);
                            continue;
                        }

                        paragraph2.lines.add(newLine);
                        newLine = paragraph2.newLine(paintForRender, linesLeft, format);
                        if (newLine == null)
                        {
                            isOverflowed = true;
                            break;
                        }
                    }

                    // A table wider than half but within wholeWidth gets a line of its own at its
                    // own width.
                    if (((CompositeRenderable)items2.get(0)).getWidth(false) <= wholeWidth)
                    {
                        newLine.addChild((BaseUbbRenderable)items2.remove(0));
                        paragraph2.lines.add(newLine);
                        continue;
                    }

                    // too wide for one line: lay out its text instead
                    CompositeRenderable composite = (CompositeRenderable)items2.remove(0);
                    // A table wider than the whole line is laid out as flowing text from its
                    // values; appendStyledText returns the line to keep filling, possibly a new
                    // one.
                    for (StyledText text : (ArrayList<StyledText>) composite.source.values)
                    {
                        newLine = paragraph2.appendStyledText(newLine, text, paintForRender, linesLeft, format, indentSource);
                        if (newLine == null)
                        {
                            break;
                        }
                    }
                    if (newLine == null)
                    {
                        isOverflowed = true;
                        break;
                    }
                    paragraph2.lines.add(newLine);
                }

                // Only an overflow falls through to the element-by-element pass below, which adds
                // to the lines already built.
                if (!isOverflowed)
                {
                    return;
                }
            }

            // normal way
            BlockLayoutGroup newLine = paragraph2.newLine(paintForRender, linesLeft, format);
            // If not even a first line is available, nothing more is laid out.
            if (newLine != null)
            {
                float wholeWidth = paragraph2.width - indentSource.getIndentBefore() - indentSource.getIndentAfter();
                Iterator iterator = paragraph2.elements.iterator();
                while (true)
                {
                    if (!iterator.hasNext())
                    {
                        // The line in progress is kept only if it holds something, so no empty
                        // trailing line is added.
                        if (newLine.children.size() > 0)
                        {
                            paragraph2.lines.add(newLine);
                        }
                        break;
                    }
                    DependencyHolder element = (DependencyHolder) iterator.next();
                    if (element instanceof StyledText)
                    {
                        // A text run may span several lines; the returned line is the one to keep
                        // filling.
                        newLine = paragraph2.appendStyledText(newLine, (StyledText)element, paintForRender, linesLeft, format, indentSource);
                        if (newLine == null)
                        {
                            break;
                        }
                    }
                    else
                    {
                        if (element instanceof FigureDependency)
                        {
                            FigureDependency img = (FigureDependency)element;

                            UbbRenderableSpan imageRenderer = new UbbImageSpan(img, wholeWidth, indentSource, paintForRender, paragraph2.context);
                            // The image wraps only when the line already has children and
                            // measureRemaining reports less room than its width; on an empty line
                            // it is added whatever its width. With 50 left and an image 80 wide,
                            // the line is stored and a new one begins.
                            if (newLine.children.size() > 0 && paragraph2.measureRemaining(paragraph2.width, newLine) < imageRenderer.getRenderer().width)
                            {
                                paragraph2.lines.add(newLine);
                                newLine = paragraph2.newLine(paintForRender, linesLeft, format);
                                if (newLine == null)
                                {
                                    break;
                                }
                            }

                            newLine.addChild(imageRenderer);
                        }
                        else if (element instanceof LabeledPoint)
                        {
                            LabeledPoint labelData = (LabeledPoint)element;

                            UbbRenderableSpan labelDrawable = new TextStyleRenderable(labelData, wholeWidth, indentSource, paintForRender);
                            // Labels follow the same wrap rule as images.
                            if (newLine.children.size() > 0 && paragraph2.measureRemaining(paragraph2.width, newLine) < labelDrawable.getRenderer().width)
                            {
                                paragraph2.lines.add(newLine);
                                newLine = paragraph2.newLine(paintForRender, linesLeft, format);
                                if (newLine == null)
                                {
                                    break;
                                }
                            }

                            newLine.addChild(labelDrawable);
                        }
                        else if (element instanceof DefaultTaskBase)
                        {
                            DefaultTaskBase spacing = (DefaultTaskBase)element;
                            // Only Insets2 spacings are placed; any other DefaultTaskBase ends the
                            // loop at once, leaving later elements and the line in progress out.
                            if (spacing instanceof Insets2)
                            {
                                UbbBaseDrawable spacingRenderable = new TextItemContext((Insets2)spacing, wholeWidth, indentSource, paintForRender);
                                if (newLine.children.size() > 0 && paragraph2.measureRemaining(paragraph2.width, newLine) < spacingRenderable.getRenderer().width)
                                {
                                    paragraph2.lines.add(newLine);
                                    newLine = paragraph2.newLine(paintForRender, linesLeft, format);
                                    if (newLine == null)
                                    {
                                        break;
                                    }
                                }

                                newLine.addChild(spacingRenderable);
                            }
                            else
                            {
                                break;
                            }
                        }
                        else if (element instanceof SimpleItem)
                        {
                            SimpleItem symbol = (SimpleItem)element;

                            // The bitmap comes from the owning BaseUbbView by name and count, then
                            // follows the same wrap rule as images.
                            BitmapRenderable symbolRenderable = new BitmapRenderable(((BaseUbbView)((BaseUbbViewDelegate)BaseUbbView2.this.delegate).baseUbbView).loadImage(symbol.name, symbol.count), paintForRender);
                            if (newLine.children.size() > 0 && paragraph2.measureRemaining(paragraph2.width, newLine) < symbolRenderable.getRenderer().width)
                            {
                                paragraph2.lines.add(newLine);
                                newLine = paragraph2.newLine(paintForRender, linesLeft, format);
                                if (newLine == null)
                                {
                                    break;
                                }
                            }

                            newLine.addChild(symbolRenderable);
                        }
                        else if (element instanceof DefaultNode)
                        {
                            // A DefaultNode forces a break: the current line is stored even when
                            // empty and a new one begins.
                            paragraph2.lines.add(newLine);
                            newLine = paragraph2.newLine(paintForRender, linesLeft, format);
                            if (newLine == null)
                            {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();
        // Regions are tested in list order, and the first one containing the point takes the event
        // whatever the action.
        Iterator it = this.clickRegions.iterator();
        while (it.hasNext())
        {
            ClickRegion r = (ClickRegion)it.next();
            if (r.bounds.contains(x, y))
            {
                int action = event.getAction();
                boolean clicked = false;
                // DOWN marks the region pressed; UP fires onElementClicked with this index and the
                // region's element only if it was pressed; other actions inside a region are
                // consumed without effect.
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        r.pressed = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (r.pressed)
                        {
                            clicked = true;
                        }
                        break;
                }

                if (clicked)
                {
                    ((BaseUbbView)((BaseUbbViewDelegate)this.delegate).baseUbbView).onElementClicked(this.index, r.element);
                }
                return true;
            }
        }
        // Touches outside every region go to the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * Both set to true by each onDraw.
     */
    public boolean drawn = false;
    public boolean beenDraw = false;

    public Canvas getCanvas() {
        return canvas;
    }

    public UbbDelegate getDelegate() {
        return delegate;
    }

    public UbbFormat getFormat() {
        return format;
    }

    public int getIndex() {
        return index;
    }

    public float getLineSpace() {
        return lineSpace;
    }

    public Paragraph getParagraph() {
        return paragraph;
    }

    public float getParagraphSpaceBefore() {
        return paragraphSpaceBefore;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setBeenDraw(boolean beenDraw) {
        this.beenDraw = beenDraw;
    }

    public void setDelegate(UbbDelegate delegate) {
        this.delegate = delegate;
    }

    public void setFormat(UbbFormat format) {
        this.format = format;
    }

    /**
     * Must be set before measuring, since it keys linesPerParagraph and bounds which earlier
     * counts are subtracted.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Must be set before a measure with non-zero width; onDraw then reads the lines that measure
     * built.
     */
    public void setParagraph(Paragraph paragraph) {
        this.paragraph = paragraph;
    }
}
