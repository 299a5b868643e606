/*
 * Handles touches on a text view for marking corrections. It hit-tests the stored correction areas
 * and drives the correction popup handler through its INIT, REFINE, CORRECT and EDIT states. It
 * also keeps each area's start and end layout positions filled in as items change. focusItemsAt
 * relies on currentArea as last set by onTouchEvent to choose between reopening an existing area
 * and starting a new word selection. All popup state is read and written through
 * getCorrectionHandler. onItemChanged turns each area's word index into layout positions by
 * walking papers, lines and elements.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;

import com.zensazo.android.common.ubb.data.annotation.CorrectionArea;
import com.zensazo.android.common.ubb.popup.CorrectionPopup;
import com.zensazo.android.common.ubb.popup.UbbCorrectionHandler;
import com.zensazo.android.common.ubb.popup.UbbPopupHandlerPool;
import com.zensazo.android.common.ubb.util.WordUtils;
import com.zensazo.android.common.ubb.view.BaseUbbView2;
import com.zensazo.android.common.ubb.view.UbbView;
import com.vallenix.android.common.util.CharUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 校正区域的选中与编辑
 */
public final class CorrectionSelectionHandler extends UbbTouchBase {

    /**
     * Passes null to super. view is used by every callback, so it must be available before any
     * of them run.
     */
    protected CorrectionSelectionHandler() {
        super(null);
    }

    public CorrectionSelectionHandler(UbbView view) {
        super(view);
    }
    /**
     * Areas to highlight, each located by a word index. Entries may be null and every loop skips
     * them. Read this through getCorrectionAreas so it is never null.
     */
    public List<CorrectionArea> correctionAreas;
    /**
     * The area hit by the last onTouchEvent, or null.
     */
    public CorrectionArea currentArea;
    /**
     * Runs the helper's fillPosition again on the start and end position of every non-null area,
     * then on the popup handler's two styles if the view is active.
     */
    @Override
    public final void onCancel() {
        // 重新安排纠正区域高亮
        if (!CommonUtils3.isCollectionEmpty(getCorrectionAreas())) {
            for (CorrectionArea area : getCorrectionAreas()) {
                if (area != null) {
                    view.getHelper().fillPosition(area.getUpUbbPosition());
                    view.getHelper().fillPosition(area.getDownUbbPosition());
                }
            }
        }

        if (view.isActive()) {
            view.getHelper().fillPosition(getCorrectionHandler().normalStyle);
            view.getHelper().fillPosition(getCorrectionHandler().pressedStyle);
        }
    }
    @Override
    public final int getLayerOrder() {
        return 200;
    }

    @Override
    public final void onSelectionChanged(DependencyHolder context) {
        // ignored
    }
    @Override
    public final void onLayoutChanged() {
        // ignored
    }
    @Override
    public final boolean isZoomable() {
        return false;
    }
    @Override
    public final boolean isScrollable() {
        return false;
    }

    /**
     * Finds the first non-canceled area under the touch, first with the area's own test on the
     * layout position, then with its fRect. Returns true only when an area is found, and leaves
     * that area in currentArea.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event, LayoutMetrics touchInfo) {
        // Cleared first, so a miss never leaves the previous area selected.
        currentArea = null;
        if (!CommonUtils3.isCollectionEmpty(getCorrectionAreas())) {
            Iterator<CorrectionArea> it = getCorrectionAreas().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CorrectionArea area = it.next();
                if (area != null
                        && area.contains(touchInfo)
                        && !area.isCanceled()) {
                    currentArea = area;
                    break;
                }
            }
        }

        // 未命中时根据区域的FRect筛选
        if (currentArea == null) {
            if (!CommonUtils3.isCollectionEmpty(getCorrectionAreas())) {
                // fRect is compared against the event point shifted by fixed amounts: x minus
                // LARGE_SPACING and y minus SMALL_SPACING.
                float rawX = event.getX() - UbbTouchHandler2.LARGE_SPACING;
                float rawY = event.getY() - UbbTouchHandler2.SMALL_SPACING;
                Iterator<CorrectionArea> it = getCorrectionAreas().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CorrectionArea area = it.next();
                    if (area != null
                            && !area.isCanceled()
                            && area.getfRect() != null
                            && area.getfRect().contains(rawX, rawY)) {
                        currentArea = area;
                        break;
                    }
                }
            }
        }
        return currentArea != null;
    }
    @Override
    public final void onDragMove(float velocityX, float velocityY, boolean z) {
    }
    @Override
    public final void onDragStart(float dx, float dy) {
    }
    /**
     * Only the first argument is used. It becomes offsetB of both styles and the second argument
     * is ignored.
     */
    @Override
    public final void onSizeChanged(int x, int y) {
        UbbCorrectionHandler handler = getCorrectionHandler();
        float offset = x;
        handler.normalStyle.offsetB = offset;
        handler.pressedStyle.offsetB = offset;
    }
    /**
     * There are three outcomes, checked in order. Any non-INIT handler state is closed, with an
     * EDIT state committing its text. Otherwise a tapped existing area is reopened. Otherwise,
     * only while gestureLocked is set, a word under the point starts a new CORRECT selection.
     * Returns whether the tap was consumed.
     */
    @Override
    public final boolean focusItemsAt(float rawX, float rawY) {
        UbbCorrectionHandler.CorrectionHandlerState state = getCorrectionHandler().state;
        // Every non-INIT state ends here and returns true, so a tap while the popup is open only
        // closes it or commits its text.
        if (state != UbbCorrectionHandler.CorrectionHandlerState.INIT) {
            switch (getCorrectionHandler().state) {
                case EDIT: {
                    // 完成编辑动作
                    UbbCorrectionHandler handler = getCorrectionHandler();
                    CorrectionPopup editPopup = handler.contentView;
                    CommonUtils4.hideKeyboard(editPopup.getContext(), editPopup.editBlank);
                    String target = editPopup.editBlank.getText().toString().trim();
                    // Blank input, including input of only spaces, drops the edit and resets the
                    // handler without changing the area.
                    if (CommonUtils4.isBlank(target)) {
                        handler.reset();
                        break;
                    }
                    CorrectionArea selectedArea = handler.correctionArea;
                    if (selectedArea != null) {
                        selectedArea.getOperation();
                        // Runs of whitespace collapse to one space, so " a \t b " is stored as "a
                        // b". The edit box is cleared before reset so the next edit starts empty.
                        // When no area is selected, neither step runs.
                        handler.correctionArea.setTarget(target.trim().replaceAll("\\s+", " "));
                        handler.contentView.editBlank.setText("");
                        handler.reset();
                    }
                    break;
                }
                default:
                    break;
            }
            FocusUtils.clearFocus();
            return true;
        }
        if (currentArea != null && getCorrectionHandler().state == UbbCorrectionHandler.CorrectionHandlerState.INIT) {
            // While the handler is animating, the area is not reopened. Instead its question index
            // is posted as an event, unless the index is -1.
            if (getCorrectionHandler().isAnimating) {
                int questionIndex = currentArea.getQuestionIndex();
                if (-1 != questionIndex) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", questionIndex);
                    EventBus.getInstance().post("error.correction.selected", bundle);
                }
            } else {
                // Reopens the tapped area. The handler takes the area's index and the area itself,
                // and copies its start and end positions into the two styles. It then takes shadow
                // radius, scales and clipping from the view before the view is registered with
                // UbbViewManager.
                getCorrectionHandler().setState(UbbCorrectionHandler.CorrectionHandlerState.REFINE);
                UbbCorrectionHandler handler = getCorrectionHandler();
                CorrectionArea area = currentArea;
                handler.correctionIndex = area.getIndex();
                handler.correctionArea = area;
                handler.normalStyle.copyFrom(area.getUpUbbPosition());
                handler.pressedStyle.copyFrom(area.getDownUbbPosition());
                // first holds the width and height scale values and second the clipping flag, as
                // used below.
                Pair<Pair<Integer, Integer>, Boolean> pairAndBool = view.getBaseXYAndInPanel();

                getCorrectionHandler().setShadowRadius(view.getAboveWrapperHeight());
                getCorrectionHandler().setWidthScale(pairAndBool.first.first);
                getCorrectionHandler().setHeightScale(pairAndBool.first.second);
                getCorrectionHandler().isClippingEnabled = pairAndBool.second;
                UbbViewManager.getInstance().setView(view);
                UbbViewManager.getInstance().secondary = view.getScrollView();
            }
            return true;
        }
        // New selections are made only while gestureLocked is set; otherwise the tap is not
        // consumed.
        if (!view.gestureLocked) {
            return false;
        }
        LayoutMetrics info = view.getHelper().locateAtPoint(rawX, rawY);
        boolean taped = false;
        // A null position, a cleared flagA or a running animation means no selection and a false
        // result.
        if (!getCorrectionHandler().isAnimating	&& info != null && info.flagA) {
            TextLineRenderer lineRenderer = (TextLineRenderer) view.getElementAt(info);
            LayoutMetrics startInfo = info.copy();
            LayoutMetrics endInfo = info.copy();
            String word = CommonUtils4.findWordSpan(lineRenderer, startInfo, endInfo);
            boolean isWord = false;
            // A span counts as a word if it has two or more characters, or if it is a single
            // Chinese character or ASCII letter. Any other single character is rejected.
            if (!CommonUtils4.isBlank(word)) {
                if (word.length() == 1) {
                    char ch = word.charAt(0);
                    if (CharUtils.isChinese(ch) || CharUtils.isAsciiLetter(ch)) {
                        isWord = true;
                    }
                } else {
                    isWord = true;
                }
            }
            if (isWord) {
                // 显示选择框
                getCorrectionHandler().setState(UbbCorrectionHandler.CorrectionHandlerState.CORRECT);
                UbbCorrectionHandler handler = getCorrectionHandler();
                LineBreakLayout helper = view.getHelper();
                // 统计点中位置之前的词数
                int paperIndex = 0;
                int wordIndex = 0;
                // Sums totalAdvanceY over the papers before info.rank, advanceY over the lines
                // before info.tier, and visibilityFlag over the elements before info.group. Each
                // loop leaves its index on the tapped paper, line and element.
                for (; paperIndex < info.rank; paperIndex++) {
                    wordIndex += helper.host.getPaper(paperIndex).getParagraph().totalAdvanceY;
                }
                ArrayList lines = helper.host.getPaper(paperIndex).getParagraph().lines;
                int lineIndex;
                for (lineIndex = 0; lineIndex < info.tier; lineIndex++) {
                    wordIndex += ((BlockLayoutGroup) lines.get(lineIndex)).advanceY;
                }
                ArrayList elements = ((BlockLayoutGroup) lines.get(lineIndex)).children;
                int elementIndex;
                for (elementIndex = 0; elementIndex < info.group; elementIndex++) {
                    wordIndex += ((BaseUbbRenderable) elements.get(elementIndex)).visibilityFlag;
                }
                BaseUbbRenderable element = (BaseUbbRenderable) elements.get(elementIndex);
                if (element instanceof TextLineRenderer) {
                    TextMeasureBuffer text = ((TextLineRenderer) element).text;
                    // Counts the words in the element's text from its start through offset
                    // info.count + 1.
                    wordIndex += WordUtils.countWords(text.chars, text.start, info.count + text.start + 1);
                }
                // The total counts the tapped word, so one is subtracted to get a 0-based index,
                // and 0 stays 0. For example, 10 words on earlier papers, 3 on earlier lines, 2 in
                // earlier elements and 1 in this text give 16, which is stored as 15.
                handler.correctionIndex = wordIndex > 0 ? wordIndex - 1 : wordIndex;
                Pair<Pair<Integer, Integer>, Boolean> pairAndBool = view.getBaseXYAndInPanel();
                getCorrectionHandler().setShadowRadius(view.getAboveWrapperHeight());
                getCorrectionHandler().setWidthScale(pairAndBool.first.first);
                getCorrectionHandler().setHeightScale(pairAndBool.first.second);
                getCorrectionHandler().isClippingEnabled = pairAndBool.second;
                UbbViewManager.getInstance().setView(view);
                UbbViewManager.getInstance().secondary = view.getScrollView();

                // Both styles are seeded from the tapped position, then passed to findWordSpan as
                // start and end, the same way the copies were used for the word test above.
                TextLineRenderer renderer = (TextLineRenderer) view.getElementAt(info);
                UbbCorrectionHandler correctionHandler = getCorrectionHandler();
                correctionHandler.setStyle(info);
                CommonUtils4.findWordSpan(renderer,
                        correctionHandler.normalStyle,
                        correctionHandler.pressedStyle);
                view.onContentReady();
                taped = true;
            }
        }
        return taped;
    }
    @Override
    public final void onPageChanged(int i) {
        // ignored
    }
    /**
     * Fills start and end positions for areas that have neither yet and whose word index lies on
     * papers 0 through offset. It then calls onContentReady once if any area changed, and
     * refreshes the popup layout if the popup is open.
     */
    @Override
    public final void onItemChanged(int offset) {
        if (!CommonUtils3.isCollectionEmpty(getCorrectionAreas())) {
            boolean changed = false;
            for (CorrectionArea area : getCorrectionAreas()) {
                if (area == null) {
                    continue;
                }
                int index = area.getIndex();
                boolean inRange = false;
                // counter is the number of words on papers 0 through offset. For example, papers
                // of 5 and 8 words with offset 1 give 13, so indexes 0 to 12 are in range. An
                // offset outside the paper count leaves every area out of range.
                if (offset >= 0 && offset < view.getPaperChildCount()) {
                    int counter = 0;
                    for (int i = 0; i <= offset; i++) {
                        counter += view.getPaper(i).getParagraph().totalAdvanceY;
                    }
                    inRange = index < counter;
                }
                if (inRange && area.getUpUbbPosition() == null && area.getDownUbbPosition() == null) {
                    LineBreakLayout helper = view.getHelper();
                    LayoutMetrics position = null;
                    // 按词序号依次跳过段落, 行和元素来定位
                    locate:
                    if (index >= 0) {
                        // remaining is 1-based and is reduced by each skipped paper, line and
                        // element. With papers of 5 and 8 words, index 6 gives remaining 7: paper
                        // 0 is skipped, leaving the 2nd word of paper 1.
                        int remaining = index + 1;
                        BaseUbbView2 paper = helper.host.getPaper(0);
                        // paperBottom and charEnd are running sums. The first is the bottom edge
                        // of the current paper, with paragraph spacing between papers; the second
                        // is totalAdvanceX summed through the current paper.
                        float paperBottom = paper.getHeight();
                        int charEnd = paper.getParagraph().totalAdvanceX;
                        int paperWords = paper.getParagraph().totalAdvanceY;
                        int paperIndex = 0;
                        for (; remaining > paperWords; paperWords = paper.getParagraph().totalAdvanceY) {
                            paperIndex++;
                            // The word lies past the last paper, so the position is located in the
                            // last paper instead, using values derived from its running bottom and
                            // its character start.
                            if (paperIndex >= helper.host.getView().getPaperChildCount()) {
                                paperIndex--;
                                float lastHeight = helper.host.getPaper(paperIndex).getHeight();
                                position = helper.locateInPage(paperIndex,
                                        paperBottom - (helper.host.getParagraphSpace() + lastHeight),
                                        charEnd - paper.getParagraph().totalAdvanceX);
                                break locate;
                            }
                            remaining -= paperWords;
                            paper = helper.host.getPaper(paperIndex);
                            float height = paper.getHeight();
                            paperBottom += helper.host.getParagraphSpace() + height;
                            charEnd += paper.getParagraph().totalAdvanceX;
                        }
                        // The current paper's top edge and first character offset, worked back
                        // from the running sums.
                        float paperTop = paperBottom - paper.getHeight();
                        int charStart = charEnd - paper.getParagraph().totalAdvanceX;
                        ArrayList lines = paper.getParagraph().lines;
                        if (!CommonUtils3.isCollectionEmpty(lines)) {
                            // The line loop works like the paper loop. lineY starts at the paper's
                            // paragraphSpaceBefore and grows by each skipped line's height plus
                            // line spacing, while charIndex adds each skipped line's advanceX.
                            // Running past the last line locates at the last line instead.
                            float lineY = helper.host.getPaper(paperIndex).getParagraphSpaceBefore();
                            BlockLayoutGroup line = (BlockLayoutGroup) lines.get(0);
                            int lineWords = line.advanceY;
                            int charIndex = 0;
                            int lineIndex = 0;
                            for (; remaining > lineWords; lineWords = line.advanceY) {
                                remaining -= lineWords;
                                float lineHeight = line.getRenderer().height;
                                lineY = helper.host.getView().getLineSpace() + lineHeight + lineY;
                                charIndex += line.advanceX;
                                lineIndex++;
                                if (lineIndex >= lines.size()) {
                                    lineIndex--;
                                    float lastLineHeight = line.getRenderer().height;
                                    position = helper.locateInParagraph(paperIndex, paperTop, lineIndex,
                                            lineY - (helper.host.getView().getLineSpace() + lastLineHeight),
                                            charStart);
                                    break locate;
                                }
                                line = (BlockLayoutGroup) lines.get(lineIndex);
                            }
                            float lineTop = line.spacing;
                            ArrayList elements = line.children;
                            if (!CommonUtils3.isCollectionEmpty(elements)) {
                                BaseUbbRenderable element = (BaseUbbRenderable) elements.get(0);
                                int elementWords = element.visibilityFlag;
                                float elementX = 0.0F;
                                int elementIndex = 0;
                                // Skips elements by visibilityFlag, adding their widths to
                                // elementX and their layerIndex to charIndex. Running past the
                                // last element builds a position at that element, with x taken as
                                // indent plus elementX minus its width, which is its left edge.
                                for (; remaining > elementWords; elementWords = element.visibilityFlag) {
                                    remaining -= element.visibilityFlag;
                                    elementX += element.getRenderer().width;
                                    charIndex += element.layerIndex;
                                    elementIndex++;
                                    if (elementIndex >= elements.size()) {
                                        position = helper.buildPosition(paperIndex, paperTop, lineIndex,
                                                lineY, lineTop, elementIndex - 1,
                                                helper.host.getIndentBefore() + elementX - element.getRenderer().width,
                                                false, charStart, charIndex, line, element);
                                        break locate;
                                    }
                                    element = (BaseUbbRenderable) elements.get(elementIndex);
                                }
                                float x = helper.host.getIndentBefore() + elementX;
                                float lineWidth = line.getRenderer().width;
                                float lineHeight = line.getRenderer().height;
                                if (element instanceof TextLineRenderer) {
                                    int charOffset = 0;
                                    TextLineRenderer renderer = (TextLineRenderer) element;
                                    TextMeasureBuffer text = renderer.text;
                                    // Advances until the words counted through charOffset reach
                                    // remaining, so it stops where the target word is first
                                    // counted.
                                    while (WordUtils.countWords(text.chars, text.start,
                                            charOffset + text.start + 1) < remaining) {
                                        charOffset++;
                                    }
                                    // The two Float values from indexToOffset fill the position's
                                    // offsets for that character.
                                    Pair pair = CommonUtils4.indexToOffset(renderer, charOffset);
                                    position = new LayoutMetrics(paperIndex, paperTop, lineIndex, lineY, lineTop,
                                            elementIndex, x, charOffset, ((Float) pair.first).floatValue(), 0.0F,
                                            ((Float) pair.second).floatValue(), lineWidth, lineHeight, true, false,
                                            charStart, charIndex + charOffset, helper.host.getFontSize());
                                } else {
                                    // A non-text element is located as a whole, with character
                                    // offset 0 and the element's full width.
                                    position = new LayoutMetrics(paperIndex, paperTop, lineIndex, lineY, lineTop,
                                            elementIndex, x, 0, 0.0F, 0.0F, element.getRenderer().width, lineWidth,
                                            lineHeight, false, false, charStart, charIndex, helper.host.getFontSize());
                                }
                            }
                        }
                    }
                    // Only positions that land on a text element are stored. Once both ends are
                    // set, the area no longer passes the both-null test, so later calls do not
                    // locate it again.
                    if (position != null) {
                        BaseUbbRenderable element = view.getElementAt(position);
                        if (element != null && element instanceof TextLineRenderer) {
                            TextLineRenderer lineRenderer = (TextLineRenderer) element;
                            LayoutMetrics endInfo = position.copy();
                            CommonUtils4.findWordSpan(lineRenderer, position, endInfo);
                            area.setUpUbbPosition(position);
                            area.setDownUbbPosition(endInfo);
                            changed = true;
                        }
                    }
                }
            }
            // Called once after all areas are processed, not once per area.
            if (changed) {
                view.onContentReady();
            }
        }
        // While the view is active and the popup is not in INIT, its layout is refreshed after
        // every item change.
        if (view.isActive()) {
            UbbCorrectionHandler handler = getCorrectionHandler();
            if (handler.state != UbbCorrectionHandler.CorrectionHandlerState.INIT) {
                handler.updatePopupLayout();
            }
        }
    }

    /**
     * Creates an empty list on first use, so callers never see null. The same list is returned
     * each time and can be filled in place.
     */
    public final List<CorrectionArea> getCorrectionAreas() {
        if (correctionAreas == null) {
            correctionAreas = new ArrayList<>();
        }
        return correctionAreas;
    }
    /**
     * No reference is kept here; the handler is looked up in UbbPopupHandlerPool by context and
     * content id on every call.
     */
    public final UbbCorrectionHandler getCorrectionHandler() {
        return UbbPopupHandlerPool.getCorrectionHandler(getContext(), view.getContentId());
    }
}
