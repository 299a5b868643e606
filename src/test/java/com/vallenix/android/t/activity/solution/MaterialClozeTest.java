package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.question.MaterialWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubserver.HomeworkEndpoints;
import unnamed.FillBlankView;
import unnamed.QuestionView;
import unnamed.SolutionPageFragment;

/**
 * Job 8: a picked cloze material opens as one page with its material above the questions; the
 * material's dragger changes its height, and its blanks show the answers and turn the questions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialClozeTest {
    private static final int MATERIAL = HomeworkEndpoints.CLOZE_MATERIAL;

    private static SolutionPageFragment openMaterial() {
        SolutionPageFragment page = SolutionFixture.openMaterial("13800009041", MATERIAL);
        assertEquals(1, ((BaseSolutionActivity) page.getActivity()).pagerAdapter.getCount());
        return page;
    }

    private static void touch(View view, int action, float rawX, float rawY) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        event.offsetLocation(-at[0], -at[1]);
        view.dispatchTouchEvent(event);
        event.recycle();
        AppHost.settle();
    }

    /** Presses the dragger, moves past the slop, then by dy, and lifts. */
    private static void drag(MaterialWrapper wrapper, View dragger, int dy) {
        int[] at = new int[2];
        dragger.getLocationOnScreen(at);
        float x = at[0] + dragger.getWidth() / 2f;
        float y = at[1] + dragger.getHeight() / 2f;
        touch(wrapper, MotionEvent.ACTION_DOWN, x, y);
        touch(wrapper, MotionEvent.ACTION_MOVE, x, y - 10);
        touch(wrapper, MotionEvent.ACTION_MOVE, x, y - 10 + dy);
        touch(wrapper, MotionEvent.ACTION_UP, x, y - 10 + dy);
    }

    @Test
    public void materialIsShownAndDraggedToAnotherHeight() {
        SolutionPageFragment page = openMaterial();
        MaterialWrapper wrapper = page.materialWrapper;
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        assertTrue(wrapper.getUbbView().getUbb().contains("小明有3个苹果"));
        // Laid out at the whole material's height, with the question pages below it.
        assertTrue(wrapper.laidOut);
        int full = wrapper.getScrollViewHeight();
        assertEquals(wrapper.getPanelHeight(), full);
        assertTrue(full > wrapper.minHeight + 20);
        assertTrue(page.childViewPager.getHeight() > 0);

        // A press on the dragger that moves past the slop starts a drag; 20 px up makes the
        // material 20 px lower.
        View dragger = wrapper.findViewById(com.vallenix.android.teacher.R.id.dragger_material);
        drag(wrapper, dragger, -20);
        assertEquals(full - 20, wrapper.getScrollViewHeight());
        // The height is kept for the material on the activity.
        int[] saved = (int[]) ((BaseSolutionActivity) page.getActivity()).positionArrays.get(page.solutionIndex);
        assertEquals(wrapper.getHeight(), saved[0]);

        // Dragged far up it stops at its minimum height; there a tap on the dragger restores the
        // material's default height.
        drag(wrapper, dragger, -100);
        assertEquals(wrapper.minHeight, wrapper.getScrollViewHeight());
        tapDragger(wrapper);
        assertEquals(full, wrapper.getScrollViewHeight());
    }

    @Test
    public void tapAtFullHeightAfterComingBackKeepsTheMaterialsHeight() {
        SolutionPageFragment page = SolutionFixture.openMaterial("13800009043", MATERIAL,
                SolutionFixture.Q1, SolutionFixture.Q2);
        BaseSolutionActivity activity = (BaseSolutionActivity) page.getActivity();
        int full = page.materialWrapper.getScrollViewHeight();
        tapDragger(page.materialWrapper);
        assertEquals(full, page.materialWrapper.getScrollViewHeight());

        // Two pages on and back, the material's page is built again at the height it was left at;
        // a tap on the dragger there keeps the default height.
        activity.viewPager.setCurrentItem(2, false);
        AppHost.settle();
        activity.viewPager.setCurrentItem(0, false);
        SolutionFixture.currentQuestion(activity);
        assertEquals(full, page.materialWrapper.getMaterialScroll().getHeight());
        tapDragger(page.materialWrapper);
        assertEquals(full, page.materialWrapper.getScrollViewHeight());
    }

    private static void tapDragger(MaterialWrapper wrapper) {
        View dragger = wrapper.findViewById(com.vallenix.android.teacher.R.id.dragger_material);
        int[] at = new int[2];
        dragger.getLocationOnScreen(at);
        float x = at[0] + dragger.getWidth() / 2f;
        float y = at[1] + dragger.getHeight() / 2f;
        touch(wrapper, MotionEvent.ACTION_DOWN, x, y);
        touch(wrapper, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void clozeBlanksShowTheAnswersAndTurnToTheirQuestion() {
        SolutionPageFragment page = openMaterial();
        List<QuestionView> blanks = page.materialWrapper.getUbbView().getBlankList();
        assertEquals(2, blanks.size());
        assertEquals("5", ((FillBlankView) blanks.get(0)).getTextValue());
        assertEquals("4", ((FillBlankView) blanks.get(1)).getTextValue());
        assertEquals(0, page.childViewPager.getCurrentItem());

        // Selecting the second blank turns the pages to its question.
        ((View) blanks.get(1)).requestFocus();
        AppHost.settle();
        assertEquals(1, page.childViewPager.getCurrentItem());
    }
}
