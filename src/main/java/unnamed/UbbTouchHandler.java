/*
 * Touch layer for a UbbView that hit-tests four nullable item lists and sizes their inline slots.
 * onTouchEvent checks the touch against the input blanks and stores the outcome in pressed.
 * focusItemsAt then reads that flag, so it depends on an earlier onTouchEvent for the same
 * gesture. computeLineHeight and computeItemHeight derive pixel sizes from the paint's text size
 * and the slot's fields. Scrolling and zooming are declined, and the other view events are
 * ignored.
 */
package unnamed;

import android.view.MotionEvent;

import com.zensazo.android.common.ubb.renderer.FFormulaScript;
import com.zensazo.android.common.ubb.view.UbbView;

import java.util.ArrayList;
import java.util.Iterator;

public final class UbbTouchHandler
    extends UbbTouchBase
{

    /**
     * Any of these lists may be null, and onTouchEvent then treats it as empty. computeItemHeight
     * indexes them by slot.left.
     */
    public ArrayList<FillBlankView> inputItems;
    public ArrayList<BlankView> choiceItems;
    public ArrayList<FFormulaScript> formulaItems;
    public ArrayList<CompositeQuestionView> groupItems;
    /**
     * Rewritten on every onTouchEvent call; it is true only when the shifted point lay inside an
     * input blank's bounds.
     */
    public boolean pressed;
    /**
     * Four dp in pixels, added on each side of a slot in computeItemHeight.
     */
    public static final int padding = DensityUtils.dpToPx(4F);

    public UbbTouchHandler(UbbView view)
    {
        super(view);
    }

    @Override
    public final int getLayerOrder()
    {
        return 10;
    }

    @Override
    public final void onSizeChanged(int i, int j)
    {
    }

    @Override
    public final void onSelectionChanged(DependencyHolder dependencyholder)
    {
    }

    @Override
    public final void onLayoutChanged()
    {
    }

    @Override
    public final void onPageChanged(int i)
    {
    }

    @Override
    public final void onItemChanged(int i)
    {
    }

    @Override
    public final boolean isScrollable()
    {
        return false;
    }

    @Override
    public final boolean isZoomable()
    {
        return false;
    }

    @Override
    public final void onDragStart(float f, float f1)
    {
    }

    @Override
    public final void onDragMove(float f, float f1, boolean flag)
    {
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent, LayoutMetrics layoutmetrics)
    {
        // Shifts the touch point by the UbbTouchHandler2 spacing offsets before comparing it with
        // item bounds.
        float f = motionevent.getX() - UbbTouchHandler2.LARGE_SPACING;
        float f1 = motionevent.getY() - UbbTouchHandler2.SMALL_SPACING;
        boolean flag = false;
        if (inputItems != null)
        {
            Iterator iterator = inputItems.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FillBlankView fillblankview = (FillBlankView)iterator.next();
                if (fillblankview.getBound() != null && fillblankview.getBound().contains(f, f1))
                {
                    flag = true;
                    break;
                }
            } while (true);
        }
        // The flag is stored even when false, so a miss clears the previous gesture's result. A
        // hit consumes the event.
        pressed = flag;
        if (pressed)
        {
            CommonUtils5.resetPopupHandlers();
            return true;
        }
        boolean flag1 = false;
        if (choiceItems != null)
        {
            Iterator iterator1 = choiceItems.iterator();
            do
            {
                if (!iterator1.hasNext())
                {
                    break;
                }
                BlankView blankview = (BlankView)iterator1.next();
                if (blankview.getBound() != null && blankview.getBound().contains(f, f1))
                {
                    flag1 = true;
                    break;
                }
            } while (true);
        }
        if (flag1)
        {
            return false;
        }
        if (formulaItems != null)
        {
            Iterator iterator2 = formulaItems.iterator();
            do
            {
                if (!iterator2.hasNext())
                {
                    break;
                }
                FFormulaScript fformulascript = (FFormulaScript)iterator2.next();
                if (fformulascript.getBound() != null && fformulascript.getBound().contains(f, f1))
                {
                    return false;
                }
            } while (true);
        }
        return false;
    }

    @Override
    public final boolean focusItemsAt(float f, float f1)
    {
        // onTouchEvent sets pressed to true only when inputItems is non-null, which is why no null
        // check comes before this loop.
        if (pressed)
        {
            for (Iterator iterator = inputItems.iterator(); iterator.hasNext();)
            {
                FillBlankView fillblankview = (FillBlankView)iterator.next();
                if (fillblankview.getBound() != null && fillblankview.getBound().contains(f, f1))
                {
                    // There is no break, so every blank that contains the point gets requestFocus,
                    // not just the first.
                    fillblankview.requestFocus();
                }
            }

            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Multiplies the text size by 3 when slot.bottom is 2, by 2.3 when it is 3, and by 1.8
     * otherwise, then truncates. A text size of 20 gives 60, 46 or 36. Negative results clamp to
     * 0.
     */
    public final int computeLineHeight(TextItemContext textitemcontext)
    {
        int i;
        switch (textitemcontext.slot.bottom)
        {
        case 2:
            i = (int)(textitemcontext.paint.getTextSize() * 3F);
            break;

        case 3:
            i = (int)(textitemcontext.paint.getTextSize() * 2.3F);
            break;

        default:
            i = (int)(textitemcontext.paint.getTextSize() * 1.8F);
            break;
        }
        if (i < 0)
        {
            return 0;
        } else
        {
            return i;
        }
    }

    /**
     * slot.bottom picks the list (0 input, 1 choice, 2 formula, anything else group). slot.left is
     * the index in that list, slot.top is the child within a group, and slot.right is the
     * character count.
     */
    public final int computeItemHeight(TextItemContext textitemcontext)
    {
        int length = textitemcontext.slot.right;
        int type = textitemcontext.slot.bottom;
        QuestionView obj;
        if (type == 0)
        {
            obj = (QuestionView)CommonUtils3.getOrNull(inputItems, textitemcontext.slot.left);
        } else if (type == 1)
        {
            obj = (QuestionView)CommonUtils3.getOrNull(choiceItems, textitemcontext.slot.left);
        } else if (type == 2)
        {
            obj = (QuestionView)CommonUtils3.getOrNull(formulaItems, textitemcontext.slot.left);
        } else
        {
            CompositeQuestionView group = (CompositeQuestionView)CommonUtils3.getOrNull(groupItems, textitemcontext.slot.left);
            obj = (CandidateBlankView)group.children.get(textitemcontext.slot.top);
        }
        int i1;
        if (obj instanceof CandidateBlankView)
        {
            // Candidate blanks ignore the character count; a text size of 20 gives 46 plus padding
            // on both sides.
            int j = (int)(textitemcontext.paint.getTextSize() * 2.3F);
            i1 = padding * 2 + j;
        } else
        {
            // room for the question number and its separator when it is shown
            float chars = obj.isShowIndex() ? length + (String.valueOf(obj.getQuestionIndex() + 1).length() + 1) : length;
            // Truncation happens before the integer halving. With length 4 and question index 9,
            // the shown number is 10, so chars is 4+2+1=7, and a text size of 30 gives 210/2 =
            // 105.
            int j = (int)(textitemcontext.paint.getTextSize() * chars) / 2;
            i1 = FillBlankView.blankPadding * 5 + j + padding * 2;
        }
        // k reserves both horizontal margins plus 1.7 times the small padding and margin, rounded
        // up. The result is clamped to the range 0 to screenWidth minus k, with negatives checked
        // first.
        int k = DensityUtils.getDimen(R.dimen.ytkubb_margin_h) * 2 + (int)Math.ceil((LayoutDimens.PADDING_SMALL + LayoutDimens.MARGIN_SMALL) * 1.7F);
        int maxSize = AppConstants.screenWidth - k;
        if (i1 < 0)
        {
            return 0;
        }
        if (i1 > maxSize)
        {
            return maxSize;
        } else
        {
            return i1;
        }
    }
}
