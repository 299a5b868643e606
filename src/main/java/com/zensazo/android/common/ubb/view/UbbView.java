/*
 * Displays UBB markup as a stack of paper child views inside paragraphContainer and drives the
 * interactive parts around it. The flow is: setUbb and render build the papers, and
 * onLayoutFinished creates hidden input views. applyTextSize or the host then starts
 * scheduleLayoutCheck, which polls until the papers are drawn and then calls finishLoading and
 * onContentReady. Touches pass through onInterceptTouchEvent to the controller's components, which
 * are kept sorted by DescendingScoreComparator, and click callbacks fan out to the same
 * components. The view also reports its offsets within the surrounding hierarchy, and builds and
 * caches label bitmaps.
 */
package com.zensazo.android.common.ubb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.t.ui.question.MaterialPanel;
import com.vallenix.android.t.ui.question.MaterialWrapper;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;
import com.zensazo.android.common.ubb.popup.PopupPositioner;
import com.zensazo.android.common.ubb.renderer.FFormulaScript;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseUbbRenderable;
import unnamed.BitmapCache;
import unnamed.BlankView;
import unnamed.FillBlankView;
import unnamed.CompositeQuestionView;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.BlockLayoutGroup;
import unnamed.CandidateBlankView;
import unnamed.CommonUtils3;
import unnamed.DensityUtils;
import unnamed.DependencyHolder;
import unnamed.DescendingScoreComparator;
import unnamed.LayoutMetrics;
import unnamed.LineBreakLayout;
import unnamed.LogUtils;
import unnamed.Paragraph;
import unnamed.PreferenceConfig;
import unnamed.SvgBitmapLoader;
import unnamed.ApiConfig;
import unnamed.TextLineRenderer;
import unnamed.UbbTouchHandler2;
import unnamed.UbbGestureHandler;
import unnamed.UbbRuntime;
import unnamed.UbbTouchBase;
import unnamed.UbbTouchHandler;
import unnamed.UbbTouchListener;
import unnamed.UbbViewManager;
import unnamed.ViewComponent;

public class UbbView extends BaseUbbView implements ViewComponent {

    public static final int startIndex;
    static {
        startIndex = 0;
    }

    /**
     * Set only by setContentAndUbb, together with the markup that belongs to it.
     */
    public int contentId;

    public ScrollView scrollView;
    /**
     * Created lazily by getUbbController, so use the getter rather than this field; init already
     * reaches it during construction.
     */
    public UbbTouchHandler2 ubbController;
    public LineBreakLayout helper;
    /**
     * Gives LineBreakLayout its font size, indent, paragraph spacing and paper lookup by
     * forwarding each call to this view. Field initializers run before the constructor body, so
     * this object already exists when init passes it to the layout.
     */
    public LineBreakLayout.Host helperCallback = new LineBreakLayout.Host() {
        public final int getFontSize() {
            return UbbView.this.getFontSize();
        }
        public final float getIndentBefore() {
            return UbbView.this.getIndentBefore();
        }
        public final BaseUbbView2 getPaper(int rank) {
            return UbbView.this.getPaper(rank);
        }
        public final float getParagraphSpace() {
            return UbbView.this.getParagraphSpace();
        }
        public final UbbView getView() {
            return UbbView.this;
        }
    };

    public boolean forbidLongPress = false;

    /** When set, touches do not hide the soft keyboard. */
    public boolean gestureLocked = false;

    public UbbView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public UbbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Falls back to the preference font size only when no text size was set, and makes the line
     * space half of the text size. For example, 32 px text gives 16 px line space. Each touch
     * component is added and the list re-sorted after each add, so the components always run in
     * descending score order.
     */
    public void init() {
        if (getTextSize() == 0.0F) {
            float defaultTextSize = DensityUtils.spToPx(PreferenceConfig.getInstance().fontSize);
            setTextSize(defaultTextSize);
            setLineSpace(defaultTextSize * 0.5F);
        }
        helper = new LineBreakLayout(helperCallback);
        UbbTouchHandler2 controller = getUbbController();
        controller.getComponents().add(new UbbTouchHandler(this));
        Collections.sort(controller.getComponents(), new DescendingScoreComparator());
        controller.getComponents().add(new UbbGestureHandler(this));
        Collections.sort(controller.getComponents(), new DescendingScoreComparator());
    }

    public int getContentId() {
        return contentId;
    }

    /**
     * The delegate's cache is cleared before render, so the new render does not reuse entries from
     * the previous content.
     */
    public final void setContentAndUbb(int contentId, String ubb) {
        this.contentId = contentId;

        setUbb(ubb);
        if (this.delegate != null) {
            this.delegate.cache.clear();
        }
        render();
    }

    /** Applies a new font size to this view and all of its papers. */
    @Override
    public final void applyTextSize(int newSize) {
        // Does nothing until papers exist. Each paper is marked not drawn, so the layout check
        // started at the end waits for every paper to redraw at the new size.
        if (paragraphContainer != null) {
            float textSize = DensityUtils.spToPx(newSize);
            this.setTextSize(textSize);
            this.setLineSpace(textSize * 0.5F);
            for (int rank = 0; rank < this.getPaperChildCount(); ++rank) {
                BaseUbbView2 paper = this.getPaper(rank);
                paper.setTextSize(textSize);
                paper.setLineSpace(this.getLineSpace());
                // The first paper always gets lineSpace times the multiplier. Later papers get
                // zero when ignoreParagraphSpaceBeforeExceptTheFirstOne is set, and the same value
                // otherwise.
                paper.setParagraphSpaceBefore(
                        this.ignoreParagraphSpaceBeforeExceptTheFirstOne && rank != 0
                                ? 0
                                        : this.getLineSpace() * paragraphSpaceBeforeMultiplier);
                paper.setBeenDraw(false);
                LinearLayout.LayoutParams param =
                        (LinearLayout.LayoutParams) paper.getLayoutParams();
                // Only papers after the first get a top margin, which separates consecutive papers
                // by the paragraph space truncated to whole pixels.
                if (rank > 0) {
                    param.setMargins(0, (int) getParagraphSpace(), 0, 0);
                }
                paper.setLayoutParams(param);
                paper.requestLayout();
                paper.invalidate();
            }
            this.scheduleLayoutCheck(0);
        }
    }

    public final void setUbbAndRefresh(String ubb) {
        setUbb(ubb);
        render();
    }

    /**
     * Walks paper by rank, then line by tier, then element by group. All three indices must be in
     * range, or getPaper yields null or List.get throws.
     */
    public final BaseUbbRenderable getElementAt(LayoutMetrics target) {
        return getPaper(target.rank)
                .getParagraph()
                .lines
                .get(target.tier)
                .children
                .get(target.group);
    }

    /**
     * Polls every 500 ms until every paper has been drawn (or 2000 ms have passed),
     * then finishes loading and refreshes the components.
     *
     * @param timeSpent milliseconds already waited
     */
    public final void scheduleLayoutCheck(final int timeSpent) {

        // When touch is forbidden, the check returns at once, so finishLoading and onContentReady
        // are never reached on this path.
        if (forbidTouch) {
            return;
        }

        boolean allLoaded = true;
        for (int rank = 0; rank < this.getPaperChildCount(); ++rank) {
            if (!this.getPaper(rank).beenDraw) {
                allLoaded = false;
                break;
            }
        }

        // Checks run at 0, 500, 1000, 1500 and 2000 ms, so there are at most five. The 2000 ms
        // check finishes even if some paper is still undrawn. With no papers, the first check
        // finishes immediately.
        if (allLoaded || timeSpent >= 2000) {
            this.finishLoading();
            this.onContentReady();
            return;
        }

        this.postDelayed(
                new Runnable() {
                    @Override
                    public final void run() {
                        UbbView.this.scheduleLayoutCheck(timeSpent + 500);
                    }
                },
                500);
    }

    /**
     * Popup flags are reset when no view is registered as primary, and reset again after
     * cancelling if the controller's view is the primary one. Every component is told to cancel
     * whatever interaction is in progress.
     */
    public final void finishLoading() {

        UbbTouchHandler2 controller = this.getUbbController();
        if (UbbViewManager.getInstance().primary == null) {
            CommonUtils5.resetPopupShownFlags();
        }

        for (UbbTouchBase component : controller.getComponents()) {
            component.onCancel();
        }
        if (controller.view.isActive()) {
            CommonUtils5.resetPopupShownFlags();
        }
    }

    /**
     * Adds padding plus the left and top of this view and each ancestor up to the root. For a view
     * at left 10 on a page at left 1080 inside a ViewPager, the page's offset is skipped and x
     * ends at padding plus 10, relative to the page. inPanel becomes false if a MaterialPanel is
     * met on the way. The root itself is never checked, because the loop stops at the view without
     * a parent.
     */
    public Pair<Pair<Integer, Integer>, Boolean> getBaseXYAndInPanel() {
        View view = this;
        int x = this.getPaddingLeft();
        int y = this.getPaddingTop();
        boolean inPanel = true;
        boolean afterViewPager = false;

        // x stops accumulating once a ViewPager is reached
        while (view.getParent() != null) {
            if (view instanceof MaterialPanel) {
                inPanel = false;
            }
            if (view.getParent() instanceof ViewPager) {
                afterViewPager = true;
            }
            if (!afterViewPager) {
                x += view.getLeft();
            }
            y += view.getTop();
            if (!(view.getParent() instanceof ViewGroup)) break;
            view = (View) view.getParent();
        }

        return new Pair<Pair<Integer, Integer>, Boolean>(new Pair<Integer, Integer>(x, y), inPanel);
    }

    /**
     * Climbs to the nearest UbbScrollView ancestor and keeps its direct child in view; without
     * such an ancestor the height is 0.
     */
    public int getAboveWrapperHeight() {
        View view = this;
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        while (parent != null && !(parent instanceof UbbScrollView)) {
            view = parent;
            parent = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null;
        }
        if (parent == null) {
            return 0;
        }
        // parent is the enclosing UbbScrollView
        ViewGroup wrapper = (ViewGroup) parent.getParent();
        if (wrapper instanceof MaterialWrapper) {
            return ((MaterialWrapper) wrapper).getContentHeight();
        }
        // The child of the scroll view is a panel here, so the height is the screen height minus
        // the popup height. On tablets the edge offset is subtracted as well.
        if (view instanceof MaterialPanel) {
            final Context ctx = getContext();
            final int screenHeight = PopupPositioner.getScreenHeight(ctx);
            return screenHeight
                    - (DensityUtils.isTablet(ctx)
                            ? PopupPositioner.popupHeight + PopupPositioner.edgeOffset
                            : PopupPositioner.popupHeight);
        }

        // Finds the nearest ViewPager at or above the wrapper, then steps above it and searches
        // again for an outer one. The loop below then scans that group's children for one whose
        // first child is a MaterialWrapper.
        parent = getParentViewPager(wrapper);
        if (parent == null) {
            return 0;
        }
        if (parent instanceof ViewPager) {
            parent = (ViewGroup) parent.getParent();
        }
        parent = getParentViewPager(parent);
        if (parent == null) {
            return 0;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == null) {
                continue;
            }
            View group = parent.getChildAt(i);
            if (!(group instanceof ViewGroup)) {
                continue;
            }
            group = ((ViewGroup) group).getChildAt(0);
            if (group instanceof MaterialWrapper) {
                return ((MaterialWrapper) group).getContentHeight();
            }
        }
        return 0;
    }

    /**
     * Returns the given group if it is a ViewPager, else the nearest ViewPager above it. If none
     * is found, it returns the highest ViewGroup reached, so the result is null only for null
     * input.
     */
    private ViewGroup getParentViewPager(ViewGroup parent) {

        while (parent != null && !(parent instanceof ViewPager)) {
            if (!(parent.getParent() instanceof ViewGroup)) {
                break;
            }
            parent = ((ViewGroup) parent.getParent());
        }
        return parent;
    }

    @Override
    public final void onLayoutFinished(
            int blankCount, int insertCount, int scriptCount, List<Integer> compositeCounts) {
        // create the hidden input views for blanks, inserts, scripts and candidate groups
        UbbTouchBase component = this.getUbbController().findComponent(UbbTouchHandler.class);
        // Skips everything if no UbbTouchHandler component is registered. Each call replaces the
        // handler's lists with new ones sized to the given counts.
        if (component instanceof UbbTouchHandler) {
            UbbTouchHandler handler = (UbbTouchHandler) component;
            handler.inputItems = new ArrayList<>(blankCount);
            for (int i = 0; i < blankCount; i++) {
                FillBlankView blankView = new FillBlankView(handler.getContext());
                // The first blank gets no id; each later blank gets an id, and the previous
                // blank's next-focus-down points at it, so focus moves forward from blank to
                // blank.
                if (i > 0) {
                    // chain focus from the previous blank to this one
                    int id = blankView.getBlankText().hashCode();
                    blankView.getBlankText().setId(id);
                    ((FillBlankView) handler.inputItems.get(i - 1)).getBlankText().setNextFocusDownId(id);
                }
                // Every created view starts GONE and is attached to handler.container; the touch
                // components decide when to show it.
                blankView.setVisibility(View.GONE);
                handler.inputItems.add(blankView);
                handler.container.addView(blankView);
            }
            handler.choiceItems = new ArrayList<>(insertCount);
            for (int i = 0; i < insertCount; i++) {
                BlankView insertView = new BlankView(handler.getContext());
                insertView.setVisibility(View.GONE);
                handler.choiceItems.add(insertView);
                handler.container.addView(insertView);
            }
            handler.formulaItems = new ArrayList<>(scriptCount);
            for (int i = 0; i < scriptCount; i++) {
                FFormulaScript script = new FFormulaScript(handler.getContext(), null);
                script.setVisibility(View.GONE);
                handler.formulaItems.add(script);
                handler.container.addView(script);
            }
            // One group is made per entry. Each candidate's sub-index is its position in its
            // group, so counts [2, 3] give sub-indices 0,1 and 0,1,2. groupItems is left untouched
            // when the list is empty.
            if (!CommonUtils3.isCollectionEmpty(compositeCounts)) {
                handler.groupItems = new ArrayList<>(compositeCounts.size());
                for (Integer count : compositeCounts) {
                    int viewCount = count;
                    CompositeQuestionView group = new CompositeQuestionView();
                    handler.groupItems.add(group);
                    for (int i = 0; i < viewCount; i++) {
                        CandidateBlankView candidateView = new CandidateBlankView(handler.getContext());
                        candidateView.setVisibility(View.GONE);
                        candidateView.setSubIndex(group.children.size());
                        group.children.add(candidateView);
                        handler.container.addView(candidateView);
                    }
                }
            }
        }
    }

    @Override
    public final void onParagraphClicked(int rank) {
        // Every component is told which paper was clicked, in their sorted order.
        for (UbbTouchBase controller : this.getUbbController().getComponents()) {
            controller.onItemChanged(rank);
        }
    }

    @Override
    public final void onElementClicked(int rank, DependencyHolder holder) {

        // Components update their selection first; only then is the global runtime delegate
        // notified of the click.
        for (UbbTouchBase controller : this.getUbbController().getComponents()) {
            controller.onSelectionChanged(holder);
        }

        UbbRuntime.getInstance()
                .delegate
                .onElementClicked(this, rank, holder);
    }

    @Override
    public final void onSent() {
        // Nothing is done before papers exist. Only text elements with a nonzero color resource
        // are recolored, and only when the paragraph's context is theme-aware. Every paper is
        // still invalidated, so the new colors get drawn.
        if (paragraphContainer != null) {
            for (int rank = 0; rank < this.getPaperChildCount(); ++rank) {
                BaseUbbView2 paper = this.getPaper(rank);

                // recolor text with the current theme's colors
                Paragraph paragraph = paper.paragraph;
                Context context = paragraph.context;
                if (context != null
                        && ThemeUtils.isThemeAware(context)) {
                    for (BlockLayoutGroup block : paragraph.lines) {
                        for (BaseUbbRenderable element : block.children) {
                            if (element instanceof TextLineRenderer) {
                                TextLineRenderer text = (TextLineRenderer) element;
                                int colorResId = text.colorResId;
                                if (colorResId != 0) {
                                    int color = ThemeUtils.getColor2(paragraph.context, colorResId);
                                    text.paint.setColor(color);
                                }
                            }
                        }
                    }
                }
                paper.invalidate();
            }
            paragraphContainer.invalidate();
        }
    }

    @Override
    public final void onContentReady() {

        View activeContainer = paragraphContainer;
        if (activeContainer == null) {
            return;
        }
        // This needs scrollView to be set. setScrollView is the method here that clears
        // forbidTouch, and scheduleLayoutCheck needs forbidTouch cleared before it reaches this
        // point.
        int scrollMark = this.getScrollView().getScrollY();
        UbbTouchHandler2 controller = this.getUbbController();
        int childrenCount = this.paragraphContainer.getChildCount();
        for (UbbTouchBase component : controller.getComponents()) {
            component.onSizeChanged(scrollMark, childrenCount);
        }

        // After the size update, each paper rank is announced to every component before that paper
        // is invalidated.
        for (int rank = 0; rank < this.getPaperChildCount(); ++rank) {
            View cm = this.getPaper(rank);
            List<UbbTouchBase> components = this.getUbbController().getComponents();
            for (UbbTouchBase component : components) {
                component.onPageChanged(rank);
            }
            cm.invalidate();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        if (forbidTouch) {
            return false;
        }

        UbbTouchHandler2 controller = this.getUbbController();

        boolean result = false;
        // Shifts the touch point by the controller's spacing constants into the coordinate space
        // that locateAtPoint and isClick use.
        float x = event.getX() - UbbTouchHandler2.LARGE_SPACING;
        float y = event.getY() - UbbTouchHandler2.SMALL_SPACING;
        int action = event.getAction();

        // Touch hides the soft keyboard on every event, including moves, unless gestureLocked is
        // set.
        if (!controller.view.gestureLocked) CommonUtils4.hideKeyboard(controller.view.getContext(), controller.view);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            {

                controller.lastTapTime = System.currentTimeMillis();
                LayoutMetrics target = controller.view.getHelper().locateAtPoint(x, y);

                // A down event that hits no element returns false at once. The down point is not
                // recorded, and isClick is not consulted.
                if (target == null) {
                    return result;
                }

                for (UbbTouchBase component : controller.getComponents()) {
                    // The |= operator calls every component even after one has claimed the event;
                    // the result is true if any of them did.
                    result |= component.onTouchEvent(event, target);
                }
                controller.downX = x;
                controller.downY = y;
            }
            break;

            case MotionEvent.ACTION_CANCEL:
                break;

            case MotionEvent.ACTION_UP:
                {
                    for (UbbTouchBase component : controller.getComponents()) {
                        component.onLayoutChanged();
                    }
                }
                break;
        }
        // Returning true intercepts the gesture, so child views stop getting the remaining events
        // of it.
        return result || controller.isClick(x, y);
    }

    public void setForbidLongPress(boolean forbidLongPress) {
        this.forbidLongPress = forbidLongPress;
    }

    @Override
    public final boolean canRetry() {
        // A retry is allowed only when the current context is theme-aware.
        return ThemeUtils.isThemeAware(getContext());
    }

    public LineBreakLayout getHelper() {
        return this.helper;
    }

    public ScrollView getScrollView() {
        return this.scrollView;
    }

    /**
     * Attaching a scroll view is what enables touch handling and installs the touch listener.
     * Without this call, scheduleLayoutCheck and onInterceptTouchEvent stay inert whenever
     * forbidTouch is set.
     */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
        this.forbidTouch = false;

        this.setOnTouchListener(new UbbTouchListener(this));
    }

    @Override
    public UbbTouchHandler2 getUbbController() {

        if (ubbController == null) {
            ubbController = new UbbTouchHandler2(this);
        }
        return ubbController;
    }

    /**
     * Requires paragraphContainer to exist; callers such as applyTextSize and onSent check it for
     * null first.
     */
    public int getPaperChildCount() {
        return this.paragraphContainer.getChildCount();
    }

    /**
     * Every child of paragraphContainer must be a BaseUbbView2, or this cast fails.
     */
    public final BaseUbbView2 getPaper(int rank) {
        return (BaseUbbView2) this.paragraphContainer.getChildAt(rank);
    }

    @Override
    public final String getLabelText(String text, int fontSize) {
        return UbbRuntime.getInstance().delegate.getLabelText(text, fontSize);
    }

    @Override
    public final String getInputText(String url, int width) {
        // A blank URL is returned unchanged. A width of zero or less returns the plain image URL.
        // A positive width such as 300 appends "?width=300&height=0" to the image URL.
        if (!CommonUtils4.isBlank(url)) {
            if (width <= 0) {
                url = ApiConfig.getImageUrl(url);
            } else {
                url = String.format("%s?width=%d&height=%d", ApiConfig.getImageUrl(url), Integer.valueOf(width), Integer.valueOf(0));
            }
        }
        return url;
    }

    /** Renders a label onto the given drawable, caching the result per label, drawable and theme. */
    @Override
    public final Bitmap loadImage(String name, int drawableId) {
        // The key combines the encoded label, the drawable id and the current theme, so a theme
        // switch creates a fresh bitmap instead of reusing one drawn in the old colors.
        String theme = ThemePlugin.getInstance().theme.toString();
        String key = String.format("uni://label?label=%s&resId=%d&theme=%s", CommonUtils5.urlEncode(name), Integer.valueOf(drawableId), theme);
        Bitmap bitmap = SvgBitmapLoader.getBitmapCache().get(key);
        if (bitmap == null) {
            ThemeUtils.getDrawableRes(getContext(), drawableId);
            LogUtils.log("ubb");
            int textSize = (int) getContext().getResources().getDimension(R.dimen.text_14);
            // The label matching the optional-question string gets its own themed color; every
            // other label gets the default text color.
            int textColor = name.equals(getContext().getResources().getString(R.string.optional_question))
                    ? ThemeUtils.getColor2(getContext(), R.color.text_optional_question)
                    : getContext().getResources().getColor(R.color.ytkubb_text_003);
            Drawable drawable;
            try {
                drawable = getContext().getResources().getDrawable(drawableId);
            } catch (android.content.res.Resources.NotFoundException e) {
                // No label image under this number: a plain placeholder that shows the number.
                drawable = getContext().getResources().getDrawable(R.drawable.ubb_label_placeholder);
                if (CommonUtils4.isEmpty(name)) {
                    name = String.valueOf(drawableId);
                }
            }
            Paint paint = new Paint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            Rect padding = new Rect();
            Rect textBounds = new Rect();
            drawable.getPadding(padding);
            paint.getTextBounds(name, 0, name.length(), textBounds);
            padding.toShortString();
            textBounds.toShortString();
            LogUtils.log("create");
            // The bitmap is the text bounds plus the drawable's padding. For example, 40x14 text
            // with 8 px padding on each side gives 56x30. With an empty label, the drawable's
            // intrinsic size is used instead.
            int width = textBounds.width() + padding.left + padding.right;
            int height = textBounds.height() + padding.top + padding.bottom;
            if (CommonUtils4.isEmpty(name)) {
                width = drawable.getIntrinsicWidth();
            }
            if (CommonUtils4.isEmpty(name)) {
                height = drawable.getIntrinsicHeight();
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            // Text bounds are measured from the baseline, so top is negative. This translation
            // puts the top-left of the text exactly at the padding corner before drawing at the
            // origin.
            canvas.translate(padding.left - textBounds.left, padding.top - textBounds.top);
            canvas.drawText(name, 0.0F, 0.0F, paint);
            BitmapCache cache = SvgBitmapLoader.getBitmapCache();
            if (bitmap != null) {
                // The entry is written under the cache's per-key lock, and the unlock sits in
                // finally so a failing put cannot leave the key locked.
                cache.lock(key);
                try {
                    BitmapCache.storage.put(key, bitmap);
                } finally {
                    cache.unlock(key);
                }
            }
        }
        return bitmap;
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * True only when this exact instance is the manager's primary view; finishLoading uses it to
     * decide on a second popup reset.
     */
    public final boolean isActive() {
        return (this == UbbViewManager.getInstance().primary);
    }

    /**
     * Returns the raw preference value truncated to an int, with no sp-to-pixel conversion; the
     * layout helper reads it through helperCallback.
     */
    private int getFontSize() {
        return (int) PreferenceConfig.getInstance().fontSize;
    }

    /**
     * Only pages already flagged as drawn are redrawn. postInvalidate queues the redraw on the UI
     * thread, so this method may be called from other threads.
     */
    public final void postInvalidateMarked() {
        if (paragraphContainer == null) {
            return;
        }
        for (int rank = 0; rank < getPaperChildCount(); ++rank) {
            BaseUbbView2 page = getPaper(rank);
            if (page.drawn) {
                page.postInvalidate();
            }
        }
    }
}
