/*
 * Shows the popup that appears after text is selected and keeps it sized and placed against the
 * two handles. showPopup measures the content at a fixed width, caps the height, sizes the window,
 * asks PopupLocator for a position, then adds or updates the window. popupCallback reads the
 * height that showPopup has just computed, so that height must be set before locate runs.
 * Dismissal from the view calls resetState, which returns to INIT, and showPopup does nothing in
 * INIT.
 */
package com.vallenix.android.common.ubb.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.widget.LinearLayout;

import unnamed.LogUtils;
import unnamed.PopupHandler;
import unnamed.PopupLayoutCallback;
import unnamed.PopupLocator;
import unnamed.ScreenInfo;
import unnamed.TextPopupListener;
import unnamed.TextPopupView;
import unnamed.UbbLayout;

/***
 * 选中文字后弹出的窗口
 */
public final class UbbTextHandler extends PopupHandler<TextPopupView>
{
	public TextHandlerState state;
	/**
	 * Dismissal from the popup view puts the handler back in INIT.
	 */
	private TextPopupListener selectCallback = new TextPopupListener()
	{
		@Override
		public void onDismiss()
		{
			resetState();
		}
	};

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
			return TextPopupView.HORIZONTAL_MARGIN;
		}

		@Override
		public int getSecondConstant()
		{
			return TextPopupView.VERTICAL_MARGIN;
		}

		// Reads the height showPopup stores on the view just before it calls locate.
		@Override
		public int getContentHeight()
		{
			return popupView.getPopupHeight();
		}

		@Override
		public int getContentWidth()
		{
			return TextPopupView.WIDTH;
		}

		@Override
		public int getFifthConstant()
		{
			return TextPopupView.ARROW_WIDTH;
		}

		@Override
		public int getSixthConstant()
		{
			return TextPopupView.ARROW_HEIGHT;
		}

		@Override
		public int getSeventhConstant()
		{
			// Total height is the arrow plus the measured popup height.
			return TextPopupView.ARROW_HEIGHT + (popupView.getPopupHeight());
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
			return upHandle.getLineIndex() == downHandle.getLineIndex();
		}

		@Override
		public void hideHandles()
		{
			popupView.arrowUp.setVisibility(View.GONE);
			popupView.arrowDown.setVisibility(View.INVISIBLE);
		}
	};

	UbbTextHandler(Context context)
	{
		super(context);
		popupView = new TextPopupView(context);
		((TextPopupView) popupView).dismissListener = this.selectCallback;
		popupLocator = new PopupLocator();
		popupLocator.callback = this.popupCallback;
	}

	@Override
	protected void initWindow()
	{
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// No fixed height is set here; showPopup sets it on each show from the measured content.
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.format = PixelFormat.TRANSPARENT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	}

	public void showPopup()
	{
		if (state == TextHandlerState.INIT)
		{
			return;
		}
		// "复制"按钮弹出先弹出窗口
		if (popupDisabled == false)
		{
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) popupView.scrollView.getLayoutParams();
			lp.width = TextPopupView.WIDTH;

			// An exact width with an unspecified height yields the content's natural height at
			// that width.
			popupView.contentView.measure(MeasureSpec.makeMeasureSpec(TextPopupView.CONTENT_WIDTH,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

			// Padding is added on both sides and the result is capped. Example: content 300,
			// padding 10 gives 320; if MAX_HEIGHT is 250 the popup is 250 tall and the scroll view
			// scrolls the rest.
			popupView.popupHeight = popupView.contentView.getMeasuredHeight() + UbbLayout.padding * 2;
			if (popupView.popupHeight > TextPopupView.MAX_HEIGHT)
			{
				popupView.popupHeight = TextPopupView.MAX_HEIGHT;
			}

			lp.height = popupView.popupHeight;
			// Resets scrolling so newly shown content starts at its top.
			popupView.scrollView.scrollTo(0, 0);

			layoutParams.height = popupView.getPopupHeight();

			Pair<Float, Float> positions = popupLocator.locate(upHandle, downHandle);
			if (positions != null)
			{
				popupLocator.applyLocation(popupView, layoutParams, positions);
				// An attached view is only relaid out; errors from adding it are logged rather
				// than thrown.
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

	@Override
	final void resetState()
	{
		// The state is set to INIT before the base class resets its own fields.
		state = TextHandlerState.INIT;
		super.resetState();
	}

	public enum TextHandlerState
	{
		INIT, // 初始状态
		SHOW,
	}
}
