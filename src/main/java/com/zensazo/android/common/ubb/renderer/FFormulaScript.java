/*
 * Draws one or more LaTeX formula lines as an answer blank. Each index of the parallel nodes,
 * bitmaps and pending lists is one line. renderLatex hands the line sources to
 * FormulaRenderTask.executor, and its callback stores the decoded bitmaps and posts a
 * LayoutRunnable. onMeasure and onDraw size and place the stacked lines from those bitmaps, using
 * blankHeight for lines without one, with a brace before multi-line content and a blinking cursor
 * line after the last entry. The solution flag switches both the background and the source
 * renderLatex draws. The three lists must stay equal in length, since each index is read from all
 * of them.
 */
package com.zensazo.android.common.ubb.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zensazo.android.common.ape.tex.node.GrammarTreeNode;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BlankBounds;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.DecodeAllTask;
import unnamed.DensityUtils;
import unnamed.DrawableIds2;
import unnamed.FormulaKeyboardDialog;
import unnamed.FormulaRenderTask;
import unnamed.FormulaScriptClickListener;
import unnamed.PreferenceConfig;
import unnamed.QuestionView;
import unnamed.SmsCallback;
import unnamed.TexParser;

public class FFormulaScript extends View implements SmsCallback, QuestionView {

    /**
     * The same inset is set on all four sides in the constructor; centring, clipping and right
     * alignment all subtract it.
     */
    public static final int padding = DensityUtils.dpToPx(2.0f);
    public Drawable braceDrawable;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; this paint only draws the cursor line, and onDraw resets
     * its colour on every pass.
     */
    public Paint paint = new Paint(1);
    public int formulaSpacing = 0;
    public boolean rightAligned;
    public boolean disabled;
    public boolean solution;
    public String solutionText;
    /**
     * Height in pixels given to a line that has no bitmap; setFontSize later sets it to the new
     * font size.
     */
    public int blankHeight = DensityUtils.spToPx(PreferenceConfig.getInstance().fontSize);
    public float fontSize = DensityUtils.spToPx(PreferenceConfig.getInstance().fontSize);
    public FormulaKeyboardDialog scriptKeyboard;
    public boolean cursorOn = false;
    public int questionIndex;
    public BlankBounds bound;
    /**
     * Entry i holds a line's parsed formula, its rendered image and whether it still awaits
     * rendering; a null node is an empty line, whose bitmap renderLatex clears.
     */
    public ArrayList<GrammarTreeNode> nodes = new ArrayList();
    public ArrayList<Bitmap> bitmaps = new ArrayList();
    public ArrayList<Boolean> pending = new ArrayList();
    // Toggles the cursor line every 500 ms.
    public Runnable blinkRunnable = new Runnable() {
        @Override
        public final void run() {
            FFormulaScript.this.cursorOn = !FFormulaScript.this.cursorOn;
            FFormulaScript.this.invalidate();
            // Because each run schedules the next, a single post starts an endless
            // toggle-and-redraw cycle.
            FFormulaScript.this.postDelayed(this, 500L);
        }
    };

    public FFormulaScript(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FFormulaScript(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        setPadding(padding, padding, padding, padding);
        braceDrawable = getResources().getDrawable(DrawableIds2.ytkubb_left_brace);
        // Seeds one empty line so the three lists start equal in length; this must come before
        // updateBackground, which reads nodes.get(0).
        nodes.add(null);
        bitmaps.add(null);
        pending.add(false);
        setOnClickListener(new FormulaScriptClickListener(this));
        updateBackground();
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public BlankBounds getBound() {
        return this.bound;
    }

    @Override
    public void setBound(BlankBounds bounds) {
        this.bound = bounds;
        // Placed over its blank, it shows, as the other blank views do.
        if (bounds != null) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public int getQuestionIndex() {
        return this.questionIndex;
    }

    @Override
    public void setQuestionIndex(int i) {
        this.questionIndex = i;
    }

    @Override
    public final boolean isFormula() {
        return true;
    }

    @Override
    public final boolean isPlainText() {
        return false;
    }

    public int getBlankIndex() {
        return 0;
    }

    public void setBlankIndex(int blankIndex) {

    }

    @Override
    public void setShowIndex(boolean b) {

    }

    @Override
    public final void updateBackground() {
        // The solution look wins over the others; the input look appears once the first line has a
        // formula or the view is right-aligned, and the empty blank look otherwise.
        if (this.disabled || this.solution) {
            this.getThemePlugin().setBackground(this, DrawableIds2.ytkubb_shape_solution);
        } else if (this.rightAligned || this.nodes.get(0) != null) {
            this.getThemePlugin().setBackground(this, DrawableIds2.ytkubb_shape_input);
        } else {
            this.getThemePlugin().setBackground(this, DrawableIds2.ytkubb_shape_blank);
        }
    }

    @Override
    public void setDisable(boolean disable) {
        this.disabled = disable;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setFormulaSpacing(int spacing) {
        this.formulaSpacing = spacing;
    }

    public void setScriptKeyboard(FormulaKeyboardDialog keyboard) {
        this.scriptKeyboard = keyboard;
    }

    @Override
    public final void showSolution(String text, int fontSize) {
        this.solution = true;
        this.solutionText = text;
        this.updateBackground();
        // The flag passed here has no effect, because in solution mode renderLatex ignores it and
        // renders solutionText alone.
        this.renderLatex(true);
    }

    @Override
    public final void onSent() {
        updateBackground();
    }

    @Override
    public final boolean canRetry() {
        return ThemeUtils.isThemeAware(getContext());
    }

    @Override
    public final void setAnswer(String answer, int state) {
        showSolution(answer, (int) this.fontSize);
    }

    @Override
    public final void setFontSize(float fontSize) {
        // blankHeight follows the font size so empty lines stay as tall as text, and the forced
        // re-render resizes every existing formula.
        this.blankHeight = (int) fontSize;
        this.fontSize = fontSize;
        this.renderLatex(true);
    }

    public String getTextValue() {
        // A null last entry is an empty trailing line and is dropped. For example, two entries
        // with the second null give the first node's LaTeX, and a single null entry gives an empty
        // string.
        if (this.nodes.get(this.nodes.size() - 1) != null) {
            if (this.nodes.size() == 1) {
                return this.nodes.get(0).toLatex();
            } else {
                return TexParser.toLatex2(this
                        .nodes);
            }
        } else if (this.nodes.size() == 1) {
            return "";
        } else if (this.nodes.size() == 2) {
            return this.nodes.get(0).toLatex();
        } else {
            return TexParser.toLatex2(this.nodes.subList(0, this.nodes.size() - 1));
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        // Under AT_MOST the view wraps its content plus padding; any other mode takes the size
        // from the spec as it is.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = this.getContentHeight() + this.getPaddingTop() + this.getPaddingBottom();
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        int width;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            width = this.getContentWidth() + this.getPaddingLeft() + this.getPaddingRight();
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        this.setMeasuredDimension(width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int childRight;
        super.onDraw(canvas);
        // Blinking changes only the line's visibility, never the layout.
        this.paint.setColor(this.cursorOn ? Color.BLUE : Color.TRANSPARENT);
        canvas.save();
        // The padded box, widened by one pixel on each side, stops content that is shifted left or
        // up from drawing into the padding.
        canvas.clipRect(this.getDrawableArea());
        // Right-aligned mode measures the last line, adding the brace when there are several
        // lines. If that width exceeds the available width n, the content shifts left so the line
        // ends at the right padding edge. Example: paddingLeft 5, n 100 and width 140 give x = 5 -
        // 140 + 100 = -35, so the line ends at 105.
        if (this.rightAligned) {
            childRight = this.braceDrawable.getIntrinsicWidth();
            final ArrayList<Bitmap> bitmaps = this.bitmaps;
            final int index = bitmaps.size() - 1;
            final Bitmap bitmap = bitmaps.get(index);
            if (bitmap != null) {
                if (this.bitmaps.size() > 1) {
                    childRight += bitmap.getWidth();
                } else {
                    childRight = bitmap.getWidth();
                }
            } else if (this.bitmaps.size() <= 1) {
                childRight = 0;
            }
            final int n = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            if (childRight > n) {
                childRight = this.getPaddingLeft() - childRight + n;
            } else {
                childRight = this.getPaddingLeft();
            }
        } else {
            childRight = this.getPaddingLeft();
        }
        final int n2 = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        int n3 = 0;
        final int contentHeight = this.getContentHeight();
        // Taller content starts at the top, or in right-aligned mode has its bottom pinned to the
        // bottom padding edge; shorter content is centred. Example: box 60, content 40 and
        // paddingTop 2 give y = 2 + 10 = 12.
        if (contentHeight > n2) {
            if (this.rightAligned) {
                n3 = this.getPaddingTop() - contentHeight + n2;
            } else {
                n3 = this.getPaddingTop();
            }
        } else {
            n3 = this.getPaddingTop() + (n2 - contentHeight) / 2;
        }
        canvas.translate((float) childRight, (float) n3);
        childRight = 0;
        // The brace appears only for two or more lines, spans the whole content height and pushes
        // every line right by its width.
        if (this.bitmaps.size() > 1) {
            final int contentHeight2 = this.getContentHeight();
            final int intrinsicWidth = this.braceDrawable.getIntrinsicWidth();
            this.braceDrawable.setBounds(0, 0, intrinsicWidth, contentHeight2);
            this.braceDrawable.draw(canvas);
            childRight = intrinsicWidth;
        }
        final ArrayList<Bitmap> bitmaps2 = this.bitmaps;
        final int size = bitmaps2.size();
        int lineTop = 0;
        int lineIndex = 0;
        // Each line moves the next one down by its bitmap height, or blankHeight when empty, plus
        // formulaSpacing. Only the last entry gets the cursor line, at its right edge or, when
        // empty, at its left.
        while (true) {
            final int n5 = lineTop;
            if (lineIndex >= size) {
                break;
            }
            final Bitmap bitmap2 = bitmaps2.get(lineIndex);
            if (bitmap2 != null) {
                canvas.drawBitmap(bitmap2, (float) childRight, (float) n5, null);
                if (lineIndex == bitmaps2.size() - 1) {
                    final float n6 = (float) (bitmap2.getWidth() + childRight);
                    final float n7 = (float) n5;
                    canvas.drawLine(n6, n7, n6, (float) (bitmap2.getHeight() + n5), this.paint);
                }
                lineTop = n5 + (bitmap2.getHeight() + this.formulaSpacing);
            } else {
                if (lineIndex == bitmaps2.size() - 1) {
                    final float n8 = (float) childRight;
                    final float n9 = (float) n5;
                    canvas.drawLine(n8, n9, n8, (float) (this.blankHeight + n5), this.paint);
                }
                lineTop = n5 + (this.blankHeight + this.formulaSpacing);
            }
            lineIndex += 1;
        }
        canvas.restore();
    }

    /**
     * Line heights are summed, using blankHeight for empty lines, with formulaSpacing between
     * lines but not after the last. Example: heights 30 and 40 with spacing 8 give 78.
     */
    private int getContentHeight() {
        int n = 0;
        for (int i = 0; i < this.bitmaps.size(); ++i) {
            n += ((this.bitmaps.get(i) != null) ? this.bitmaps.get(i).getHeight() : this.blankHeight);
            if (i < this.bitmaps.size() - 1) {
                n += this.formulaSpacing;
            }
        }
        return n;
    }

    /**
     * Takes the widest rendered line plus the brace width, which is added whatever the line count;
     * empty lines add no width.
     */
    private int getContentWidth() {
        int n = 0;
        final Iterator<Bitmap> iterator = this.bitmaps.iterator();
        while (iterator.hasNext()) {
            final Bitmap bitmap = iterator.next();
            if (bitmap != null) {
                n = Math.max(n, bitmap.getWidth());
            }
        }
        return n + this.braceDrawable.getIntrinsicWidth();
    }

    /**
     * With b false only lines marked pending are rendered, while true re-renders every non-null
     * line. list holds the wrapped sources and list2 the slot of each, so the callback's i-th
     * result lands in the right slot.
     */
    public final void renderLatex(final boolean b) {
        final ArrayList<String> list = new ArrayList<String>();
        final ArrayList<Integer> list2 = new ArrayList<Integer>();
        if (!this.solution) {
            for (int i = 0; i < this.nodes.size(); ++i) {
                if (this.nodes.get(i) != null && (this.pending.get(i) || b)) {
                    list.add(CommonUtils3.wrapMath(this.nodes.get(i).toLatex()));
                    list2.add(i);
                } else if (this.nodes.get(i) == null) {
                    this.bitmaps.set(i, null);
                }
            }
        } else if (CommonUtils4.isNotEmpty(this.solutionText)) {
            list.add(CommonUtils3.wrapMath(this.solutionText));
            list2.add(0);
        }
        if (list.size() > 0) {
            FormulaRenderTask.executor.submit(new DecodeAllTask(new FormulaRenderTask(list, (int) this.fontSize) {
                @Override
                public final void onStart() {
                }

                // Failure changes nothing, so the lines stay pending for the next call with b
                // false.
                @Override
                public final void onFailure() {
                }

                @Override
                public final void onSuccess(final String[] array) {
                    for (int i = 0; i < list.size(); ++i) {
                        // Each result is a file path passed to BitmapFactory.decodeFile; a null
                        // decode leaves the slot drawn as an empty line.
                        FFormulaScript.this.bitmaps.set((int) list2.get(i), BitmapFactory.decodeFile(array[i]));
                        FFormulaScript.this.pending.set((int) list2.get(i), false);
                    }
                    // View.post queues the relayout on the view's UI thread, so measuring picks up
                    // the new bitmap sizes.
                    FFormulaScript.this.post(new LayoutRunnable(FFormulaScript.this));
                }
            }));
        } else {
            // With nothing to render a relayout is still needed, since empty lines may just have
            // lost their bitmaps.
            this.requestLayout();
        }
    }

    private Rect getDrawableArea() {
        return new Rect(this.getPaddingLeft() - 1, this.getPaddingTop() - 1, this.getWidth() - this.getPaddingRight() + 1, this.getHeight() - this.getPaddingBottom() + 1);
    }

}
