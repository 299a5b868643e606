/*
 * Drives the floating popup shown over a text selection, with copy and highlight actions and a
 * choice of highlight colour. normalStyle and pressedStyle hold the two ends of the selection.
 * They are matched against the stored highlight areas to decide whether the selection overlaps a
 * highlight, which sets hasHighlight and the right button's label. The positioner places the
 * window through layoutCallback, which sizes it by state. Choosing a colour writes it to the
 * selected area, saves it as the last used colour, resets the handler and posts a highlight event.
 */
package com.zensazo.android.common.ubb.popup;

import com.vallenix.android.teacher.R;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.ubb.data.annotation.HighlightArea;
import com.zensazo.android.common.ubb.data.annotation.HighlightAreas;

import unnamed.DimenIds;
import unnamed.LayoutMetrics;
import unnamed.StringUtils;
import com.vallenix.android.t.datasource.UniPrefStore;
import unnamed.LogUtils;
import unnamed.ColorIds;
import unnamed.EventBus;
import unnamed.DensityUtils;
import unnamed.LayoutDimens;
import unnamed.PrefTable;
import unnamed.FloatingPopup;

public final class UbbSelectHandler extends FloatingPopup<SelectPopup> {

    public static final float circleRadius = DensityUtils.getDimensionPixelSize(R.dimen.ytkubb_paint_circle_radius);
    /**
     * 60 dp plus one pixel, added to the measured label width in getPopupWidth.
     */
    public static final int copyLabelPadding = DensityUtils.dpToPx(60.0F) + 1;
    public static final int containerWidth = DensityUtils.getDimensionPixelSize(R.dimen.ytkubb_select_popup_color_container_width);
    public Paint strokePaint;
    public Paint fillPaint;
    public Path selectPath;
    public UbbSelectHandler.SelectHandlerState state = SelectHandlerState.INIT;
    public HighlightAreas highlightAreas;
    /**
     * Stays -1 until selectArea picks an area.
     */
    public int selectedIndex = -1;
    public UbbSelectHandler.SelectPopupCallback popupCallback;
    public boolean hasHighlight;

    public UbbSelectHandler(Context context) {
        super(context);
        contentView = new SelectPopup(this.context);
        contentView.listener = colorListener;
        positioner = new PopupPositioner(this.context);
        positioner.host = layoutCallback;
    }

    @Override
    public final void initView() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = SelectPopup.popupHeight;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // The window is not focusable and not touch modal, so touches outside the popup still
        // reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    @Override
    public final void initStyles() {
        normalStyle = new LayoutMetrics();
        pressedStyle = new LayoutMetrics();
        selectPath = new Path();

        // Stroke and fill use the same selector colour. Only the paint style differs, and only the
        // stroke gets a width.
        strokePaint = new Paint();
        strokePaint.setColor(this.context.getResources().getColor(R.color.ytkubb_paint_selector));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtils.getDimensionPixelSize(R.dimen.ytkubb_paint_stroke_width));

        fillPaint = new Paint();
        fillPaint.setColor(this.context.getResources().getColor(R.color.ytkubb_paint_selector));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void reset() {
        this.state = SelectHandlerState.INIT;
        super.reset();
    }

    @Override
    public final boolean shouldShow() {
        return this.state == SelectHandlerState.INIT;
    }

    /**
     * Returns the distance between the point (getSumB, score + bonus) of style and the point
     * (height, y). For example, 3 and 4 against 0 and 0 gives 5.
     */
    public final float version(LayoutMetrics style, float height, float y) {
        float m = style.getSumB();
        float n = style.score + style.bonus;
        return (float) Math.sqrt((double) ((n - y) * (n - y) + (m - height) * (m - height)));
    }

    /**
     * True when the area's up end is not better than the selection's start and the selection's end
     * is not better than the area's down end, in the sense of LayoutMetrics.isBetterThan.
     */
    public final boolean isAreaInSelection(HighlightArea area) {
        LayoutMetrics areaUp = area.getUpUbbPosition();
        LayoutMetrics areaDown = area.getDownUbbPosition();
        return !areaUp.isBetterThan(UbbSelectHandler.this.normalStyle) && !UbbSelectHandler.this.pressedStyle.isBetterThan(areaDown);
    }

    /**
     * Requires highlightAreas to be set. If get returns null for the index, selectedIndex and both
     * ends stay unchanged.
     */
    public final void selectArea(int index) {
        HighlightArea area = highlightAreas.get(index);
        if (area != null) {
            selectedIndex = index;
            normalStyle.copyFrom(area.getUpUbbPosition());
            pressedStyle.copyFrom(area.getDownUbbPosition());
        }
    }

    /**
     * Only HIGH_LIGHT shows the colour choices; every other state, INIT included, shows the copy
     * container.
     */
    public final void setState(UbbSelectHandler.SelectHandlerState state) {
        this.state = state;
        SelectPopup popup = contentView;
        if (state == SelectHandlerState.HIGH_LIGHT) {
            popup.copyContainer.setVisibility(View.GONE);
            popup.colorContainer.setVisibility(View.VISIBLE);
        } else {
            popup.copyContainer.setVisibility(View.VISIBLE);
            popup.colorContainer.setVisibility(View.GONE);
        }
    }

    public final void updatePopupLayout() {
        // isFocusable is set while the pool suspends this handler, which skips layout.
        if (isFocusable) {
            return;
        }
        Pair<Float, Float> position = this.positioner.computePosition(normalStyle, pressedStyle);
        if (position == null) {
            this.removeView();
            return;
        }

        boolean highlight = false;
        // The first overlapping area is enough. With no highlight areas, hasHighlight ends false.
        if (highlightAreas != null) {
            for (HighlightArea area : highlightAreas.getHighlightAreaList()) {
                if (isAreaInSelection(area)) {
                    highlight = true;
                    break;
                }
            }
        }
        hasHighlight = highlight;

        SelectPopup popup = contentView;
        // In night mode the button keeps one label whether or not a highlight overlaps. Otherwise
        // the label depends on highlight.
        if (nightMode) {
            popup.rightButton.setText("复制到笔记");
        } else {
            popup.rightButton.setText(highlight ? "取消高亮" : "高亮");
        }

        // Clamping comes before applyX, so the window's x is taken from the clamped position.
        position = positioner.clampX(position);

        positioner.applyX(layoutParams, position);
        positioner.applyLayout(contentView, layoutParams, position);

        // An attached view is updated in place, and an add that throws is only logged.
        if (contentView.getParent() != null) {
            windowManager.updateViewLayout(contentView, layoutParams);
        } else {
            try {
                windowManager.addView(contentView, layoutParams);
            } catch (Exception ex) {
                LogUtils.logException(this, ex);
            }
        }
    }

    public static void postHighlightEvent(UbbSelectHandler handler) {
        // Posts the highlight.ubbview event with no payload.
        EventBus.getInstance().post("highlight.ubbview", null);
    }

    public SelectPopup.SelectPopupListener colorListener = new PopupListener() {
        @Override
        public void onColorSelected(HighlightColor color) {
            // The steps run in this order: colour the selected area, tell the callback to dismiss,
            // save the colour under the key getLastHighlightColor reads, reset to INIT, then post
            // the event. Nothing happens when no area is selected.
            HighlightArea area = getSelectedArea();
            if (area != null) {
                area.setColor(color.value());
                popupCallback.onDismiss();

                PrefTable store = UniPrefStore.getInstance().getCommonPrefs();
                int value = color.value();
                android.content.SharedPreferences.Editor editor = store.edit();
                editor.putInt("last.time.highlight.color", value);
                editor.commit();
                onReset();
                postHighlightEvent(UbbSelectHandler.this);
            }
        }
        @Override
        public void onReset() {
            // reset() here resolves to the handler's own reset, returning it to INIT.
            reset();
        }
    };

    public PopupPositioner.PositionHost layoutCallback = new PopupPositioner.PositionHost() {

        @Override
        public int getPopupWidth() {
            int popupLength;
            // HIGH_LIGHT uses the fixed colour container width. Other states measure an escaped
            // fixed prefix followed by the right button's label with the button's paint, then add
            // copyLabelPadding.
            if (state == SelectHandlerState.HIGH_LIGHT) {
                popupLength = containerWidth;
            } else {
                popupLength = (int) contentView.rightButton.getPaint().measureText(StringUtils.newBuilder("\u590d\u5236").append(contentView.rightButton.getText().toString()).toString());
                popupLength += copyLabelPadding;
            }
            return popupLength;
        }

        @Override
        public int getHorizontalPadding() {
            return SelectPopup.maxWidth;
        }

        @Override
        public float getStartMargin() {
            return LayoutDimens.PADDING_SMALL;
        }

        @Override
        public float getEndMargin() {
            return LayoutDimens.MARGIN_SMALL;
        }

        @Override
        public int getTotalHeight() {
            return SelectPopup.totalHeight;
        }

        @Override
        public int getPopupHeight() {
            return SelectPopup.popupHeight;
        }

        @Override
        public int getVerticalOffset() {
            return SelectPopup.yOffset;
        }

        @Override
        public int getArrowSize() {
            return SelectPopup.ARROW_ABOVE_SIZE;
        }

        @Override
        public int getHalfArrowSize() {
            return SelectPopup.HALF_ARROW_ABOVE_SIZE;
        }

        @Override
        public boolean isClippingEnabled() {
            return isClippingEnabled;
        }

        @Override
        public boolean isSingleLine() {
            // Both ends having the same net score counts as a single line.
            return (normalStyle.getNetScore() == pressedStyle.getNetScore());
        }

        @Override
        public void updateArrows(boolean below) {
            // below shows the lower arrow and hides the upper one; otherwise it is the reverse.
            if (below) {
                contentView.arrowAboveImage.setVisibility(View.GONE);
                contentView.arrowBelowImage.setVisibility(View.VISIBLE);
            } else {
                contentView.arrowAboveImage.setVisibility(View.VISIBLE);
                contentView.arrowBelowImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void hideArrows() {
            // INVISIBLE keeps the lower arrow's space while it is hidden.
            contentView.arrowAboveImage.setVisibility(View.GONE);
            contentView.arrowBelowImage.setVisibility(View.INVISIBLE);
        }
    };

    public final HighlightArea getSelectedArea() {
        // Returns null when no highlight areas are set. Otherwise it returns whatever the list
        // gives for selectedIndex, which is -1 before any selectArea.
        return highlightAreas == null ? null : highlightAreas.get(selectedIndex);
    }

    /**
     * The copy and colour buttons of the popup report here; dismiss ends the selection.
     */
    public abstract class PopupListener implements SelectPopup.SelectPopupListener {
        public final UbbSelectHandler selectHandler = UbbSelectHandler.this;

        /**
         * The callback is optional and only notified when set, but reset runs either way.
         */
        public void dismiss() {
            if (popupCallback != null) {
                popupCallback.onDismiss();
            }
            reset();
        }
    }

    /**
     * Whether a selection may be highlighted here (the copy button still works without).
     */
    public boolean highlightDisabled;

    /**
     * The colour (a HighlightColor value) that the reader picked last, for new highlights.
     */
    public static int getLastHighlightColor() {
        // Falls back to BLUE's value 0 when nothing was saved. onColorSelected writes to the same
        // key.
        return UniPrefStore.getInstance().getCommonPrefs().getInt("last.time.highlight.color", HighlightColor.BLUE.value());
    }

    public interface SelectPopupCallback {
        void onDismiss();

        void onAction();
    }

    /**
     * Only INIT makes shouldShow true, and HIGH_LIGHT switches the popup to the colour choices.
     */
    public enum SelectHandlerState {
        INIT,
        UP_SELECTED,
        DOWN_SELECTED,
        COPY,
        HIGH_LIGHT
    }

    public enum HighlightColor {
        BLUE ( 0 ),
        GREEN ( 1 ),
        PINK ( 2 );

        private final int value;

        public int value() {
            return value;
        }

        HighlightColor(int value) {
            this.value = value;
        }

        /**
         * Indexes 1 and 2, which match GREEN and PINK's values, each pick their own pair of
         * constants. BLUE's 0 and any other index fall to the default pair. Within a pair, the DAY
         * theme chooses the first constant.
         */
        public static int getHighlightColor(int colorIndex) {
            boolean isDay = ThemePlugin.getInstance().theme == ThemePlugin.THEME.DAY;
            switch (colorIndex) {
                case 1:
                    return isDay ? 1717108138 : 859689834;
                case 2:
                    return isDay ? 1727962069 : 871314863;
                default:
                    return isDay ? 1715788029 : 857777898;
            }
        }
    }
}
