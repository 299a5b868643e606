/*
 * Turns a UBB markup string into a vertical stack of paragraph views inside a frame layout.
 * render() runs three steps in order: parseUbb feeds the string through a pooled entity decoder
 * and tag-stack handler into an HtmlTextParser; collectResources pulls LaTeX labels and SVG
 * figures out of the parsed document; buildParagraphViews creates one BaseUbbView2 per paragraph
 * and then calls the onLayoutFinished hook. Style values come from XML attributes at construction
 * or from setters, and are read when paragraphs are built, so they must be set before render. The
 * shared delegate sends paragraph-view callbacks back to the subclass's abstract methods and keeps
 * a per-paragraph height cache.
 */
package com.zensazo.android.common.ubb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.t.ui.thumbnail.ThumbnailUbbView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.layout.YtkFrameLayout;
import com.zensazo.android.common.theme.ThemeUtils;

import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CommonUtils4;
import unnamed.DependencyHolder;
import unnamed.EntityDecoder;
import unnamed.FigureDependency;
import unnamed.HtmlTextParser;
import unnamed.IoUtils;
import unnamed.ItemListContainer;
import unnamed.LabeledPoint;
import unnamed.LayoutDimens;
import unnamed.LogUtils;
import unnamed.McsUtils;
import unnamed.ObjectPools;
import unnamed.Paragraph;
import unnamed.TagStackHandler;
import unnamed.UbbFormat;
import unnamed.UbbTouchHandler2;

public abstract class BaseUbbView extends YtkFrameLayout {

    public BaseUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read after super so that getContext and getResources are usable.
        readAttributes(attrs);
    }


    public BaseUbbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * NORMAL puts paragraph-space margins between paragraphs and passes element clicks through.
     * THUMBNAIL drops those margins and turns element clicks into paragraph clicks.
     */
    public static enum DisplayMode {
        NORMAL,
        THUMBNAIL
    }

    /**
     * Loads "<name>.ttf" from assets. A blank name or a failed load leaves the current typeface,
     * which is sans serif by default.
     */
    private void setTypeface(String typeface) {
        if (CommonUtils4.isNotBlank(typeface)) {
            try {
                this.typeface = Typeface.createFromAsset(getContext().getAssets(), typeface + ".ttf");
            } catch (Exception ignore) {

            }
        }
    }

    public abstract UbbTouchHandler2 getUbbController();
    public abstract String getLabelText(String id, int paragraphIndex);
    public abstract String getInputText(String id, int paragraphIndex);
    public abstract Bitmap loadImage(String content, int paragraphIndex);

    /**
     * A null parser, from blank ubb or a failure before the parser exists, rebuilds nothing and
     * leaves the previous paragraph views in place.
     */
    public final void render() {
        HtmlTextParser parser = parseUbb();
        if (parser != null) {
            ItemListContainer document = parser.document;

            collectResources(document);

            buildParagraphViews(document, parser.blankCount, parser.choiceCount, parser.scriptCount,
                    parser.candidateSizes);
        }
    }

    /**
     * Rewrites the ubb field in place, so the change persists across later renders. Both
     * conditions must hold: the indent open tag is present and some url, img, tex, input or label
     * tag starts somewhere.
     */
    public final void replaceIndentMarkers() {
        // 文中含有 ubb 标签时，将 indent 标记替换成两个全角空格

        if (!ubb.contains(McsUtils.openTag(18))) {
            return;
        }

        // Matches only the bracket plus name prefix, so any opening of these tags counts, whatever
        // attributes follow.
        Pattern pt = Pattern.compile("\\[(url|img|tex|input|label)");
        Matcher m = pt.matcher(ubb);

        if (!m.find()) {
            return;
        }

        // Empty open-close pairs are replaced first so each pair becomes one run of two spaces
        // with no stray close tag left. The following line then handles lone open tags.
        ubb = ubb.replace(McsUtils.openTag(18) + McsUtils.closeTag(18), "　　");
        ubb = ubb.replace(McsUtils.openTag(18), "　　");
    }

    /**
     * Exceptions are logged, not rethrown. A parser created before a parse error is still returned
     * with whatever it had built.
     */
    public final HtmlTextParser parseUbb() {
        HtmlTextParser parser = null;
        if (CommonUtils4.isNotBlank(ubb)) {
            StringReader r = null;
            EntityDecoder ev = null;
            TagStackHandler gv = null;

            try {
                replaceIndentMarkers();

                r = new StringReader(ubb);
                ev = ObjectPools.entityDecoderPool.acquire();
                gv = ObjectPools.tagStackPool.acquire();

                parser = new HtmlTextParser();
                // Events flow from the decoder to the tag-stack handler to the parser, so both
                // links must be set before parse is called.
                gv.delegate = parser;
                ev.handler = gv;

                ev.parse(r);
            } catch (Exception e) {
                LogUtils.logException(
                        "ubb",
                        "parse ubb failed",
                        e);

            } finally {
                // The pooled objects go back to their pools and the reader is closed on success
                // and on failure alike.
                if (null != gv) {
                    ObjectPools.recycleTagStackHandler(gv);
                }

                if (null != ev) {
                    ObjectPools.recycleEntityDecoder(ev);
                }

                if (null != r) {
                    IoUtils.closeQuietly(r);
                }
            }
        }

        return parser;
    }

    public abstract void onContentReady();

    /**
     * Both lists are recreated on each call, so old entries never carry over. Elements that are
     * neither labeled points nor figures are skipped.
     */
    public final void collectResources(ItemListContainer document) {
        latexList = new LinkedList<>();
        svgList = new LinkedList<>();

        for (Paragraph p : document.items) {
            for (DependencyHolder dep : p.elements) {
                if (dep instanceof LabeledPoint) {
                    LabeledPoint labeledPoint = (LabeledPoint) dep;
                    latexList.add(labeledPoint.label);
                } else if (dep instanceof FigureDependency) {
                    FigureDependency figureDependency = (FigureDependency) dep;
                    // The suffix check is case-sensitive, so "a.SVG" is not collected.
                    if (figureDependency.fileName.endsWith(".svg")) {
                        svgList.add(figureDependency);
                    }
                }
            }
        }
    }

    public final void buildParagraphViews(ItemListContainer document,
            int blankCount, int choiceCount, int scriptCount, List<Integer> candidateSizes) {
        // Clears views from any earlier render before rebuilding.
        removeAllViews();

        paragraphContainer = new LinearLayout(getContext());
        paragraphContainer.setOrientation(LinearLayout.VERTICAL);
        addView(paragraphContainer, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        UbbFormat format = new UbbFormat();
        for (int i = 0; i < document.items.size(); i++) {
            BaseUbbView2 paragraphView = new BaseUbbView2(getContext());
            paragraphView.setTypeface(typeface);
            paragraphView.setTextSize(textSize);
            paragraphView.setLineSpace(getLineSpace());
            // Example: lineSpace 10, lineSpaceMultiplier 1.5 and paragraphSpaceBeforeMultiplier 2
            // give 30 before every paragraph. With the ignore flag set, only paragraph 0 gets 30
            // and the rest get 0.
            paragraphView.setParagraphSpaceBefore(ignoreParagraphSpaceBeforeExceptTheFirstOne && i != 0 ? 0f : (getLineSpace() * paragraphSpaceBeforeMultiplier));
            // A textColorId of 0 means no colour resource was given, so black is used.
            paragraphView.setTextColor(textColorId == 0 ? Color.BLACK : ThemeUtils.getColor2(getContext(), textColorId));
            // One format instance is shared by every paragraph view of this render.
            paragraphView.setFormat(format);
            paragraphView.setParagraph(document.items.get(i));
            paragraphView.setIndex(i);
            paragraphView.setDelegate(delegate);

            MarginLayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: getParagraphSpace of 22.5 becomes a top margin of 22 after the int cast.
            // The first paragraph never gets this margin.
            if (i > 0 && displayMode == DisplayMode.NORMAL) {
                layoutParams.setMargins(0, (int) getParagraphSpace(), 0, 0);
            }

            paragraphContainer.addView(paragraphView, layoutParams);
        }

        // Passes on the counts the parser gathered. It runs even when the document has no
        // paragraphs.
        onLayoutFinished(blankCount, choiceCount, scriptCount, candidateSizes);
    }

    /**
     * Does nothing by default; subclasses override it to react to the parse counts.
     */
    public void onLayoutFinished(int blankCount, int choiceCount,
                                 int scriptCount, List<Integer> candidateSizes) {

    }

    /**
     * ThumbnailUbbView instances and null attrs skip this, so field defaults stay, including
     * textSize 0 until setTextSize is called.
     */
    public final void readAttributes(AttributeSet attrs) {
        if (!(this instanceof ThumbnailUbbView) && attrs != null) {
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.YtkUbbView, 0, 0);

            // get attributes specified in xml
            setTypeface(ta.getString(R.styleable.YtkUbbView_ytkubbTextTypeface));
            textColorId = ta.getResourceId(R.styleable.YtkUbbView_ytkubbTextColorId, 0);
            // When the attribute is absent, the text_16 dimension is used.
            textSize = ta.getDimension(
                    R.styleable.YtkUbbView_ytkubbTextSize,
                    getResources().getDimension(R.dimen.text_16));
            lineSpace = ta.getDimension(R.styleable.YtkUbbView_ytkubbTextLineSpacing, 0f);
            lineSpaceMultiplier = ta.getFloat(R.styleable.YtkUbbView_ytkubbTextLineSpaceMultiplier, 1f);
            paragraphSpaceMultiplier = ta.getFloat(R.styleable.YtkUbbView_ytkubbTextParagraphSpaceMultiplier, 1f);
            paragraphSpaceBeforeMultiplier = ta.getFloat(R.styleable.YtkUbbView_ytkubbTextParagraphSpaceBeforeMultiplier, 1f);
            ignoreParagraphSpaceBeforeExceptTheFirstOne = ta.getBoolean(R.styleable.YtkUbbView_ytkubbTextIgnoreParagraphSpaceBeforeExceptTheFirstOne, false);
            // Recycled only after every attribute has been read.
            ta.recycle();
        }
    }

    public static final Typeface defaultTypeface = Typeface.SANS_SERIF;

    /**
     * Input markup, which replaceIndentMarkers may rewrite.
     */
    public String ubb;
    public Typeface typeface = defaultTypeface;
    public float textSize = 0f;
    public float lineSpace = 0f;
    public float lineSpaceMultiplier = 1f;
    public float paragraphSpaceMultiplier = 1f;
    public float paragraphSpaceBeforeMultiplier = 1f;
    public boolean ignoreParagraphSpaceBeforeExceptTheFirstOne = false;
    public float indentAfter = LayoutDimens.MARGIN_SMALL;
    public float indentBefore = LayoutDimens.PADDING_SMALL;
    public int textColorId;
    public int maxLines = Integer.MAX_VALUE;
    /**
     * latexList and svgList are null until collectResources runs.
     */
    public LinkedList<String> latexList;
    public LinkedList<FigureDependency> svgList;
    public DisplayMode displayMode = DisplayMode.NORMAL;
    public LinearLayout paragraphContainer;
    public boolean elementClickable = true;
    /**
     * True by default, so the delegate ignores all clicks until setForbidTouch(false) is called.
     */
    public boolean forbidTouch = true;
    public boolean paragraphSpaceDefault = true;

    public BaseUbbViewDelegate delegate = new BaseUbbViewDelegate(this) {

        @Override
        public void onResourceLoadFinished(int index, int width, int height) {
            // Non-positive sizes are not cached, so a missing entry falls back to WRAP_CONTENT in
            // getMaxHeight.
            if (width <= 0 || height <= 0) {
                return;
            }

            cache.put(index, height);
        }

        @Override
        public void onParagraphClicked(int index) {
            if (forbidTouch) {
                return;
            }
            BaseUbbView.this.onParagraphClicked(index);
        }

        @Override
        public void onElementClicked(int index, DependencyHolder dependency) {
            if (forbidTouch) {
                return;
            }

            // With element clicks disabled, a click on an element counts as a click on its
            // paragraph.
            if (!elementClickable) {
                BaseUbbView.this.onParagraphClicked(index);
                return;
            }

            if (displayMode == DisplayMode.NORMAL) {
                BaseUbbView.this.onElementClicked(index, dependency);
            } else {
                BaseUbbView.this.onParagraphClicked(index);
            }
        }

        @Override
        public int getMaxWidth(int index) {
            // Every paragraph gets this view's current width, which is 0 before the view has been
            // laid out.
            return getWidth();
        }

        @Override
        public Bitmap loadImage(int paragraphIndex, String fileName) {
            return BaseUbbView.this.loadImage(fileName, paragraphIndex);
        }

        @Override
        public int getMaxHeight(int index) {
            // WRAP_CONTENT (-2) marks that no measured height exists for that paragraph.
            return cache.get(index, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public String getInputText(String id, int paragraphIndex) {
            return BaseUbbView.this.getInputText(id, paragraphIndex);
        }

        @Override
        public String getLabelText(String id, int paragraphIndex) {
            return BaseUbbView.this.getLabelText(id, paragraphIndex);
        }
    };

    public abstract void onParagraphClicked(int paragraphIndex);

    public abstract void onElementClicked(int paragraphIndex, DependencyHolder
            dependency);

    public float getIndentAfter() {
        return indentAfter;
    }

    public float getIndentBefore() {
        return indentBefore;
    }

    public List<String> getLatexList() {
        return latexList;
    }

    /**
     * Example: lineSpace 8 and multiplier 1.5 give 12. getParagraphSpace with
     * paragraphSpaceMultiplier 2 then gives 24.
     */
    public float getLineSpace() {
        return lineSpace * lineSpaceMultiplier;
    }

    public float getParagraphSpace() {
        return getLineSpace() * paragraphSpaceMultiplier;
    }

    public List<FigureDependency> getSvgList() {
        return svgList;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getUbb() {
        return ubb;
    }

    /**
     * Takes effect on the next render. It also clears paragraphSpaceDefault.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        this.paragraphSpaceDefault = false;
    }

    public void setElementClickable(boolean elementClickable) {
        this.elementClickable = elementClickable;
    }

    public void setForbidTouch(boolean forbidTouch) {
        this.forbidTouch = forbidTouch;
    }

    public void setIgnoreParagraphSpaceBeforeExceptTheFirstOne(boolean ignoreParagraphSpaceBeforeExceptTheFirstOne) {
        this.ignoreParagraphSpaceBeforeExceptTheFirstOne = ignoreParagraphSpaceBeforeExceptTheFirstOne;
    }

    public void setIndentAfter(float indentAfter) {
        this.indentAfter = indentAfter;
    }

    public void setIndentBefore(float indentBefore) {
        this.indentBefore = indentBefore;
    }

    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
        this.lineSpaceMultiplier = lineSpaceMultiplier;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setParagraphSpaceBeforeMultiplier(float paragraphSpaceBeforeMultiplier) {
        this.paragraphSpaceBeforeMultiplier = paragraphSpaceBeforeMultiplier;
    }

    public void setParagraphSpaceMultiplier(float paragraphSpaceMultiplier) {
        this.paragraphSpaceMultiplier = paragraphSpaceMultiplier;
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setUbb(String ubb) {
        this.ubb = ubb;
    }
}
