package unnamed;

import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;

import com.zensazo.android.common.ubb.data.annotation.CorrectionArea;
import com.zensazo.android.common.ubb.popup.CorrectionEditPopup;
import com.zensazo.android.common.ubb.popup.UbbCorrectionHandler;
import com.zensazo.android.common.ubb.popup.UbbPopupHandlerPool;
import com.zensazo.android.common.ubb.util.WordUtils;
import com.zensazo.android.common.ubb.view.PaperView;
import com.vallenix.android.common.util.CharUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 校正区域的选中与编辑
 */
public final class CorrectionSelectionHandler extends UbbTouchBase {

    /**
     * Passes null to super. ubbView is used by every callback, so it must be available before any
     * of them run.
     */
    protected CorrectionSelectionHandler() {
        super(null);
    }
    /**
     * Read through getCorrectionAreas, which creates the list on first use, so callers never see
     * null.
     */
    public List<CorrectionArea> correctionAreas;
    /**
     * Area found by the last findAreaAt call, or null when nothing was hit.
     */
    public CorrectionArea currentArea;
    @Override
    public final void refreshHighlights() {
        // 重新安排纠正区域高亮
        if (!CommonUtils3.isCollectionEmpty(getCorrectionAreas())) {
            for (CorrectionArea area : getCorrectionAreas()) {
                if (area != null) {
                    ubbView.getHelper().fillPosition(area.getUpUbbPosition());
                    ubbView.getHelper().fillPosition(area.getDownUbbPosition());
                }
            }
        }

        if (ubbView.isActive()) {
            ubbView.getHelper().fillPosition(getCorrectionHandler().normalStyle);
            ubbView.getHelper().fillPosition(getCorrectionHandler().pressedStyle);
        }
    }
    @Override
    public final int getHitSlop() {
        return 200;
    }

    @Override
    public final void onAttach(RenderContext context) {
        // ignored
    }
    @Override
    public final void onDetach() {
        // ignored
    }
    @Override
    public final boolean canZoom() {
        return false;
    }
    @Override
    public final boolean canScroll() {
        return false;
    }

    @Override
    public final boolean findAreaAt(MotionEvent event, LayoutMetrics touchInfo) {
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
                // The touch is shifted left by LARGE_SPACING and up by SMALL_SPACING before
                // testing against fRect.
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
    public final void onFlingStart(float velocityX, float velocityY, boolean z) {
    }
    @Override
    public final void onScroll(float dx, float dy) {
    }
    @Override
    public final void onOffsetChanged(int x, int y) {
        UbbCorrectionHandler handler = getCorrectionHandler();
        float offset = x;
        handler.normalStyle.offsetX = offset;
        handler.pressedStyle.offsetX = offset;
    }
    @Override
    public final boolean onTap(float rawX, float rawY) {
        UbbCorrectionHandler.CorrectionHandlerState state = getCorrectionHandler().state;
        if (state != UbbCorrectionHandler.CorrectionHandlerState.INIT) {
            switch (getCorrectionHandler().state) {
                case EDIT: {
                    // 完成编辑动作
                    UbbCorrectionHandler handler = getCorrectionHandler();
                    CorrectionEditPopup editPopup = handler.editPopup;
                    CommonUtils4.hideSoftInput(editPopup.getContext(), editPopup.editText);
                    // Blank input discards the edit through reset. Otherwise runs of whitespace
                    // collapse to one space, so "a  b\n c" becomes "a b c".
                    String target = editPopup.editText.getText().toString().trim();
                    if (CommonUtils4.isBlank(target)) {
                        handler.reset();
                        break;
                    }
                    CorrectionArea selectedArea = handler.selectedArea;
                    if (selectedArea != null) {
                        selectedArea.getOperation();
                        handler.selectedArea.setTarget(target.trim().replaceAll("\\s+", " "));
                        handler.editPopup.editText.setText("");
                        handler.reset();
                    }
                    break;
                }
                default:
                    break;
            }
            // Every non-INIT state ends here, not just EDIT, with focus cleared and the tap
            // consumed.
            FocusUtils.clearFocus();
            return true;
        }
        if (currentArea != null && getCorrectionHandler().state == UbbCorrectionHandler.CorrectionHandlerState.INIT) {
            // While the handler animates, tapping an area only logs its question index, and
            // nothing is logged for -1. The area is not selected.
            if (getCorrectionHandler().isAnimating) {
                int questionIndex = currentArea.getQuestionIndex();
                if (-1 != questionIndex) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", questionIndex);
                    EventTracker.getInstance().logEvent("error.correction.selected", bundle);
                }
            } else {
                // Selecting an existing area enters REFINE, using the area's stored up and down
                // positions as the styles.
                getCorrectionHandler().setState(UbbCorrectionHandler.CorrectionHandlerState.REFINE);
                UbbCorrectionHandler handler = getCorrectionHandler();
                CorrectionArea area = currentArea;
                handler.correctionIndex = area.getIndex();
                handler.selectedArea = area;
                handler.normalStyle.set(area.getUpUbbPosition());
                handler.pressedStyle.set(area.getDownUbbPosition());
                Pair<Pair<Integer, Integer>, Boolean> pairAndBool = ubbView.getBaseXYAndInPanel();

                getCorrectionHandler().setShadowRadius(ubbView.getAboveWrapperHeight());
                getCorrectionHandler().setWidthScale(pairAndBool.first.first);
                getCorrectionHandler().setHeightScale(pairAndBool.first.second);
                getCorrectionHandler().isClippingEnabled = pairAndBool.second;
                UbbViewManager.getInstance().setView(ubbView);
                UbbViewManager.getInstance().visibleRect = ubbView.getScrollView();
            }
            return true;
        }
        // Outside areas, words are picked only when gestureLocked. Otherwise the tap is left
        // unconsumed.
        if (!ubbView.gestureLocked) {
            return false;
        }
        LayoutMetrics info = ubbView.getHelper().locateAtPoint(rawX, rawY);
        boolean taped = false;
        if (!getCorrectionHandler().isAnimating	&& info != null && info.isText) {
            TextLineRenderer lineRenderer = (TextLineRenderer) ubbView.getElementAt(info);
            LayoutMetrics startInfo = info.copy();
            LayoutMetrics endInfo = info.copy();
            String word = CommonUtils4.findWordSpan(lineRenderer, startInfo, endInfo);
            // A single character counts as a word only if it is Chinese or English. Longer spans
            // always count.
            boolean isWord = false;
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
                UbbLayoutHelper helper = ubbView.getHelper();
                // 统计点中位置之前的词数
                int paperIndex = 0;
                int wordIndex = 0;
                // Counts the words in earlier papers, then in earlier lines of this paper, then in
                // earlier elements of this line. Last come the words of the tapped element up to
                // and including the tapped character.
                for (; paperIndex < info.paperIndex; paperIndex++) {
                    wordIndex += helper.host.getPaper(paperIndex).getParagraph().wordCount;
                }
                ArrayList lines = helper.host.getPaper(paperIndex).getParagraph().lines;
                int lineIndex;
                for (lineIndex = 0; lineIndex < info.lineIndex; lineIndex++) {
                    wordIndex += ((LineLayout) lines.get(lineIndex)).wordCount;
                }
                ArrayList elements = ((LineLayout) lines.get(lineIndex)).elements;
                int elementIndex;
                for (elementIndex = 0; elementIndex < info.elementIndex; elementIndex++) {
                    wordIndex += ((BaseUbbRenderable) elements.get(elementIndex)).wordCount;
                }
                BaseUbbRenderable element = (BaseUbbRenderable) elements.get(elementIndex);
                if (element instanceof TextLineRenderer) {
                    CharSlice text = ((TextLineRenderer) element).text;
                    wordIndex += WordUtils.countWords(text.chars, text.offset, info.charOffset + text.offset + 1);
                }
                // The count becomes a zero-based index: tapping the third word gives 3, stored as
                // 2. A count of 0 stays 0.
                handler.correctionIndex = wordIndex > 0 ? wordIndex - 1 : wordIndex;
                Pair<Pair<Integer, Integer>, Boolean> pairAndBool = ubbView.getBaseXYAndInPanel();
                getCorrectionHandler().setShadowRadius(ubbView.getAboveWrapperHeight());
                getCorrectionHandler().setWidthScale(pairAndBool.first.first);
                getCorrectionHandler().setHeightScale(pairAndBool.first.second);
                getCorrectionHandler().isClippingEnabled = pairAndBool.second;
                UbbViewManager.getInstance().setView(ubbView);
                UbbViewManager.getInstance().visibleRect = ubbView.getScrollView();

                TextLineRenderer renderer = (TextLineRenderer) ubbView.getElementAt(info);
                UbbCorrectionHandler correctionHandler = getCorrectionHandler();
                // The styles start at the tap point, and findWordSpan then sets them to the word's
                // span.
                correctionHandler.setStyle(info);
                CommonUtils4.findWordSpan(renderer,
                        correctionHandler.normalStyle,
                        correctionHandler.pressedStyle);
                ubbView.onContentReady();
                taped = true;
            }
        }
        return taped;
    }
    @Override
    public final void onPageChanged(int i) {
        // ignored
    }
    @Override
    public final void updateAreaPositions(int offset) {
        if (!CommonUtils3.isCollectionEmpty(getCorrectionAreas())) {
            boolean changed = false;
            for (CorrectionArea area : getCorrectionAreas()) {
                if (area == null) {
                    continue;
                }
                int index = area.getIndex();
                boolean inRange = false;
                if (offset >= 0 && offset < ubbView.getPaperChildCount()) {
                    int counter = 0;
                    // Example: papers of 10 and 12 words with offset 1 give counter 22. Index 21
                    // is in range, 22 is not.
                    for (int i = 0; i <= offset; i++) {
                        counter += ubbView.getPaper(i).getParagraph().wordCount;
                    }
                    inRange = index < counter;
                }
                if (inRange && area.getUpUbbPosition() == null && area.getDownUbbPosition() == null) {
                    UbbLayoutHelper helper = ubbView.getHelper();
                    LayoutMetrics position = null;
                    // 按词序号依次跳过段落, 行和元素来定位
                    locate:
                    if (index >= 0) {
                        // remaining is a 1-based word count. Whole papers, then lines, then
                        // elements are subtracted while remaining exceeds their count. Running
                        // past the last paper, line or element yields that end position instead.
                        int remaining = index + 1;
                        PaperView paper = helper.host.getPaper(0);
                        // paperBottom accumulates paper heights plus the spacing between papers.
                        // charEnd accumulates character counts through the current paper.
                        float paperBottom = paper.getHeight();
                        int charEnd = paper.getParagraph().charCount;
                        int paperWords = paper.getParagraph().wordCount;
                        int paperIndex = 0;
                        for (; remaining > paperWords; paperWords = paper.getParagraph().wordCount) {
                            paperIndex++;
                            if (paperIndex >= helper.host.getPaperChildCount()) {
                                paperIndex--;
                                float lastHeight = helper.host.getPaper(paperIndex).getHeight();
                                position = helper.createPaperEndPosition(paperIndex,
                                        paperBottom - (helper.host.getPaperSpacing() + lastHeight),
                                        charEnd - paper.getParagraph().charCount);
                                break locate;
                            }
                            remaining -= paperWords;
                            paper = helper.host.getPaper(paperIndex);
                            float height = paper.getHeight();
                            paperBottom += helper.host.getPaperSpacing() + height;
                            charEnd += paper.getParagraph().charCount;
                        }
                        // charStart is the number of characters in all earlier papers.
                        float paperTop = paperBottom - paper.getHeight();
                        int charStart = charEnd - paper.getParagraph().charCount;
                        ArrayList lines = paper.getParagraph().lines;
                        if (!CommonUtils3.isCollectionEmpty(lines)) {
                            // lineY starts after the paragraph's space-before and grows by each
                            // line height plus line spacing.
                            float lineY = helper.host.getPaper(paperIndex).getParagraphSpaceBefore();
                            LineLayout line = (LineLayout) lines.get(0);
                            int lineWords = line.wordCount;
                            int charIndex = 0;
                            int lineIndex = 0;
                            for (; remaining > lineWords; lineWords = line.wordCount) {
                                remaining -= lineWords;
                                float lineHeight = line.getSize().height;
                                lineY = helper.host.getLineSpace() + lineHeight + lineY;
                                charIndex += line.charCount;
                                lineIndex++;
                                if (lineIndex >= lines.size()) {
                                    lineIndex--;
                                    float lastLineHeight = line.getSize().height;
                                    position = helper.createLineEndPosition(paperIndex, paperTop, lineIndex,
                                            lineY - (helper.host.getLineSpace() + lastLineHeight),
                                            charStart - line.charCount);
                                    break locate;
                                }
                                line = (LineLayout) lines.get(lineIndex);
                            }
                            float lineTop = line.top;
                            ArrayList elements = line.elements;
                            if (!CommonUtils3.isCollectionEmpty(elements)) {
                                BaseUbbRenderable element = (BaseUbbRenderable) elements.get(0);
                                int elementWords = element.wordCount;
                                float elementX = 0.0F;
                                int elementIndex = 0;
                                for (; remaining > elementWords; elementWords = element.wordCount) {
                                    remaining -= element.wordCount;
                                    elementX += element.getSize().width;
                                    charIndex += element.charCount;
                                    elementIndex++;
                                    if (elementIndex >= elements.size()) {
                                        position = helper.createElementEndPosition(paperIndex, paperTop, lineIndex,
                                                lineY, lineTop, elementIndex - 1,
                                                helper.host.getContentLeft() + elementX - element.getSize().width,
                                                false, charStart, charIndex, line, element);
                                        break locate;
                                    }
                                    element = (BaseUbbRenderable) elements.get(elementIndex);
                                }
                                float x = helper.host.getContentLeft() + elementX;
                                float lineWidth = line.getSize().width;
                                float lineHeight = line.getSize().height;
                                if (element instanceof TextLineRenderer) {
                                    int charOffset = 0;
                                    TextLineRenderer renderer = (TextLineRenderer) element;
                                    CharSlice text = renderer.text;
                                    // Advances to the first character at which the words counted
                                    // from the slice start reach remaining.
                                    while (WordUtils.countWords(text.chars, text.offset,
                                            charOffset + text.offset + 1) < remaining) {
                                        charOffset++;
                                    }
                                    Pair pair = CommonUtils4.measureChar(renderer, charOffset);
                                    position = new LayoutMetrics(paperIndex, paperTop, lineIndex, lineY, lineTop,
                                            elementIndex, x, charOffset, ((Float) pair.first).floatValue(), 0.0F,
                                            ((Float) pair.second).floatValue(), lineWidth, lineHeight, true, false,
                                            charStart, charIndex + charOffset, helper.host.getScale());
                                } else {
                                    // A non-text element is located as a whole: char offset 0 and
                                    // the element's full width.
                                    position = new LayoutMetrics(paperIndex, paperTop, lineIndex, lineY, lineTop,
                                            elementIndex, x, 0, 0.0F, 0.0F, element.getSize().width, lineWidth,
                                            lineHeight, false, false, charStart, charIndex, helper.host.getScale());
                                }
                            }
                        }
                    }
                    if (position != null) {
                        BaseUbbRenderable element = ubbView.getElementAt(position);
                        // Only positions that land on text are stored. findWordSpan sets the up
                        // and down positions to the word's span.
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
            if (changed) {
                ubbView.onContentReady();
            }
        }
        // An open popup, meaning any state but INIT, is laid out again after positions move.
        if (ubbView.isActive()) {
            UbbCorrectionHandler handler = getCorrectionHandler();
            if (handler.state != UbbCorrectionHandler.CorrectionHandlerState.INIT) {
                handler.updatePopupLayout();
            }
        }
        throw null;
    }

    /**
     * Creates an empty list on first use, so this never returns null.
     */
    public final List<CorrectionArea> getCorrectionAreas() {
        if (correctionAreas == null) {
            correctionAreas = new ArrayList<>();
        }
        return correctionAreas;
    }
    public final UbbCorrectionHandler getCorrectionHandler() {
        // Looked up by context and content id on every call; nothing is cached in this class.
        return UbbPopupHandlerPool.getCorrectionHandler(getContext(), ubbView.getContentId());
    }
}
