/*
 * Draws the two selection handles on a canvas and runs the popup that turns the current selection
 * into highlight edits. drawHandles paints each handle whose type matches and shows the popup
 * whenever no handle is being dragged. selectAt hit-tests a touch to decide which handle is
 * grabbed, and moveUpHandle/moveDownHandle then move it without letting the handles cross. Popup
 * actions arrive through selectCallback, which edits highlightAreas, notifies listener and resets
 * to INIT. popupCallback supplies PopupLocator with this popup's sizes, and shared fields such as
 * highlighted (set in showPopup, read in onDone) and highlightArea (set in selectArea) carry state
 * between these paths.
 */
package com.vallenix.android.common.ubb.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.vallenix.android.common.data.UbbView.HighlightArea;
import com.vallenix.android.common.data.UbbView.HighlightAreas;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemePlugin.THEME;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppColors;
import unnamed.AppDimens;
import unnamed.AppSettings;
import unnamed.HighlightActionListener;
import unnamed.HighlightChangeListener;
import unnamed.HighlightPopupView;
import unnamed.LogUtils;
import unnamed.PopupHandler;
import unnamed.PopupLayoutCallback;
import unnamed.PopupLocator;
import unnamed.ScreenInfo;
import unnamed.UbbPopupManager;
import unnamed.UbbPosition;
import unnamed.UiUtils;

/***
 * 图文混排选择处理器
 */
public final class UbbSelectHandler extends PopupHandler<HighlightPopupView>
{
	/**
	 * Used both as the filled circle's radius and to trim the stem so the line meets the circle's
	 * edge instead of running through it.
	 */
	private static final float circleRadius = UiUtils.getDimensionPixelSize(AppDimens.ubb_paint_circle_radius); // 实心圆半径

	private Path path;
	private Paint strokePaint;
	private Paint fillPaint;

	/**
	 * Drives drawing and hit-testing: INIT draws nothing and ignores touches, HIGH_LIGHT shows
	 * only the color popup, and UP_SELECTED/DOWN_SELECTED draw handles without a popup.
	 */
	public SelectHandlerState state;
	/**
	 * Recomputed on every showPopup; onDone uses it to choose between cutting the selection out of
	 * a highlight and adding a new one.
	 */
	boolean highlighted; // 弹出按钮 "复制"和"高亮"的状态
	public HighlightChangeListener listener;
	public HighlightAreas highlightAreas;
	/**
	 * Set by selectArea; onColorPicked and onDelete act on this area.
	 */
	public HighlightArea highlightArea;

	static final int textPadding = UiUtils.dpToPx(60.0F) + 1;
	static final int highlightPopupWidth = UiUtils.getDimensionPixelSize(AppDimens.ubb_highlight_popup_container_width);
	
	/**
	 * Every action except isDismissed ends with resetState, and onDone, onColorPicked and onDelete
	 * also close all popups through UbbPopupManager.dismissAll.
	 */
	private HighlightActionListener selectCallback = new HighlightActionListener()
	{
		@Override
		public boolean isDismissed()
		{
			return dismissed;
		}

		@Override
		public void onDismiss()
		{
			resetState();
		}

		@Override
		public void onDone()
		{
			// When dismissed, highlightAreas is left unchanged but the state is still reset and
			// the popups are still closed below.
			if (!dismissed)
			{
				if (highlighted)
				{
					HighlightArea delHa = null;
					// Only the first stored area that covers the whole selection is cut; minus
					// receives this handler, so its current handles define the part removed.
					for (HighlightArea ha : highlightAreas.getHighlightAreaList())
					{
						if (overlapsSelection(ha))
						{
							delHa = ha;
							break;
						}
					}
					if (delHa != null)
					{
						highlightAreas.delete(delHa);
						highlightAreas.add(delHa.minus(UbbSelectHandler.this));
					}
				}
				else
				{
					UbbPosition upUbbPosition = upHandle.copy();
					UbbPosition downUbbPosition = downHandle.copy();
					HighlightArea area = new HighlightArea(upUbbPosition, downUbbPosition, AppSettings.getInstance().getLastHighlightColor());
					List<HighlightArea> overlapAreas = new ArrayList<HighlightArea>();
					for (HighlightArea ha : highlightAreas.getHighlightAreaList())
					{
						// b is true when the stored area lies entirely inside the selection;
						// otherwise an area holding one end of the new area stretches that end
						// outward. Example: selecting 10–20 over a stored 5–12 gives a merged area
						// 5–20 and marks 5–12 for removal.
						boolean b = !(upHandle.isAfter(ha.getUpUbbPosition()) || ha.getDownUbbPosition().isAfter(downHandle));
						if (b)
						{
							overlapAreas.add(ha);
						}
						else if (ha.contain(area.getUpUbbPosition()))
						{
							// The bounds checked by later iterations are the already widened ones,
							// and an area holding both ends only moves the start because the first
							// matching branch wins.
							area.setUpUbbPosition(ha.getUpUbbPosition().copy());
							overlapAreas.add(ha);
						}
						else if (ha.contain(area.getDownUbbPosition()))
						{
							area.setDownUbbPosition(ha.getDownUbbPosition().copy());
							overlapAreas.add(ha);
						}
					}
					// 重叠部分选择最长的颜色
					int longest = 0;
					int topY = 0;
					int color = overlapAreas.size() == 0 ? AppSettings.getInstance().getLastHighlightColor() : overlapAreas.get(0).getHighlightColorIntValue();
					for (int i = 0; i < overlapAreas.size(); i++)
					{
						HighlightArea ha = overlapAreas.get(i);
						if (ha.getLength() > longest
								|| (ha.getLength() == longest && ha.getUpUbbPosition().getTop() < topY))
						{
							color = ha.getHighlightColorIntValue();
							longest = ha.getLength();
							topY = ha.getUpUbbPosition().getTop();
						}
					}
					// Overlapped areas are removed before the merged area is added, so no covered
					// piece stays alongside it.
					highlightAreas.delete(overlapAreas);
					area.setColor(color);
					highlightAreas.add(area);
				}
				if (listener != null)
				{
					HighlightChangeListener currentListener = listener;
					HighlightAreas areas = highlightAreas;
					currentListener.onHighlightChanged(areas);
				}
			}
			else
			{
				if (listener != null)
				{
					HighlightChangeListener currentListener = listener;
				}
			}
			resetState();
			UbbPopupManager.dismissAll();
		}

		@Override
		public void onColorPicked(HighlightColor color)
		{
			// Recolors the selected area in place, then stores the picked value under the same key
			// used for later new highlights.
			highlightArea.setColor(color.value());
			HighlightChangeListener currentListener = listener;
			HighlightAreas areas = highlightAreas;
			if (currentListener != null)
			{
				currentListener.onHighlightChanged(areas);
			}
			AppSettings.getInstance().getPreferenceStore().getEditor().putInt("last.time.highlight.color", color.value()).commit();
			resetState();
			UbbPopupManager.dismissAll();
		}

		@Override
		public void onDelete()
		{
			// Removes only highlightArea; the listener then receives the whole remaining
			// collection.
			highlightAreas.delete(highlightArea);
			HighlightChangeListener currentListener = listener;
			HighlightAreas areas = highlightAreas;
			if (currentListener != null)
			{
				currentListener.onHighlightChanged(areas);
			}
			resetState();
			UbbPopupManager.dismissAll();
		}
	};

	/**
	 * Feeds PopupLocator this popup's margins, arrow sizes, screen size and selection shape; it
	 * calls back here while placing the window.
	 */
	private PopupLayoutCallback popupCallback = new PopupLayoutCallback()
	{
		@Override
		public boolean isOwnerFlagSet()
		{
			return ownerFlag;
		}

		@Override
		public void setHandlesVisible(boolean visible)
		{
			// true shows the down arrow and hides the up arrow; false does the reverse.
			if (visible)
			{
				popupView.arrowUp.setVisibility(View.GONE);
				popupView.arrowDown.setVisibility(View.VISIBLE);
			}
			else
			{
				popupView.arrowUp.setVisibility(View.VISIBLE);
				popupView.arrowDown.setVisibility(View.GONE);
			}
		}

		@Override
		public int getFirstConstant()
		{
			return HighlightPopupView.HORIZONTAL_MARGIN;
		}

		@Override
		public int getSecondConstant()
		{
			return HighlightPopupView.VERTICAL_MARGIN;
		}

		@Override
		public int getContentHeight()
		{
			return HighlightPopupView.HEIGHT;
		}

		@Override
		public int getFifthConstant()
		{
			return HighlightPopupView.ARROW_WIDTH;
		}

		@Override
		public int getSixthConstant()
		{
			return HighlightPopupView.ARROW_HEIGHT;
		}

		@Override
		public int getSeventhConstant()
		{
			return HighlightPopupView.TOTAL_HEIGHT;
		}

		@Override
		public float getFloatA()
		{
			return ScreenInfo.width;
		}

		@Override
		public float getFloatB()
		{
			return ScreenInfo.height;
		}

		@Override
		public boolean isSelectionCollapsed()
		{
			// The selection counts as collapsed when both handles sit on the same line index.
			return upHandle.getLineIndex() == downHandle.getLineIndex();
		}

		@Override
		public int getContentWidth()
		{
			// HIGH_LIGHT uses the fixed color-panel width; otherwise textPadding is added to the
			// measured width of "复制" plus the current action text, so the width follows the label
			// showPopup set.
			return state == SelectHandlerState.HIGH_LIGHT ? highlightPopupWidth : textPadding
					+ (int) popupView.actionView.getPaint().measureText("复制" + popupView.actionView.getText().toString());
		}

		@Override
		public void hideHandles()
		{
			popupView.arrowUp.setVisibility(View.GONE);
			popupView.arrowDown.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * Wires the popup view's action listener and the locator callback to this instance's anonymous
	 * callbacks.
	 */
	UbbSelectHandler(Context context)
	{
		super(context);
		popupView = new HighlightPopupView(context);
		((HighlightPopupView) popupView).actionListener = this.selectCallback;
		popupLocator = new PopupLocator();
		popupLocator.callback = this.popupCallback;
	}

	@Override
	protected void initPaints()
	{
		super.initPaints();
		// 初始化绘图用
		path = new Path();
		strokePaint = new Paint();
		strokePaint.setColor(context.getResources().getColor(AppColors.paint_ubbselector));
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(UiUtils.getDimensionPixelSize(AppDimens.ubb_paint_stroke_width));

		fillPaint = new Paint();
		fillPaint.setColor(context.getResources().getColor(AppColors.paint_ubbselector));
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void initWindow()
	{
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Height is fixed to the popup view's height, unlike the text popup which sizes it on each
		// show.
		layoutParams.height = HighlightPopupView.HEIGHT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.format = PixelFormat.TRANSPARENT;
		// FLAG_NOT_TOUCH_MODAL passes touches outside the popup to the windows behind it, and
		// FLAG_NOT_FOCUSABLE keeps it from taking key focus.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	}

	@Override
	final void resetState()
	{
		state = SelectHandlerState.INIT;
		super.resetState();
	}

	/***
	 * 选择的高亮区域和之前的发生重叠
	 */
	private boolean overlapsSelection(HighlightArea ha)
	{
		// True when the stored area covers the whole selection: its start is not after upHandle
		// and downHandle is not after its end; compare the reverse containment test in onDone.
		return !(ha.getUpUbbPosition().isAfter(upHandle) || downHandle.isAfter(ha.getDownUbbPosition()));
	}

	/**
	 * 重画把手效果
	 */
	public void drawHandles(Canvas canvas, int type)
	{
		// Each handle is drawn only when its type equals the given type; handlesHidden skips
		// painting, but the popup logic still runs.
		if (state == SelectHandlerState.INIT)
		{
			return;
		}
		if (state == SelectHandlerState.HIGH_LIGHT)
		{
			showPopup();
		}
		else
		{
			if (upHandle.type == type)
			{
				float handleCenterX = upHandle.getX();
				float handleCenterY = upHandle.y;

				if (!handlesHidden)
				{
					// Up handle: circle centered on the line's top with a stem from its lower edge
					// down one line height. Example: y=100, radius 6, lineHeight 40 gives a circle
					// at 100 and a stem from 106 to 140.
					canvas.drawCircle(handleCenterX, handleCenterY, circleRadius, fillPaint);
					path.reset();
					path.moveTo(handleCenterX, handleCenterY + circleRadius);
					path.lineTo(handleCenterX, handleCenterY + upHandle.lineHeight);
					canvas.drawPath(path, strokePaint);
				}
			}

			if (downHandle.type == type)
			{
				float handleCenterX = downHandle.getX();
				float handleCenterY = downHandle.y;

				if (!handlesHidden)
				{
					// Down handle mirrors this: stem from y to y+lineHeight−radius, circle at the
					// bottom. Example: y=200, lineHeight 40, radius 6 gives a stem 200–234 and a
					// circle at 240.
					path.reset();
					path.moveTo(handleCenterX, handleCenterY);
					path.lineTo(handleCenterX, handleCenterY + downHandle.lineHeight - circleRadius);
					canvas.drawPath(path, strokePaint);
					canvas.drawCircle(handleCenterX, handleCenterY + downHandle.lineHeight, circleRadius, fillPaint);
				}
			}

			if (state != SelectHandlerState.UP_SELECTED && state != SelectHandlerState.DOWN_SELECTED)
			{
				showPopup();
			}
		}
	}

	private void showPopup()
	{
		// "复制"按钮弹出先弹出窗口
		if (popupDisabled == false)
		{
			// A null result means no placement was found, so the popup is hidden.
			Pair<Float, Float> positions = popupLocator.locate(upHandle, downHandle);
			if (positions != null)
			{
				boolean containsSelection = false;
				if (highlightAreas != null)
				{
					for (HighlightArea ha : highlightAreas.getHighlightAreaList())
					{
						if (overlapsSelection(ha))
						{
							containsSelection = true;
							break;
						}
					}
				}
				highlighted = containsSelection;
				String actionText;
				// When the dismissed flag is set, the label offers copying to a note and onDone
				// skips any highlight change.
				if (popupView.actionListener.isDismissed())
				{
					actionText = "复制到笔记";
				}
				else
				{
					actionText = highlighted ? "取消高亮" : "高亮";
				}
				popupView.actionView.setText(actionText);
				popupLocator.applyLocation(popupView, layoutParams, positions);
				// A parent means the view is already attached, so only its layout is updated;
				// failures when adding are logged, not thrown.
				if (popupView.getParent() != null)
				{
					windowManager.updateViewLayout(popupView, layoutParams);
				}
				else
				{
					try
					{
						windowManager.addView(popupView, layoutParams);
					}
					catch (Exception e)
					{
						LogUtils.error(this, e);
					}
				}
			}
			else
			{
				hidePopup();
			}
		}
	}

	public StringBuilder[] getTextBuffers()
	{
		return ((HighlightPopupView) popupView).textBuffers;
	}

	public void setTextBuffers(StringBuilder[] sb)
	{
		((HighlightPopupView) popupView).textBuffers = sb;
	}

	/**
	 * HIGH_LIGHT shows the color panel; every other state shows the action panel.
	 */
	public void setState(SelectHandlerState state)
	{
		this.state = state;
		if (state == SelectHandlerState.HIGH_LIGHT)
		{
			popupView.actionPanel.setVisibility(View.GONE);
			popupView.colorPanel.setVisibility(View.VISIBLE);
		}
		else
		{
			popupView.actionPanel.setVisibility(View.VISIBLE);
			popupView.colorPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the area's bounds into both handles so the popup and later actions target it.
	 */
	public void selectArea(HighlightArea ha)
	{
		highlightArea = ha;
		upHandle.set(ha.getUpUbbPosition());
		downHandle.set(ha.getDownUbbPosition());
	}

	/**
	 * Takes pos1 if it is still before downHandle, else pos2 if downHandle is not before it;
	 * otherwise the handle stays put, so the up handle never passes the down handle.
	 */
	public void moveUpHandle(UbbPosition pos1, UbbPosition pos2)
	{
		if (downHandle.isAfter(pos1))
		{
			upHandle.set(pos1);
		}
		else if (downHandle.isNotBefore(pos2))
		{
			upHandle.set(pos2);
		}
	}

	/**
	 * Mirror of moveUpHandle: the down handle moves only to a position after, or not before,
	 * upHandle.
	 */
	public void moveDownHandle(UbbPosition pos1, UbbPosition pos2)
	{
		if (pos1.isAfter(upHandle))
		{
			downHandle.set(pos1);
		}
		else if (pos2.isNotBefore(upHandle))
		{
			downHandle.set(pos2);
		}
	}

	/**
	 * The hit radius is lineHeight·√3, measured from the up handle's top and the down handle's
	 * mid-line; if both are in range the smaller relative distance wins. Example: lineHeight 40
	 * gives about 69.3; distances 30 and 50 give 0.43 against 0.72, so UP_SELECTED. Ignored
	 * positions, INIT and HIGH_LIGHT return false without changing state.
	 */
	public boolean selectAt(UbbPosition pos)
	{
		boolean result = false;
		if (state != SelectHandlerState.INIT && state != SelectHandlerState.HIGH_LIGHT && !pos.ignored)
		{
			float upHandleX;
			float upHandleY;
			float downHandleX;
			float downHandleY;

			upHandleX = upHandle.getX();
			upHandleY = upHandle.y + upHandle.offsetY;

			downHandleX = downHandle.getX();
			downHandleY = downHandle.y + downHandle.offsetY + downHandle.lineHeight / 2;

			float upDistance = distance(pos, upHandleX, upHandleY);
			float downDistance = distance(pos, downHandleX, downHandleY);

			float upEffectDistance = upHandle.lineHeight * (float) Math.sqrt(3);
			float downEffectDistance = downHandle.lineHeight * (float) Math.sqrt(3);
			if (upDistance < upEffectDistance && downDistance < downEffectDistance)
			{
				if ((upDistance / upEffectDistance) < (downDistance / downEffectDistance))
				{
					setState(SelectHandlerState.UP_SELECTED);
				}
				else
				{
					setState(SelectHandlerState.DOWN_SELECTED);
				}
				result = true;
			}
			else if (upDistance < upEffectDistance)
			{
				setState(SelectHandlerState.UP_SELECTED);
				result = true;
			}
			else if (downDistance < downEffectDistance)
			{
				setState(SelectHandlerState.DOWN_SELECTED);
				result = true;
			}
		}

		return result;
	}

	/**
	 * 计算Handle点和{@link UbbPosition}之间的距离
	 */
	private static float distance(UbbPosition uh, float x, float y)
	{
		// Adds offsetY to the touch position's y, matching how selectAt offsets the handle
		// anchors.
		float dx = uh.getX() - x;
		float dy = uh.offsetY + uh.y - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public enum SelectHandlerState
	{
		INIT, // 初始状态
		UP_SELECTED, // 上面的handle被选中
		DOWN_SELECTED, // 下面的handle被选中
		COPY,
		HIGH_LIGHT, // 显示高亮选项
	}

	public enum HighlightColor
	{
		BLUE(0), GREEN(1), PINK(2);

		private int value = 0;

		HighlightColor(int val )
		{
			value = val;
		}

		public int value()
		{
			return value;
		}

		/**
		 * Maps a stored color value to an ARGB int for the current theme, read on every call;
		 * unknown values fall back to the colors of value 0.
		 */
		public static int getHighlightColor(int value)
		{
			boolean day = ThemePlugin.getInstance().getTheme() == THEME.DAY;
			switch (value)
			{
				case 0:
					return !day ? 0x3320A6EA : 0x6644D8FD;

				case 1:
					return !day ? 0x333DD36A : 0x6658FDAA;

				case 2:
					return !day ? 0x33EF35AF : 0x66FE9BD5;

				default:
					return !day ? 0x3320A6EA : 0x6644D8FD;
			}
		}
	}
}
