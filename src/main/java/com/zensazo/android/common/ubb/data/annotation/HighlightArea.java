/*
 * Describes one highlighted span between an up and a down ubb position, with its color as an int.
 * contain tests inclusive membership. minus cuts a selection out and returns the remaining pieces.
 * getLength measures the span through getTotalWithBonus.
 */
package com.zensazo.android.common.ubb.data.annotation;

import com.zensazo.android.common.data.BaseData;
import com.zensazo.android.common.ubb.popup.UbbSelectHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutMetrics;
import unnamed.UbbPositionProvider;

/**
 * 高亮区间
 */
public class HighlightArea extends BaseData implements UbbPositionProvider{
    private int highlightColorIntValue;
    private LayoutMetrics upUbbPosition;
    private LayoutMetrics downUbbPosition;

    public HighlightArea() {
    }

    public boolean contain(LayoutMetrics position) {
        // Unlike CorrectionArea.contains this has no null checks, so both bounds must be set
        // before calling.
        return (position.isBetterThan(upUbbPosition) || position.isSameRank(upUbbPosition))
                && (downUbbPosition.isBetterThan(position) || downUbbPosition.isSameRank(position));
    }

    public List<HighlightArea> minus(UbbSelectHandler selector) {
        List<HighlightArea> resultList = new ArrayList<>();
        // The selection runs from normalStyle to pressedStyle. A part before its start becomes one
        // new area and a part after its end another. A selection covering the whole span gives an
        // empty list; one strictly inside gives two pieces.
        if (selector.normalStyle.isBetterThan(upUbbPosition)) {
            // The selector's bounds go through copy(), while this area's own bound objects are
            // handed to the new pieces as they are.
            resultList.add(new HighlightArea(upUbbPosition, selector.normalStyle.copy(),
                    highlightColorIntValue));
        }
        if (downUbbPosition.isBetterThan(selector.pressedStyle)) {
            resultList.add(new HighlightArea(selector.pressedStyle.copy(), downUbbPosition,
                    highlightColorIntValue));
        }
        return resultList;
    }

    public HighlightArea(LayoutMetrics upPosition, LayoutMetrics downPosition, int color) {
        this.upUbbPosition = upPosition;
        this.downUbbPosition = downPosition;
        this.highlightColorIntValue = color;
    }

    @Override
    public LayoutMetrics getDownUbbPosition() {
        return downUbbPosition;
    }

    public int getHighlightColorIntValue() {
        return highlightColorIntValue;
    }

    public int getLength() {
        return downUbbPosition.getTotalWithBonus() - upUbbPosition.getTotalWithBonus();
    }

    @Override
    public LayoutMetrics getUpUbbPosition() {
        return upUbbPosition;
    }

    public void setColor(int color) {
        highlightColorIntValue = color;
    }

    public void setDownUbbPosition(LayoutMetrics ubbPosition) {
        this.downUbbPosition = ubbPosition;
    }

    public void setUpUbbPosition(LayoutMetrics ubbPosition) {
        this.upUbbPosition = ubbPosition;
    }

}
