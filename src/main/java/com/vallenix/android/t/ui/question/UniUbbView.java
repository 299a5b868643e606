/*
 * Ubb view with long press turned off. On init it adds a CorrectionSelectionHandler to its
 * controller's components and re-sorts them with DescendingScoreComparator. The other methods look
 * up controller components by class. The blank and cloze getters copy the UbbTouchHandler's input
 * or choice items into a fresh QuestionView list. The correction-area getter and setter read or
 * swap the list the correction handler holds.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.zensazo.android.common.ubb.data.annotation.CorrectionArea;
import com.zensazo.android.common.ubb.view.UbbView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CorrectionSelectionHandler;
import unnamed.DescendingScoreComparator;
import unnamed.FillBlankView;
import unnamed.BlankView;
import unnamed.QuestionView;
import unnamed.UbbTouchBase;
import unnamed.UbbTouchHandler;

@Deprecated
public class UniUbbView extends UbbView {

    public UniUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors set this, so the setting holds whichever one inflation uses.
        setForbidLongPress(true);
    }

    public UniUbbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setForbidLongPress(true);
    }

    @Override
    public void init() {
        super.init();
        getUbbController().getComponents().add(new CorrectionSelectionHandler(this));
        // Sorting after the add places the new handler where the comparator ranks it rather than
        // at the end of the list.
        Collections.sort(getUbbController().getComponents(), new DescendingScoreComparator());
    }

    public List<QuestionView> getBlankList() {

        UbbTouchBase touchHandler = getUbbController().findComponent(UbbTouchHandler.class);
        // The instanceof test also rejects a null lookup result; the method returns null, not an
        // empty list, when there is no touch handler or it has no input items.
        if (touchHandler instanceof UbbTouchHandler
                && ((UbbTouchHandler) touchHandler).inputItems != null) {
            List<QuestionView> views = new ArrayList<QuestionView>();
            // Unchecked cast: inputItems must really be an ArrayList whose elements are
            // FillBlankView, or the loop below throws ClassCastException.
            ArrayList<FillBlankView> blankViews =
                    (ArrayList<FillBlankView>) ((UbbTouchHandler) touchHandler).inputItems;
            for (FillBlankView fillBlankView : blankViews) {
                // Copies into a new list, so callers can change the result without touching the
                // handler's own items.
                views.add(fillBlankView);
            }

            return views;
        }

        return null;
    }

    public List<QuestionView> getClozeList() {
        UbbTouchBase touchHandler = getUbbController().findComponent(UbbTouchHandler.class);
        // Same pattern as getBlankList, over choiceItems whose elements must be BlankView; null
        // when the handler or its choice items are missing.
        if (touchHandler instanceof UbbTouchHandler
                && ((UbbTouchHandler) touchHandler).choiceItems != null) {
            List<QuestionView> views = new ArrayList<QuestionView>();
            ArrayList<BlankView> choiceViews =
                    (ArrayList<BlankView>) ((UbbTouchHandler) touchHandler).choiceItems;
            for (QuestionView fillBlankView : choiceViews) {
                views.add(fillBlankView);
            }

            return views;
        }

        return null;
    }

    public List<CorrectionArea> getCorrectionAreaList() {
        CorrectionSelectionHandler correctionHandler =
                (CorrectionSelectionHandler) getUbbController().findComponent(CorrectionSelectionHandler.class);
        if (correctionHandler != null) {
            // Hands back whatever the handler returns; only a missing handler yields a fresh empty
            // list, so that path never returns null.
            return correctionHandler.getCorrectionAreas();
        }
        return new ArrayList<CorrectionArea>();
    }

    public void setCorrectionAreaList(List<CorrectionArea> correctionAreas) {
        CorrectionSelectionHandler correctionHandler =
                (CorrectionSelectionHandler) getUbbController().findComponent(CorrectionSelectionHandler.class);
        if (correctionHandler != null) {
            // The builder fills the handler's own list in place: clearing it would drop the areas.
            if (correctionHandler.correctionAreas == correctionAreas) return;
            if (correctionHandler.correctionAreas != null) {
                correctionHandler.correctionAreas.clear();
                correctionHandler.correctionAreas = null;
            }
            if (correctionHandler.correctionAreas != null) {
                correctionHandler.correctionAreas.clear();
                correctionHandler.correctionAreas = null;
            }
            // The handler now holds the caller's list object itself, so later changes through
            // either reference are seen by both. With no correction handler the call does nothing.
            correctionHandler.correctionAreas = correctionAreas;
        }
    }
}
