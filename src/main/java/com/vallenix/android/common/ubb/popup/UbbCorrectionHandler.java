/*
 * Drives the floating popup used to mark corrections on a selected span of UBB text. A selection
 * comes in through selectArea or the cursors, and the popup's buttons reach stateProvider.
 * stateProvider fills correctionArea from the cursor positions and lines, then either deletes at
 * once or switches to EDIT so the user can type, and submit finishes an edit. commitArea files the
 * area into correctionAreas, reusing a null or cancelled slot, and dismiss returns the handler to
 * INIT. layoutCallbacks tells PopupLayoutHelper the popup's size and arrows, and updatePosition
 * places the window through WindowManager according to the state.
 */
package com.vallenix.android.common.ubb.popup;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vallenix.android.common.data.UbbView.CorrectionArea;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CorrectionDelegate;
import unnamed.CorrectionPopupCallback;
import unnamed.InputMethodUtils;
import unnamed.PopupLayoutCallback;
import unnamed.PopupLayoutHelper;
import unnamed.StringUtils;
import unnamed.ThemeUtils;
import unnamed.UbbColors;
import unnamed.UbbCorrectionPopup;
import unnamed.UbbDimens;
import unnamed.UbbDrawables;
import unnamed.UbbIds;
import unnamed.UbbLayoutConfig;
import unnamed.UbbPopupHandler;
import unnamed.UiMetrics;

public final class UbbCorrectionHandler extends UbbPopupHandler<UbbCorrectionPopup> {
	/**
	 * correctionAreas is the shared list that commits go into. Whenever delegate is set,
	 * commitArea needs this list to be non-null, because it copies the list.
	 */
	public CorrectionDelegate delegate;
    public List<CorrectionArea> correctionAreas;
    
    /**
     * Holds the selected text, one builder per line. The button callback joins these lines and
     * needs at least one element.
     */
    public StringBuilder[] lines;
    /**
     * The area being built or edited. It is null between selections and is created on the first
     * button click if selectArea did not supply one.
     */
    public CorrectionArea correctionArea;
    public int index;
    
    public UbbCorrectionHandler.CorrectionHandlerState state;
    
    private CorrectionPopupCallback stateProvider = new CorrectionPopupCallback() {
    	
    	// Every button first refreshes the area's index and both UBB positions from the cursors.
    	// So an area loaded by selectArea is rewritten with wherever the cursors are now.
    	@Override
    	public final void onButtonClick(int buttonId) {
    		if (correctionArea == null) {
    			correctionArea = new CorrectionArea();
    		}
			correctionArea.setIndex(index);
			correctionArea.setUpUbbPosition(upCursor.getUbbPosition());
			correctionArea.setDownUbbPosition(downCursor.getUbbPosition());
            // This local alias is the same object as the field, so writes below change the field's
            // area.
            CorrectionArea correctionArea = UbbCorrectionHandler.this.correctionArea;
            // 从所有StringBuilder中获取信息
            StringBuilder[] linesArray = UbbCorrectionHandler.this.lines;
            StringBuilder lineText = new StringBuilder();
            int i;
            // Non-empty lines are joined with newlines and empty ones are dropped. For ["ab", "",
            // "cd"] the loop adds "ab\n" and the last line adds "cd", giving "ab\ncd". For ["ab",
            // ""] the last line is empty, so the trailing newline is removed, giving "ab".
            // All-empty lines give "".
            for (i = 0; i < linesArray.length - 1; i++) {
                if (linesArray[i].length() != 0) {
                    lineText.append(linesArray[i] + "\n");
                }
            }
            if (linesArray[i].length() != 0) {
                lineText.append(linesArray[i]);
            } else if (lineText.length() != 0) {
                lineText.deleteCharAt(lineText.length() - 1);
            }
            correctionArea.setSource(lineText.toString());
            // Modify and insert do not commit yet: the area waits in EDIT until submit supplies
            // the target text. setState(EDIT) also moves the window to its full-width layout, and
            // the title quotes the joined source.
            if (buttonId == UbbIds.btn_modify || buttonId == UbbIds.btn_insert_before) {
            	// 修改、插入
            	setState(CorrectionHandlerState.EDIT);
            	correctionArea.setOperation(buttonId == UbbIds.btn_modify ?
                        CorrectionArea.CorrectOperation.REPLACE.getValue() :
                        CorrectionArea.CorrectOperation.INSERT.getValue());
                UbbCorrectionPopup popup = (UbbCorrectionPopup) popupView;
                String text = String.format(buttonId == UbbIds.btn_modify ? "将%s改成" : "在%s之前添加", correctionArea.getSource());
                popup.titleView.setText(text);
                // 激活输入框并弹出软键盘
        		popup.inputView.requestFocus();
        		InputMethodUtils.showSoftInput(popup.getContext(), popup.inputView);
            } else {
                // 删除、删除修改（已加入列表）
                if (buttonId == UbbIds.btn_delete) {
	            	// 删除
                    correctionArea.setOperation(CorrectionArea.CorrectOperation.DELETE.getValue());
                    // Delete needs no text, so the area is committed at once and the popup is
                    // closed. commitArea clears correctionArea, and dismiss resets state and
                    // index.
                    commitArea();
                    dismiss();
                } else if (buttonId == UbbIds.btn_delete_modification) {
                	// 删除修改
                	if (correctionAreas != null && correctionAreas.contains(UbbCorrectionHandler.this.correctionArea)) {
	                    // Reached only when the area is already in correctionAreas; otherwise this
	                    // button does nothing and the popup stays open. The area stays in the list
	                    // marked CANCEL with an empty target, and commitArea later gives that slot
	                    // to the next committed area.
	                    correctionArea.setOperation(CorrectionArea.CorrectOperation.CANCEL.getValue());
                		// 删除时，设置为空串
                		correctionArea.setTarget("");
                		dismiss();
                	}
                }
            } 
        }
    	
    	// Lets the popup and the layout callbacks read the handler's current state.
    	@Override
        public final CorrectionHandlerState getState() {
            return state;
        }
    };
    
    /**
	 * 弹出框的布局回调
	 */
    private PopupLayoutCallback layoutCallbacks = new PopupLayoutCallback() {
	
	    @Override
	    public final int getArrowWidth() {
	    	return UbbCorrectionPopup.arrowWidth;
	    }
	
	    @Override
	    public final int getArrowHeight() {
	    	return UbbCorrectionPopup.arrowHeight;
	    }
	
	    @Override
	    public final int getPopupHeight() {
	    	return UbbCorrectionPopup.popupHeight;
	    }
	
	    // In REFINE only the refine button counts. With 4 characters, a charWidth of 30 and a
	    // buttonPadding of 10, the width is 4*30+20=140. Otherwise the three correction buttons
	    // are summed, with six paddings and 2 more, so lengths 2, 2 and 2 give 6*30+60+2=242. Once
	    // the layout has been measured, its real width is used instead.
	    @Override
	    public final int getPopupWidth() {
	    	UbbCorrectionPopup popup = popupView;
	    	int width;
	    	// 未测量时按文字长度估算宽度
	    	if (popup.callback.getState() == CorrectionHandlerState.REFINE) {
	    		width = popup.refineLayout.getMeasuredWidth() == 0
	    				? popup.refineButton.getText().length() * UbbCorrectionPopup.charWidth + UiMetrics.buttonPadding * 2
	    				: popup.refineLayout.getMeasuredWidth();
	    	} else if (popup.correctLayout.getMeasuredWidth() == 0) {
	    		int textLength = popup.modifyButton.getText().length() + popup.deleteButton.getText().length();
	    		width = (popup.insertButton.getText().length() + textLength) * UbbCorrectionPopup.charWidth
	    				+ UiMetrics.buttonPadding * 6 + 2;
	    	} else {
	    		width = popup.correctLayout.getMeasuredWidth();
	    	}
	    	return width;
	    }
	
	    @Override
	    public final int getHorizontalMargin() {
	    	return UbbCorrectionPopup.horizontalMargin;
	    }
	
	    @Override
	    public final int getVerticalMargin() {
	    	return UbbCorrectionPopup.verticalMargin;
	    }
	
	    @Override
	    public final int getArrowOffset() {
	    	return UbbCorrectionPopup.arrowOffset;
	    }
	
	    @Override
	    public final boolean isFlipped() {
	    	return flipped;
	    }
	
	    // When the popup sits above the anchor, arrowBelow is shown and arrowAbove hidden; when it
	    // sits below, the reverse. In EDIT both arrows are resolved through the popup's
	    // ThemePlugin, and in other states fixed arrow images are used whatever the theme.
	    @Override
	    public final void setPopupAbove(boolean above) {
	    	UbbCorrectionPopup popup = popupView;
	    	if (above) {
	    		popup.arrowAbove.setVisibility(View.GONE);
	    		popup.arrowBelow.setVisibility(View.VISIBLE);
	    	} else {
	    		popup.arrowAbove.setVisibility(View.VISIBLE);
	    		popup.arrowBelow.setVisibility(View.GONE);
	    	}
	    	if (popup.callback.getState() == CorrectionHandlerState.EDIT) {
	    		popup.getThemePlugin().applyImage(popup.arrowAbove, UbbDrawables.ubb_correction_popup_arrow_above);
	    		popup.getThemePlugin().applyImage(popup.arrowBelow, UbbDrawables.ubb_correction_popup_arrow_below);
	    	} else {
	    		popup.arrowAbove.setImageResource(UbbDrawables.ubb_popup_arrow_above);
	    		popup.arrowBelow.setImageResource(UbbDrawables.ubb_popup_arrow_below);
	    	}
	    }
	
	    // The upper arrow is GONE but the lower one is INVISIBLE, so the lower one still takes its
	    // layout space.
	    @Override
	    public final void hideArrows() {
	    	UbbCorrectionPopup popup = popupView;
	    	popup.arrowAbove.setVisibility(View.GONE);
	    	popup.arrowBelow.setVisibility(View.INVISIBLE);
	    }
	
	    @Override
	    public final boolean isAdjustable() {
	    	return true;
	    }
	
		@Override
		public final float getLeftMargin() {
			return UbbLayoutConfig.marginLeft;
		}
		
		@Override
		public final float getRightMargin() {
			return UbbLayoutConfig.marginRight;
		}
	
	};
    private Paint strokePaint;
    private Paint fillPaint;
    public Paint textPaint;
    
    /**
     * Package-private, so these handlers are created by UbbPopupHandlerPool. The popup and the
     * layout helper are wired to the two callbacks here. state stays null until setState or
     * dismiss runs.
     */
    UbbCorrectionHandler(Context context) {
		super(context);
		
		strokePaint = new Paint();
        strokePaint.setColor(this.context.getResources().getColor(UbbColors.paint_ubbselector));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth((int) this.context.getResources().getDimension(UbbDimens.ubb_paint_stroke_width));
		
		fillPaint = new Paint();
        fillPaint.setColor(this.context.getResources().getColor(UbbColors.paint_ubbselector));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // The two selector paints share one color and differ only in stroke versus fill. textPaint
        // uses the error-correction text color with a sans-serif face.
        textPaint = new Paint();
        textPaint.setColor(this.context.getResources().getColor(UbbColors.text_error_correction));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		
		this.popupView = new UbbCorrectionPopup(this.context);
		((UbbCorrectionPopup) this.popupView).callback = stateProvider;
		
		this.layoutHelper = new PopupLayoutHelper();
		this.layoutHelper.callback = layoutCallbacks;
	}
    
    /**
     * Only EDIT repositions at once, because it switches the window to the full-width layout.
     * CORRECT and REFINE only change the popup's content and wait for refresh. INIT is stored but
     * not passed to the popup.
     */
    public final void setState(UbbCorrectionHandler.CorrectionHandlerState newState) {
    	state = newState;
    	if (state == CorrectionHandlerState.CORRECT) {
    		this.popupView.setState(CorrectionHandlerState.CORRECT);
    	} else if (state == CorrectionHandlerState.EDIT) {
    		this.popupView.setState(CorrectionHandlerState.EDIT);
    		updatePosition();
    	} else if (state == CorrectionHandlerState.REFINE) {
    		this.popupView.setState(CorrectionHandlerState.REFINE);
    	}
    }

    /**
     * LEFT|TOP gravity makes layoutParams.x and y offsets from the top-left corner, which
     * updatePosition relies on. The height is fixed at popupHeight, while the width wraps its
     * content. The flags leave out FLAG_NOT_FOCUSABLE, so the window can take the key focus that
     * the input view needs in EDIT.
     */
    @Override
    protected final void initWindowParams() {
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = UbbCorrectionPopup.popupHeight;
		layoutParams.format = PixelFormat.TRANSPARENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		
		// FLAG_NOT_TOUCH_MODAL使window外的touch不被window拦截
    	layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }
    
    /**
     * Skipped in INIT, so a dismissed popup is not added back to the window.
     */
    public final void refresh() {
    	if (state != CorrectionHandlerState.INIT) {
    		updatePosition();
    	}
    }

	/**
	 * Does nothing while paused. A null anchor from computeAnchor removes the popup instead of
	 * placing it. When state is neither CORRECT, REFINE nor EDIT, no branch runs and the earlier x
	 * and width are kept.
	 */
	private void updatePosition() {
    	if (!paused) {
			Pair<Float, Float> position = layoutHelper.computeAnchor(upCursor, downCursor);
			if (position == null) {
				this.removePopup();
				return;
			}
			Pair<Float, Float> phonePosition = layoutHelper.toWindowPosition(position);
	    	
	    	if (state == CorrectionHandlerState.CORRECT || state == CorrectionHandlerState.REFINE) {
	    		 layoutHelper.applyPosition(layoutParams, phonePosition);
	             layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	    	} else if (state == CorrectionHandlerState.EDIT) {
	    		// 全屏, 左右留边
	    		layoutParams.x = (int) (UbbCorrectionPopup.horizontalMargin + UbbLayoutConfig.marginLeft);
	    		// This leaves equal gaps on both sides. With a screenWidth of 1080, both layout
	    		// margins at 0 and a horizontalMargin of 20, x is 20 and the width is 1040. Only x
	    		// is set in this branch, not y.
	    		layoutParams.width = (int) (PopupLayoutHelper.screenWidth - UbbLayoutConfig.marginLeft
	    				- UbbLayoutConfig.marginRight - UbbCorrectionPopup.horizontalMargin * 2);
	    	}
	    	// 针对不同情况做调整
	    	layoutHelper.adjustLayout(popupView, layoutParams, phonePosition);
	        // An attached popup is moved in place; otherwise it is added. A failing addView is
	        // logged and swallowed, so the caller carries on without a popup.
	        if (popupView.getParent() != null) {
	        	windowManager.updateViewLayout(popupView, layoutParams);
	        } else {
	        	try {
	        		windowManager.addView(popupView, layoutParams);
	        	} catch (Exception e) {
	        		AppUtils.logError(this, e);
	        	}
	        }
    	}
    }
	
	/**
	 * A null state, CORRECT and UNKNOWN keep the error-correction color. RIGHT gives the
	 * correct-answer color, DISABLED the disabled color, and any other state the wrong-answer
	 * color. The default label sits in the middle but only catches constants not listed, so the
	 * order of the cases does not matter.
	 */
	public final int getStateColor(CorrectionArea.CorrectState state) {
		int color = ThemeUtils.getCurrentColor(context, UbbColors.text_error_correction);
        if (state == null) return color;
        switch (state) {
			case CORRECT :
				break;
			case RIGHT :
            	color = ThemeUtils.getCurrentColor(context, UbbColors.text_answer_correct);
            	break;
			default :
            	color = ThemeUtils.getCurrentColor(context, UbbColors.text_answer_wrong);
            	break;
			case UNKNOWN :
				break;
			case DISABLED : 
	        	color = ThemeUtils.getCurrentColor(context, UbbColors.text_answer_disable);
		}
		return color;
	}
	
	/**
	 * Blank input closes the popup without saving the area. Otherwise runs of whitespace collapse
	 * to one space, so "  a \n  b " becomes "a b"; then the area is committed, the input cleared
	 * and the popup dismissed. With no pending area nothing is saved and the popup stays open.
	 */
	public final void submit() {
		// 提交按钮
		UbbCorrectionPopup popup = (UbbCorrectionPopup) this.popupView;
		InputMethodUtils.hideSoftInput(popup.getContext(), popup.inputView);
		String target = popup.inputView.getText().toString().trim();
		if (StringUtils.isEmpty(target)) {
			this.dismiss();
			return;
		}
		if (correctionArea != null) {
			correctionArea.getOperation();
			correctionArea.setTarget(target.trim().replaceAll("\\s+", " "));
			commitArea();
			((UbbCorrectionPopup) this.popupView).inputView.setText("");
			this.dismiss();
		}
	}
	
    /**
     * Loads an existing area for re-editing. The cursors move to its saved span, so the next
     * button click rebuilds the area from those positions.
     */
    public final void selectArea(CorrectionArea correctionArea) {
    	index = correctionArea.getIndex();
		this.correctionArea = correctionArea;
		this.upCursor.setUbbPosition(correctionArea.getUpUbbPosition());
		this.downCursor.setUbbPosition(correctionArea.getDownUbbPosition());
	}
    
    /**
     * 将correctionArea加入到correctionAreas中, 确认
     */
	final void commitArea() {
        // Nothing is filed unless a delegate is set, it allows committing and an area is pending.
        // The loop walks a copy, so replacing an entry in correctionAreas cannot disturb the
        // iteration. The first null or CANCEL slot takes the area at the same index, so [A,
        // cancelled B, C] becomes [A, new, C]; with no such slot the area is appended. Either way
        // correctionArea is cleared, so a second call files nothing.
        if (this.delegate != null) {
        	CorrectionDelegate delegate = this.delegate;
        	List<CorrectionArea> thisAreas = new ArrayList<CorrectionArea>(correctionAreas);
        	if (delegate.canCommit() && correctionArea != null) {
        		int i = 0;
            	for (CorrectionArea area : thisAreas) {
            		if (area == null || area.getOperation() == CorrectionArea.CorrectOperation.CANCEL.getValue()) {
                		correctionAreas.remove(i);
                		correctionAreas.add(i, correctionArea);
                		correctionArea = null;
                		return;
            		}
            		i++;
            	}
        		correctionAreas.add(correctionArea);
        		correctionArea = null;
        	}
            
        }
    }
    
    /**
     * Resets the state to INIT and clears the index and pending area. After this refresh will not
     * re-show the popup, and the next selection starts with no area.
     */
    @Override
    final void dismiss() {
    	state = CorrectionHandlerState.INIT;
    	super.dismiss();
    	index = 0;
    	correctionArea = null;
    }
    
    /**
     * In INIT no popup is active. CORRECT uses the correction buttons, EDIT the full-width input,
     * and REFINE the refine layout.
     */
    public static enum CorrectionHandlerState {
    	INIT, CORRECT, EDIT, REFINE
    }
    
}
