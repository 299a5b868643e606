package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;


import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.question.UniUbbView;
import com.zensazo.android.common.ubb.data.annotation.CorrectionArea;
import com.zensazo.android.common.ubb.popup.UbbCorrectionHandler;
import com.zensazo.android.common.ubb.popup.UbbPopupHandlerPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubserver.HomeworkEndpoints;
import unnamed.SolutionPageFragment;
import unnamed.UbbTouchHandler2;

/**
 * Job 8: a picked error-correction material shows each question's correction on its word, numbered
 * by question; tapping a correction selects it in the correction popup's handler.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CorrectionBlankTest {
    private static final int MATERIAL = HomeworkEndpoints.CORRECTION_MATERIAL;

    /** A press and release on the material's first line, just after this text. */
    private static void tap(UniUbbView view, String before) {
        Paint paint = new Paint();
        paint.setTextSize(view.getTextSize());
        float x = paint.measureText(before) + 1 + UbbTouchHandler2.LARGE_SPACING;
        float y = 5 + UbbTouchHandler2.SMALL_SPACING;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        AppHost.settle();
    }

    @Test
    public void correctionsAreShownOnTheirWordsAndSelected() {
        SolutionPageFragment page = SolutionFixture.openMaterial("13800009042", MATERIAL);
        UniUbbView ubbView = (UniUbbView) page.materialWrapper.getUbbView();

        // The teacher sees each question's correction, numbered by question and shown as right.
        List<CorrectionArea> areas = ubbView.getCorrectionAreaList();
        assertEquals(2, areas.size());
        assertEquals("(1) went", areas.get(0).getTarget());
        assertEquals("(2) bought", areas.get(1).getTarget());
        assertEquals(CorrectionArea.CorrectState.RIGHT, areas.get(1).getState());

        // Once drawn, each correction sits on its word: "buy" is the 7th word of the material.
        SolutionFixture.draw(ubbView);
        CorrectionArea buy = areas.get(1);
        assertNotNull(buy.getUpUbbPosition());
        assertEquals(6, buy.getIndex());

        // Tapping the word selects its correction, which the correction popup then refines.
        tap(ubbView, "Yesterday I go to school and b");
        UbbCorrectionHandler handler = UbbPopupHandlerPool.getCorrectionHandler(page.getActivity(), ubbView.getContentId());
        assertEquals(UbbCorrectionHandler.CorrectionHandlerState.REFINE, handler.state);
        assertSame(buy, handler.correctionArea);
        assertEquals("(2) bought", handler.correctionArea.getTarget());

        // Deleting the modification cancels the correction and closes the popup.
        handler.contentView.deleteModificationButton.performClick();
        assertTrue(buy.isCanceled());
        assertEquals(UbbCorrectionHandler.CorrectionHandlerState.INIT, handler.state);

        // Tapping another word offers to correct it; modify names the word in the edit hint.
        tap(ubbView, "Yeste");
        assertEquals(UbbCorrectionHandler.CorrectionHandlerState.CORRECT, handler.state);
        handler.contentView.modifyButton.performClick();
        assertEquals("将Yesterday改成", handler.contentView.editLabel.getText().toString());
        // A tap with nothing typed ends the edit and closes the popup.
        tap(ubbView, "Yeste");
        assertEquals(UbbCorrectionHandler.CorrectionHandlerState.INIT, handler.state);
    }
}
