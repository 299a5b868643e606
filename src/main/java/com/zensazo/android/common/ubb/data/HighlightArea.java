/*
 * Marks a coloured highlight between an upper and lower UbbPosition in UBB content. contain tests
 * membership inclusively, getLength measures the span by position offsets, and minus splits the
 * area around a selection into the parts left uncovered.
 */
package com.zensazo.android.common.ubb.data;

import com.zensazo.android.common.data.BaseData;
import com.zensazo.android.common.ubb.popup.UbbSelectHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.UbbPosition;

public class HighlightArea extends BaseData {

    private UbbPosition upUbbPosition;

    private UbbPosition downUbbPosition;

    private int highlightColorIntValue;

    public HighlightArea() {
    }

    public HighlightArea(UbbPosition upUbbPosition, UbbPosition downUbbPosition, int color) {
        this.upUbbPosition = upUbbPosition;
        this.downUbbPosition = downUbbPosition;
        this.highlightColorIntValue = color;
    }

    public UbbPosition getUpUbbPosition() {
        return upUbbPosition;
    }

    public void setUpUbbPosition(UbbPosition upUbbPosition) {
        this.upUbbPosition = upUbbPosition;
    }

    public UbbPosition getDownUbbPosition() {
        return downUbbPosition;
    }

    public void setDownUbbPosition(UbbPosition downUbbPosition) {
        this.downUbbPosition = downUbbPosition;
    }

    public int getHighlightColorIntValue() {
        return highlightColorIntValue;
    }

    public void setColor(int color) {
        this.highlightColorIntValue = color;
    }

    /**
     * Inclusive at both ends; unlike CorrectionArea.contain it does not check for unset bounds, so
     * both must be set.
     */
    public boolean contain(UbbPosition ubbPosition) {
        return (ubbPosition.isAfter(upUbbPosition) || ubbPosition.isSamePosition(upUbbPosition)) &&
                (downUbbPosition.isAfter(ubbPosition) || downUbbPosition.isSamePosition(ubbPosition));
    }

    /**
     * For offsets 12 and 40 this gives 28.
     */
    public int getLength() {
        return downUbbPosition.getOffset() - upUbbPosition.getOffset();
    }

    // Returns the parts of this area left outside the given selection.
    public List<HighlightArea> minus(UbbSelectHandler otherSelectHandler) {
        // For an area 10..50 and a selection 20..30 the result is [10..20] and [30..50]; a
        // selection covering the whole area yields an empty list. The pieces reuse this area's own
        // end objects but take copies of the selection's positions.
        List<HighlightArea> highlightAreaList = new ArrayList<HighlightArea>();
        if (otherSelectHandler.getStartPosition().isAfter(upUbbPosition)) {
            highlightAreaList.add(new HighlightArea(upUbbPosition, otherSelectHandler.getStartPosition().copy(), highlightColorIntValue));
        }
        if (downUbbPosition.isAfter(otherSelectHandler.getEndPosition())) {
            highlightAreaList.add(new HighlightArea(otherSelectHandler.getEndPosition().copy(), downUbbPosition, highlightColorIntValue));
        }
        return highlightAreaList;
    }
}
