/*
 * Builds an ItemListContainer of Paragraph nodes from a stream of start, text and end events, each
 * identified by an integer type. Text is buffered and becomes StyledText nodes at style
 * boundaries, while inline blocks take their body text from the buffer when they close. Three
 * stacks track open paragraphs, inline text style and paragraph-level extras; startElement pushes
 * onto them and onDepthChange pops. startDocument must run before any other event, because it
 * creates the document and seeds both style stacks. Types other than 11 that McsUtils.isKnownTag
 * rejects are ignored on both open and close.
 */
package unnamed;

import android.graphics.Color;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;
import java.util.logging.Logger;

public final class HtmlTextParser implements XmlContentHandler {
    public static final Logger LOGGER = Logger.getLogger(HtmlTextParser.class.getName());
    /**
     * Created by startDocument; each paragraph is appended to its items when the paragraph closes.
     */
    public ItemListContainer document;
    /**
     * Open elements; this class only ever pushes Paragraph instances here.
     */
    public Stack<DependencyHolder> elementStack = new Stack<>();
    /**
     * The top is the style for text flushed now; bold, italic, underline, color and type 6
     * elements push a clone on open and pop it on close.
     */
    public Stack<TextStyle> textStateStack = new Stack<>();
    /**
     * Paragraph-level extras. Inline blocks that carry an item push a clone holding that item, and
     * applyParagraphStyle copies the current top onto new nodes.
     */
    public Stack<ExtraStore> paragraphStyleStack = new Stack<>();
    public StringBuilder textBuffer = new StringBuilder();
    /**
     * Running indexes for type 17 blocks; each blank, choice or script takes the next number from
     * its own counter, in the order the blocks open.
     */
    public int blankCount = 0;
    public int choiceCount = 0;
    public int scriptCount = 0;
    /**
     * One entry per candidate block, holding its requested slot count; the list size is the index
     * the next candidate gets.
     */
    public ArrayList candidateSizes = new ArrayList();

    @Override
    public final void endDocument() {
        if (!this.elementStack.empty()) {
        }
    }

    @Override
    public final void startDocument() {
        this.document = new ItemListContainer();
        this.textStateStack.push(new TextStyle());
        // Seeds the stack with an empty ExtraStore, because currentParagraphStyle returns a fresh
        // one when the stack is empty.
        this.paragraphStyleStack.push(currentParagraphStyle());
    }

    @Override
    public final void characters(char[] chars, int start, int length) {
        // Text is only buffered here. It becomes StyledText nodes when flushText runs at a style
        // boundary or at the end of an element.
        this.textBuffer.append(chars, start, length);
    }

    /**
     * Handles an element opening. Type 11 starts a paragraph, style types push onto
     * textStateStack, and block types add nodes and may push onto paragraphStyleStack.
     */
    @Override
    public final void startElement(String tag, int type, String value) {
        DependencyHolder item;
        int align = 0;
        // Alignment comes from value. Blank or "align:left" gives 0, "align:center" or
        // "align:centre" gives 1, "align:right" gives 2, and any other value also leaves 0.
        if (type == 11) {
            Paragraph paragraph = new Paragraph();
            if (CommonUtils4.isBlank(value) || value.equals("align:left")) {
                align = 0;
            } else if (value.equals("align:center") || value.equals("align:centre")) {
                align = 1;
            } else if (value.equals("align:right")) {
                align = 2;
            }
            paragraph.alignment = align;
            // The paragraph is added to the document only when it closes in onDepthChange.
            this.elementStack.push(paragraph);
        } else if (McsUtils.isKnownTag(type)) {
            // Inline elements must sit directly inside an open paragraph; otherwise the event is
            // only logged.
            if (!this.elementStack.empty() && (this.elementStack.peek() instanceof Paragraph)) {
                Paragraph paragraph = (Paragraph) this.elementStack.peek();
                // Text gathered so far belongs to the previous style, so it is flushed before the
                // new style takes effect.
                flushText(paragraph);
                // The new state starts as a copy of the current one, so nested styles add up; for
                // example, bold inside italic sets both flags.
                TextStyle state = currentTextStyle().clone();
                if (type == 0) {
                    state.bold = true;
                    this.textStateStack.push(state);
                } else if (type == 1) {
                    state.italic = true;
                    this.textStateStack.push(state);
                } else if (type == 2) {
                    state.underline = true;
                    this.textStateStack.push(state);
                } else if (type == 15 || type == 7) {
                    // When parseColorResId returns 0, value is parsed as a color string, and six
                    // characters without "#" get the prefix, so "ff0000" becomes "#ff0000". A
                    // blank or unparsable value keeps ACCENT_COLOR.
                    int colorResId = CommonUtils3.parseColorResId(value);
                    if (colorResId == 0) {
                        int color = LayoutDimens.ACCENT_COLOR;
                        if (!CommonUtils4.isBlank(value)) {
                            try {
                                if (value.length() == 6 && !value.startsWith("#")) {
                                    value = "#" + value;
                                }
                                color = Color.parseColor(value);
                            } catch (Exception e) {
                            }
                        }
                        state.color = color;
                    } else {
                        state.fontSize = colorResId;
                    }
                    this.textStateStack.push(state);
                } else if (type == 6) {
                    this.textStateStack.push(state);
                } else if (type == 12) {
                    // Type 12 adds a DefaultNode and pushes nothing, which matches its close in
                    // onDepthChange popping nothing.
                    paragraph.addElement(new DefaultNode());
                } else if (type == 18) {
                    // Type 18 folds the trailing text nodes into a ValueList at the point where it
                    // opens.
                    groupInlineBlocks(paragraph);
                } else if (type != 6) {
                    // type 6 opens no text style and no inline block
                    ExtraStore parent = currentParagraphStyle().clone();
                    // Types 16, 3, 4, 5 and 14 append their item to the paragraph. Types 19 and 20
                    // only place theirs in the pushed style, so it reaches the text flushed inside
                    // them.
                    if (type == 16) {
                        item = new PlainBlankView();
                        paragraph.addElement(item);
                    } else if (type == 3) {
                        TaggedModel tagged = new TaggedModel();
                        item = tagged;
                        tagged.label = value;
                        paragraph.addElement(item);
                    } else if (type == 4) {
                        int w = 0;
                        int h = 0;
                        if (CommonUtils4.isNotBlank(value)) {
                            Pair<Integer, Integer> sizes;
                            // A value such as "120x80" gives width 120 and height 80. A value
                            // without "x", or one that does not split into exactly two parts,
                            // gives 0 for both.
                            if (CommonUtils4.isBlank(value) || !value.contains("x")) {
                                sizes = new Pair<>(0, 0);
                            } else {
                                String[] split = value.split("x");
                                if (split.length != 2) {
                                    sizes = new Pair<>(0, 0);
                                } else {
                                    Integer wi = FocusUtils.parseIntOrDefault(split[0], 0);
                                    Integer hi = FocusUtils.parseIntOrDefault(split[1], 0);
                                    sizes = new Pair<>(wi, hi);
                                }
                            }
                            w = (Integer) sizes.first;
                            h = (Integer) sizes.second;
                        }
                        item = new FigureDependency(w, h);
                        paragraph.addElement(item);
                    } else if (type == 5) {
                        float x = 0.0f;
                        float y = 0.0f;
                        if (CommonUtils4.isNotBlank(value)) {
                            Pair<Float, Float> size;
                            // Same WxH format as figures but read as floats; "0.5x0.25" gives x
                            // 0.5 and y 0.25, and each unreadable part falls back to 0 on its own.
                            if (CommonUtils4.isBlank(value) || !value.contains("x")) {
                                size = new Pair<>(Float.valueOf(0.0f), Float.valueOf(0.0f));
                            } else {
                                String[] split = value.split("x");
                                if (split.length != 2) {
                                    size = new Pair<>(Float.valueOf(0.0f), Float.valueOf(0.0f));
                                } else {
                                    Float xf = Float.valueOf(0.0f);
                                    if (!CommonUtils4.isBlank(split[0])) {
                                        try {
                                            xf = Float.parseFloat(split[0]);
                                        } catch (Exception e2) {
                                        }
                                    }
                                    Float yf = Float.valueOf(0.0f);
                                    if (!CommonUtils4.isBlank(split[1])) {
                                        try {
                                            yf = Float.parseFloat(split[1]);
                                        } catch (Exception e3) {
                                        }
                                    }
                                    size = new Pair<>(xf, yf);
                                }
                            }
                            x = (Float) size.first;
                            y = (Float) size.second;
                        }
                        item = new LabeledPoint(x, y);
                        paragraph.addElement(item);
                    } else if (type == 14) {
                        // Group id comes from value, or 0 when parseIntOrDefault cannot read it.
                        int groupId = FocusUtils.parseIntOrDefault(value, 0);
                        item = new SimpleItem(groupId);
                        paragraph.addElement(item);
                    } else if (type == 17) {
                        Pair<Integer, Integer> result;
                        if (CommonUtils4.isBlank(value)) {
                            result = new Pair<>(0, 0);
                        } else {
                            // value holds comma-separated key:value pairs, such as
                            // "type:blank,size:3". Blank, choice and script sizes are raised to at
                            // least 6, so that example yields kind 1 and size 6. The word
                            // candidate is matched case-sensitively and keeps its size, and a
                            // missing or unknown type leaves kind 0.
                            String[] segments = value.split(",");
                            int kind = 0;
                            int size2 = 0;
                            for (String segment : segments) {
                                String[] parts = segment.split(":");
                                if (parts.length == 2) {
                                    if ("type".equalsIgnoreCase(parts[0])) {
                                        if ("blank".equalsIgnoreCase(parts[1])) {
                                            kind = 1;
                                        } else if ("choice".equalsIgnoreCase(parts[1])) {
                                            kind = 2;
                                        } else if ("script".equalsIgnoreCase(parts[1])) {
                                            kind = 3;
                                        } else if ("candidate".equals(parts[1])) {
                                            kind = 4;
                                        }
                                    } else if ("size".equalsIgnoreCase(parts[0])) {
                                        size2 = FocusUtils.parseIntOrDefault(parts[1], 0);
                                    }
                                }
                            }
                            if (kind != 0 && kind != 4) {
                                size2 = Math.max(size2, 6);
                            }
                            result = new Pair<>(kind, size2);
                        }
                        // Blank, choice and script each take the next index from their own counter
                        // and carry the size; the last constructor argument differs per kind (0,
                        // 1, 2, and 3 for candidates).
                        if (((Integer) result.first).intValue() == 1) {
                            item = new Insets2(this.blankCount++, 0, ((Integer) result.second).intValue(), 0);
                            paragraph.addElement(item);
                        } else if (((Integer) result.first).intValue() == 2) {
                            item = new Insets2(this.choiceCount++, 0, ((Integer) result.second).intValue(), 1);
                            paragraph.addElement(item);
                        } else if (((Integer) result.first).intValue() == 3) {
                            item = new Insets2(this.scriptCount++, 0, ((Integer) result.second).intValue(), 2);
                            paragraph.addElement(item);
                        } else {
                            if (((Integer) result.first).intValue() == 4) {
                                // A candidate expands into size one-slot placeholders. For
                                // example, size 3 gives three Insets2 with sub-indexes 0 to 2 that
                                // share index candidateSizes.size(), and each goes into both the
                                // paragraph and the pushed style. Because the style is pushed
                                // here, item stays null so it is not pushed a second time.
                                for (int i = 0; i < ((Integer) result.second).intValue(); i++) {
                                    Insets2 placeholder = new Insets2(this.candidateSizes.size(), i, 1, 3);
                                    paragraph.addElement(placeholder);
                                    parent.addItem(placeholder);
                                }
                                this.paragraphStyleStack.push(parent);
                                this.candidateSizes.add(result.second);
                            }
                            item = null;
                        }
                    } else if (type == 19) {
                        // Border options come from comma-separated key:value pairs. The style
                        // entry must be a "|" list of only solid or wavy, or it is ignored. The
                        // margin entry is converted by DensityUtils.toPixels into width, stroke
                        // sets gap, and a nonzero colorResId sets offset. Negative or unreadable
                        // margin and stroke values are ignored.
                        BorderSpec border = new BorderSpec();
                        item = border;
                        if (!CommonUtils4.isBlank(value)) {
                            String[] segments = value.split(",");
                            for (String segment : segments) {
                                String[] kv = segment.split(":");
                                if (kv.length < 2) {
                                    continue;
                                }
                                int valueCode = 0;
                                if ("style".equalsIgnoreCase(kv[0])) {
                                    boolean valid = true;
                                    String[] values = kv[1].split("\\|");
                                    if (!FocusUtils.isEmptyArray(values)) {
                                        for (String styleName : values) {
                                            if (!"solid".equals(styleName) && !"wavy".equals(styleName)) {
                                                valid = false;
                                                break;
                                            }
                                        }
                                    } else {
                                        valid = false;
                                    }
                                    if (valid) {
                                        border.styles = values;
                                    }
                                } else if ("margin".equalsIgnoreCase(kv[0])) {
                                    valueCode = FocusUtils.parseIntOrDefault(kv[1], -1);
                                    if (valueCode >= 0) {
                                        border.width = DensityUtils.toPixels(valueCode);
                                    }
                                } else if ("stroke".equalsIgnoreCase(kv[0])) {
                                    valueCode = FocusUtils.parseIntOrDefault(kv[1], -1);
                                    if (valueCode >= 0) {
                                        border.gap = valueCode;
                                    }
                                } else if ("colorResId".equalsIgnoreCase(kv[0])) {
                                    valueCode = CommonUtils3.parseColorResId(kv[1]);
                                    if (valueCode != 0) {
                                        border.offset = valueCode;
                                    }
                                }
                            }
                        }
                    } else if (type == 20) {
                        // Link text comes from value, not from the body text; the body is flushed
                        // as StyledText under the link's style.
                        ContentLink link = new ContentLink();
                        item = link;
                        link.text = value;
                    } else {
                        item = null;
                    }
                    if (item != null) {
                        parent.addItem(item);
                        this.paragraphStyleStack.push(parent);
                    }
                }
            } else {
                LOGGER.info("Can't put an inline block into an element other than FParagraph");
            }
        }
    }

    /**
     * Acts as the end-of-element handler, closing either paragraph type 11 or the inline element
     * of the given type by undoing what startElement pushed for it.
     */
    @Override
    public final void onDepthChange(int type) {
        if (type == 11 || McsUtils.isKnownTag(type)) {
            // A close with no open paragraph on top is logged and dropped, and all stacks are left
            // as they are.
            if (this.elementStack.empty() || !(this.elementStack.peek() instanceof Paragraph)) {
                LOGGER.info("can't find open p when closing p");
                return;
            }
            DependencyHolder item = null;
            if (type == 11) {
                Paragraph paragraph = (Paragraph) this.elementStack.pop();
                // Remaining text is flushed before the paragraph is stored, so trailing text is
                // neither lost nor carried into the next paragraph.
                flushText(paragraph);
                if (!CommonUtils3.isCollectionEmpty(paragraph.elements)) {
                    item = (DependencyHolder) paragraph.elements.get(0);
                }
                // When the paragraph starts with a ValueList group, the text after its last group
                // is grouped as well.
                if (item instanceof ValueList) {
                    groupInlineBlocks(paragraph);
                }
                this.document.items.add(paragraph);
            } else {
                Paragraph parent = (Paragraph) this.elementStack.peek();
                // Closing a text-style element flushes the text in that style and then restores
                // the outer style.
                if (type == 0 || type == 1 || type == 2 || type == 15 || type == 6 || type == 7) {
                    flushText(parent);
                    this.textStateStack.pop();
                } else if (!(type == 12 || type == 18 || type == 13)) {
                    // [icon] pushed no paragraph style when it opened, so its close pops none.
                    if (type == 16) {
                        // Text collected inside this element becomes its content instead of StyledText.
                        // The buffer is reset so the next flush does not emit it again.
                        String read = this.textBuffer.toString();
                        this.textBuffer = new StringBuilder();
                        item = parent.lastElement();
                        ((PlainBlankView) item).text = read;
                        ((PlainBlankView) item).style = currentTextStyle().clone();
                    } else if (type == 3) {
                        String read2 = this.textBuffer.toString();
                        this.textBuffer = new StringBuilder();
                        item = parent.lastElement();
                        ((TaggedModel) item).text = read2;
                        ((TaggedModel) item).style = currentTextStyle().clone();
                    } else if (type == 4) {
                        // Types 4, 5 and 14 store the body text as the file name, label or name,
                        // and unlike 16 and 3 they keep no text style.
                        String read3 = this.textBuffer.toString();
                        this.textBuffer = new StringBuilder();
                        item = parent.lastElement();
                        ((FigureDependency) item).fileName = read3;
                    } else if (type == 5) {
                        String read4 = this.textBuffer.toString();
                        this.textBuffer = new StringBuilder();
                        item = parent.lastElement();
                        ((LabeledPoint) item).label = read4;
                    } else if (type == 14) {
                        String read5 = this.textBuffer.toString();
                        this.textBuffer = new StringBuilder();
                        item = parent.lastElement();
                        ((SimpleItem) item).name = read5;
                    } else if (type == 17) {
                        // Text inside a type 17 block is discarded, because its placeholders were
                        // already added when it opened.
                        this.textBuffer = new StringBuilder();
                    } else if (type == 19 || type == 20) {
                        // Border and link bodies are emitted while their style is still on top, so
                        // each StyledText node picks it up through applyParagraphStyle.
                        flushText(parent);
                    }
                    if (item != null) {
                        // The item receives the style top, which still holds its own entry, before
                        // that entry is popped.
                        applyParagraphStyle(item);
                    }
                    // Pops the entry that startElement pushed for this element.
                    this.paragraphStyleStack.pop();
                }
            }
        }
    }

    /**
     * Removes elements from the end of the paragraph back to the last ValueList, or all of them if
     * there is none. It keeps only the StyledText nodes and adds them back as one ValueList in their
     * original order. Non-text elements in that tail are dropped. With no StyledText, the tail is still
     * removed and no group is added.
     */
    public final void groupInlineBlocks(Paragraph f) {
        ValueList group = new ValueList();
        ArrayList arr = f.elements;
        if (arr != null && arr.size() != 0) {
            ArrayList<StyledText> texts = new ArrayList<>();
            while (arr.size() > 0) {
                DependencyHolder lastChild = (DependencyHolder) arr.get(arr.size() - 1);
                if (lastChild instanceof ValueList) {
                    break;
                }
                if (lastChild instanceof StyledText) {
                    texts.add((StyledText) lastChild);
                }
                arr.remove(arr.size() - 1);
            }
            if (!texts.isEmpty()) {
                // texts was filled from the end backwards, so it is read in reverse to restore
                // document order; nodes A B C are collected as C B A and regrouped as A B C.
                int j = texts.size();
                while (true) {
                    j--;
                    if (j < 0) {
                        break;
                    }
                    StyledText text = texts.get(j);
                    if (group.values == null) {
                        group.values = new ArrayList();
                    }
                    group.values.add(text);
                }
                // Leading whitespace of the group's first text node is stripped.
                ArrayList items = group.values;
                ((StyledText) items.get(0)).text = ((StyledText) items.get(0)).text.replaceAll("^\\s+", "");
                f.addElement(group);
            }
        }
    }

    /**
     * Each leading character found in PUNCTUATION becomes its own StyledText node, and the rest becomes
     * one node. binarySearch needs PUNCTUATION to be sorted.
     */
    public final void flushText(Paragraph f) {
        if (this.textBuffer.length() > 0) {
            TextStyle currentTextState = currentTextStyle();
            // If "," and "." are in PUNCTUATION, the buffer ",.ab" gives the nodes ",", "." and
            // "ab". Punctuation after the first ordinary character stays in the final node.
            while (this.textBuffer.length() > 0 && Arrays.binarySearch(PunctuationChars.PUNCTUATION, this.textBuffer.substring(0, 1).toCharArray()[0]) >= 0) {
                StyledText fText = new StyledText();
                fText.style = currentTextState.clone();
                fText.appendText(this.textBuffer.substring(0, 1));
                applyParagraphStyle(fText);
                f.addElement(fText);
                // Rebuilds the buffer without its first character, so the loop condition reads the
                // next one.
                this.textBuffer = new StringBuilder(this.textBuffer.substring(1));
            }
            if (this.textBuffer.length() > 0) {
                StyledText fText2 = new StyledText();
                fText2.style = currentTextState.clone();
                fText2.appendText(this.textBuffer.toString());
                applyParagraphStyle(fText2);
                f.addElement(fText2);
                // The buffer is emptied so the same text is never emitted twice.
                this.textBuffer = new StringBuilder();
            }
        }
    }

    public final void applyParagraphStyle(DependencyHolder element) {
        ExtraStore store = currentParagraphStyle();
        // Only non-empty styles are attached, and as a clone rather than the stack entry itself.
        if (!CommonUtils3.isCollectionEmpty(store.items)) {
            element.holder = store.clone();
        }
    }

    public final ExtraStore currentParagraphStyle() {
        // An empty stack yields a fresh ExtraStore that no stack holds.
        if (this.paragraphStyleStack.empty()) {
            return new ExtraStore();
        }
        return this.paragraphStyleStack.peek();
    }

    public final TextStyle currentTextStyle() {
        // An empty stack yields a fresh default TextStyle that no stack holds.
        if (this.textStateStack.empty()) {
            return new TextStyle();
        }
        return this.textStateStack.peek();
    }
}
