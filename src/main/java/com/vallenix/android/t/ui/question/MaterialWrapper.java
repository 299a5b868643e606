/*
 * Hosts a resizable reading-material panel above a draggable handle: the material sits in a scroll
 * view whose height the user changes by dragging the handle, between a minimum from resources and
 * a maximum no larger than the panel or the total height. Height and scroll position are read from
 * and written back to a HeightController. tryLayout, driven by onMeasure, applies the restored
 * state once all measurements are non-zero. Each finished drag, tap on the handle or settled
 * scroll saves the new state. setQuestion must run before layout can happen, since it creates the
 * MaterialPanel whose height the measurements read, and it adds an audio view when the material
 * has an audio accessory.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.t.UniApplication;
import com.vallenix.android.t.data.preview.AudioAccessory;
import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.ubb.popup.UbbPopupHandlerPool;
import com.zensazo.android.common.ubb.view.UbbScrollView;

import java.util.Random;

import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.DensityUtils;
import unnamed.Dimens;
import unnamed.LogUtils;
import unnamed.MediaPanelDelegate;
import unnamed.MediaPanelAware;
import unnamed.RestoreScrollRunnable;
import unnamed.TextPatternUtils;
import unnamed.UbbViewManager;
import unnamed.VideoPlayerControl;
import unnamed.ViewComponent;
import unnamed.ViewId;

public class MaterialWrapper extends FbRelativeLayout implements ViewComponent, MediaPanelAware {

    /**
     * Ten density-independent pixels of tolerance, used both to extend the handle's hit area
     * upward and as the margin within which a tap counts as being at the minimum or maximum
     * height.
     */
    public static final int touchSlopPadding = DensityUtils.dpToPx(10.0F);

    public MaterialWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @ViewId(R.id.container_dragger)
    private ViewGroup draggerContainer;
    @ViewId(R.id.dragger_material)
    private TextView materialDragger;
    @ViewId(R.id.scroll_material)
    private UniUbbScrollView materialScroll;

    /**
     * Stays -1 until setQuestion stores the material's id; setContentHeight passes it to the
     * correction popup handler, so any height set before that uses -1.
     */
    public int materialId = -1;
    public int minHeight = UniApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.material_min_height);
    /**
     * maxHeight is the drag ceiling, the smaller of the panel height and the total height.
     * contentHeight is the last height applied to the scroll view. savedMaxHeight, set by
     * layoutMaterial, is the height a tap on the handle at either limit jumps to.
     */
    public int maxHeight, contentHeight, savedMaxHeight;
    public int touchSlop;

    /**
     * Set once the initial layout has been applied or the handle has been touched; after that
     * tryLayout does nothing, so later measures never override the user's chosen height.
     */
    public boolean laidOut;

    public float lastTouchY;
    public boolean dragging;

    public MediaPanelDelegate mediaPanelDelegate;
    public HeightController heightController;

    public MaterialPanel materialPanel;
    public AudioView audioView;

    /**
     * Reused buffer for the handle's screen position, so hit testing allocates nothing per touch
     * event.
     */
    public int[] draggerLocation = new int[2];

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.view_material_wrapper, this);
        AppHelper.injectView(this, this);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging slop is used; a quarter of it is the movement needed before a press on the
        // handle becomes a drag.
        touchSlop = configuration.getScaledPagingTouchSlop();
        // Lets the scroll view's own finger lifts start settle polling, so the scroll position is
        // saved once a fling stops.
        materialScroll.setOnTouchListener(new ScrollSettleListener(this));
        materialScroll.setScrollChangedListener(new UbbScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Any scroll turns text popups off; pressing the handle turns them back on until
                // the finger lifts.
                TextPatternUtils.setPopupEnabled(false);
            }
        });
        materialScroll.initialized = true;
    }

    @Override
    public final void applyTextSize(int keyboardHeight) {
        if (materialPanel != null) {
            materialPanel.applyTextSize(keyboardHeight);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        tryLayout();
    }

    /**
     * Applies the initial or restored height and scroll position of the material.
     */
    public final void layoutMaterial() {
        // Marked first so that the measure pass triggered by the layout-params change below does
        // not run this again.
        laidOut = true;

        int totalHeight = heightController.getTotalHeight();
        int panelHeight = getPanelHeight();
        heightController.getKeyboardHeight();

        boolean clean = true;

        LogUtils.buildLogTag(this);

        // update absolute max height
        if (panelHeight > totalHeight) {
            setMaxHeight(totalHeight);
        } else {
            setMaxHeight(panelHeight);
        }

        // When the panel plus the reserved height would overflow the total and the panel is taller
        // than half of it, the starting height is capped at half. With total 1000, reserved 300
        // and panel 800, maxHeight becomes 800; since 300 + 800 > 1000 and 800 > 500, the panel
        // starts at 500.
        int threshold = totalHeight / 2;
        if (heightController.getReservedHeight() + panelHeight > totalHeight && panelHeight > threshold) {
            panelHeight = threshold;
        }

        int restoreHeight, restoreScrollY;
        int[] hsPair = heightController.getRestoreState();
        restoreHeight = hsPair[0];
        restoreScrollY = hsPair[1];

        // A restored height of 0 means nothing was saved, so the computed panel height is used;
        // the restored scroll offset is used as given.
        if (restoreHeight == 0) {
            restoreHeight = panelHeight;
        }

        int height = getMeasuredHeight();
        int scrollY = materialScroll.getScrollY();

        boolean heightChanged = false;
        // Taps on the handle at either limit later restore this value, not the full panel height.
        savedMaxHeight = panelHeight;
        // Compared against the wrapper's measured height; when they differ the scroll view is
        // resized, and setContentHeight raises the value to minHeight if needed.
        if (restoreHeight != height) {
            setContentHeight(restoreHeight);
            heightChanged = true;
        }

        if (restoreScrollY != scrollY) {
            // Posted rather than applied now, so the scroll runs after the current measure pass.
            post(new RestoreScrollRunnable(this, restoreScrollY));
        } else {
            // Only reached when the scroll position already matches; then state is saved only if
            // the height changed. Continuing the example with a restored state of (0, 0) and
            // scrollY 0, the height becomes 500 and (500, 0) is saved with fromTouch false.
            clean = heightChanged;
        }

        // save the state only when the height or the scroll position was changed
        if (clean) {
            heightController.saveState(restoreHeight, restoreScrollY, false);
        }
    }

    private void setContentHeight(int height) {
        ViewGroup.LayoutParams lp = materialScroll.getLayoutParams();
        // Heights below minHeight are raised to it; no upper bound is applied here, and only drag
        // handling clamps to maxHeight.
        lp.height = height < minHeight ? minHeight : height;
        contentHeight = lp.height;

        // Both popup handlers are told the new visible height before the layout change is
        // requested.
        UbbPopupHandlerPool.getSelectHandler(getContext()).updateContentHeight(lp.height);
        UbbPopupHandlerPool.getCorrectionHandler(getContext(), materialId).updateContentHeight(lp.height);

        UbbViewManager.getInstance().recycle();
        materialScroll.setLayoutParams(lp);
    }

    /**
     * Reads the requested height from the layout params rather than the measured height, so it
     * reflects a resize immediately, before the next layout pass.
     */
    public final int getScrollViewHeight() {
        ViewGroup.LayoutParams lp = materialScroll.getLayoutParams();
        return lp.height;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    private void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public final int getDraggerHeight() {
        return draggerContainer.getMeasuredHeight();
    }

    public final int getPanelHeight() {
        return materialPanel.getMeasuredHeight();
    }

    /**
     * @return true if panel is laid out with success.
     */
    public final synchronized boolean tryLayout() {
        boolean success = false;
        if (!laidOut && materialPanel != null
                && getPanelHeight() != 0
                && getDraggerHeight() != 0
                && heightController.getTotalHeight() != 0
                && heightController.getReservedHeight() != 0) {
            layoutMaterial();
            success = true;
        }
        return success;
    }

    @Override
    public final void onSent() {
        getThemePlugin().setBackground(getContext(), this, R.color.bg_material);
        getThemePlugin().setBackground2(materialDragger, R.drawable.selector_dragger_material);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Only a down event on the handle is intercepted. Once it is, the rest of the gesture goes
        // to onTouchEvent and the scroll view no longer receives it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return isTouchOnDragger(event);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Once a drag has started, moves are handled even after the finger leaves the handle's
        // bounds.
        if (dragging || isTouchOnDragger(event)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    TextPatternUtils.setPopupEnabled(true);
                    // Touching the handle ends any pending initial layout, so a later measure
                    // cannot reset the height the user is choosing.
                    laidOut = true;
                    if (!dragging) {
                        lastTouchY = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        float y = event.getY();
                        // Integer division: a slop of 16 px starts a drag after more than 4 px of
                        // movement.
                        if (Math.abs(y - lastTouchY) > touchSlop / 4) {
                            dragging = true;
                            lastTouchY = y;
                        }
                    }
                    if (dragging) {
                        float y = event.getY();
                        final float delta = y - lastTouchY;
                        lastTouchY = y;
                        // Dragging down grows the material by the finger's movement, clamped
                        // between minHeight and maxHeight.
                        float rawHeight = getScrollViewHeight() + delta;
                        //limit height
                        if (rawHeight < minHeight) {
                            rawHeight = minHeight;
                        } else if (rawHeight > maxHeight) {
                            rawHeight = maxHeight;
                        }
                        int height = Math.round(rawHeight);
                        // Carries the rounding remainder into the next move. A raw height of 312.6
                        // rounded to 313 raises lastTouchY by 0.4, so the next delta is 0.4
                        // smaller and the handle keeps tracking the finger.
                        lastTouchY = lastTouchY - rawHeight + height;
                        setContentHeight(height);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    TextPatternUtils.setPopupEnabled(false);
                    if (dragging) {
                        dragging = false;
                        scheduleSettle();
                    } else {
                        // a tap on the dragger at either height limit restores the saved height
                        if (getScrollViewHeight() <= minHeight + touchSlopPadding) {
                            setContentHeight(savedMaxHeight);
                            scheduleSettle();
                        } else if (getScrollViewHeight() >= maxHeight - touchSlopPadding) {
                            setContentHeight(savedMaxHeight);
                            scheduleSettle();
                        } else {
                            // A tap anywhere between the two tolerances only shows a hint toast.
                            CommonUtils4.showToastText("拖动试试~");
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag is not saved, unlike one ending with ACTION_UP.
                    if (dragging) {
                        dragging = false;
                    }
                    break;
            }
            return true;
        }

        return false;
    }

    /**
     * Compares raw screen coordinates with the handle's on-screen bounds, so the same test works
     * from both the intercept and the touch callbacks. Only the top edge is extended, upward by
     * touchSlopPadding.
     */
    public final boolean isTouchOnDragger(MotionEvent event) {
        materialDragger.getLocationOnScreen(draggerLocation);
        if (event.getRawX() >= draggerLocation[0]
                && event.getRawX() <= draggerLocation[0] + materialDragger.getWidth()
                && event.getRawY() >= draggerLocation[1] - touchSlopPadding
                && event.getRawY() <= draggerLocation[1] + materialDragger.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Saves the wrapper's height and clamped scroll offset as a touch-driven state, posted so it
     * runs after the current touch event has been handled.
     */
    public final void scheduleSettle() {
        post(new Runnable() {
            @Override
            public void run() {
                // save final touch-up state
                heightController.saveState(getHeight(), getClampedScrollY(MaterialWrapper.this), true);
            }
        });
    }

    /**
     * Keeps the saved offset between 0 and the panel height minus the visible height, dropping
     * overscroll. With a 1200 px panel, a 400 px view and scrollY 850, the result is 800.
     */
    public static int getClampedScrollY(MaterialWrapper wrapper) {
        int scrollY = wrapper.materialScroll.getScrollY();
        int maxScrollY = wrapper.getPanelHeight() - wrapper.getScrollViewHeight();
        if (scrollY < 0) {
            scrollY = 0;
        } else if (scrollY > maxScrollY) {
            scrollY = maxScrollY;
        }
        return scrollY;
    }

    /**
     * After each finger lift, polls the scroll view every 10 ms until its offset stops changing,
     * then saves the settled state. onTouch returns false, so scrolling itself is unaffected.
     */
    public static final class ScrollSettleListener implements View.OnTouchListener {

        public final MaterialWrapper wrapper;
        public int lastScrollY;
        public SettleHandler settleHandler;
        /**
         * Random message code shared by the listener and its handler, so the handler acts only on
         * its own polling messages.
         */
        public int token;

        public ScrollSettleListener(MaterialWrapper wrapper) {
            this.wrapper = wrapper;
            lastScrollY = 0;
            token = new Random().nextInt();
            settleHandler = new SettleHandler(this);
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // poll until the scroll position stops changing
                settleHandler.sendMessageDelayed(settleHandler.obtainMessage(token), 10);
            }
            return false;
        }

        /**
         * Built inside the listener's constructor during init, so the default Handler constructor
         * binds it to that thread's looper and the polling runs there.
         */
        public static final class SettleHandler extends Handler {

            public final ScrollSettleListener listener;

            public SettleHandler(ScrollSettleListener listener) {
                this.listener = listener;
            }

            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == listener.token) {
                    UniUbbScrollView scroll = getMaterialScrollOf(listener.wrapper);

                    int curScrollY = scroll.getScrollY();
                    // Two consecutive reads 10 ms apart with the same offset count as settled.
                    // lastScrollY starts at 0, so a view resting at offset 0 saves on the first
                    // poll.
                    if (listener.lastScrollY == curScrollY) {
                        listener.wrapper.heightController.saveState(listener.wrapper.getHeight(),
                                getClampedScrollY(listener.wrapper), true);
                    } else {
                        // continue checking
                        listener.settleHandler
                                .sendMessageDelayed(listener.settleHandler.obtainMessage(listener.token), 10);
                        listener.lastScrollY = curScrollY;
                    }
                }
            }
        }

    }

    public static UniUbbScrollView getMaterialScrollOf(MaterialWrapper wrapper) {
        return wrapper.materialScroll;
    }

    /**
     * Creates the panel and attaches it to the scroll view on the first call only; later questions
     * reuse the same panel.
     */
    private MaterialPanel getOrCreateMaterialPanel() {
        if (materialPanel == null) {
            materialPanel = new MaterialPanel(getContext());
            materialScroll.addView(materialPanel);
            materialPanel.setScrollView(materialScroll);
        }
        return materialPanel;
    }

    @Override
    public void setMediaPanelDelegate(MediaPanelDelegate mediaPanelDelegate) {
        this.mediaPanelDelegate = mediaPanelDelegate;
    }

    /**
     * Does nothing unless setQuestion has created an audio view and a control is given. The view
     * to reveal is found by the id that setQuestion assigned it.
     */
    public void setMediaPlayerControl(VideoPlayerControl mediaPlayerControl) {
        if (audioView != null && mediaPlayerControl != null) {
            audioView.setMediaPlayControl(mediaPlayerControl);
            findViewById(R.id.view_solution_section_audio).setVisibility(VISIBLE);
        }
    }

    /**
     * Creates or reuses the panel and binds the question. When the material carries an audio
     * accessory, it adds an AudioView to the material container. Call setMediaPanelDelegate first
     * if that view should be wired to the media service here; otherwise setMediaPlayerControl can
     * do it later. The material id is stored last.
     */
    public final void setQuestion(Question question) {
        this.materialPanel = getOrCreateMaterialPanel();
        materialPanel.bindQuestion(question);
        AudioAccessory audioAccessory = (AudioAccessory)
                CommonUtils4.findAudioAccessory(question.getMaterial().getAccessories());
        if (audioAccessory != null) {
            audioView = new AudioView(getContext());
            audioView.setPadding(Dimens.padding, 0, Dimens.padding, Dimens.padding);
            audioView.setId(R.id.view_solution_section_audio);
            audioView.setDelegate(new MaterialAudioCallback(MaterialWrapper.this));
            audioView.bindAccessory(audioAccessory);
            materialPanel.setOrientation(LinearLayout.VERTICAL);
            materialPanel.getContainerMaterial().addView(audioView);
            if (mediaPanelDelegate != null) {
                setMediaPlayerControl(mediaPanelDelegate.getMediaService());
                mediaPanelDelegate.refreshFragment(heightController.getKeyboardHeight());
            }
        }
        materialId = question.getMaterial().getId();
    }

    public UniUbbView getUbbView() {
        return materialPanel.getMaterialView();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public UniUbbScrollView getMaterialScroll() {
        return materialScroll;
    }

    public int getMaterialId() {
        return materialId;
    }

    /**
     * Supplies the space limits and persists height and scroll state. getRestoreState is read as a
     * pair of height then scrollY, and a height of 0 is treated as nothing saved. saveState gets
     * fromTouch false from layout and true from drags, handle taps and settled scrolls.
     */
    public static abstract class HeightController {

        /**
         * @param height the height of scroll view.
         * @param scrollY the scroll y of scroll view.
         * @param fromTouch whether the height was changed from a touch,
         * like dragging dragger.
         */
        public abstract void saveState(int height, int scrollY, boolean fromTouch);

        /**
         * @return restored height (absolute value) and restored scroll y-value of panel.
         */
        public abstract int[] getRestoreState();

        public abstract int getKeyboardHeight();

        public abstract int getTotalHeight();

        public abstract int getReservedHeight();

    }
}
