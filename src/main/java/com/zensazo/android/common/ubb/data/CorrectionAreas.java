/*
 * Groups UbbArea children, either single CorrectionArea items or further CorrectionAreas, under an
 * upper and lower bound of its own, forming a tree. addOneLevelCorrections copies in only groups
 * whose first child is a CorrectionArea, and shiftXPositionBy moves this group's bounds and those
 * of its direct sub-groups horizontally.
 */
package com.zensazo.android.common.ubb.data;

import com.zensazo.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import unnamed.UbbArea;
import unnamed.UbbPosition;

public class CorrectionAreas extends BaseData implements UbbArea {
    private UbbPosition upPosition;
    private UbbPosition downPosition;
    private List<UbbArea> correctionAreaList;
    public CorrectionAreas() {
        upPosition = new UbbPosition();
        downPosition = new UbbPosition();
        correctionAreaList = new ArrayList<UbbArea>();
    }

    /**
     * Leaves both bounds null, unlike the no-arg constructor, so they must be set before
     * shiftXPositionBy is called.
     */
    public CorrectionAreas(List<UbbArea> correctionAreaList) {
        this.correctionAreaList = correctionAreaList;
    }

    @Override
    public UbbPosition getUpUbbPosition() {
        return upPosition;
    }

    public void setUpUbbPosition(UbbPosition upPosition) {
        this.upPosition = upPosition;
    }

    @Override
    public UbbPosition getDownUbbPosition() {
        return downPosition;
    }

    public void setDownUbbPosition(UbbPosition downPosition) {
        this.downPosition = downPosition;
    }

    public List<UbbArea> getCorrectionAreaList() {
        return correctionAreaList;
    }

    public void setCorrectionAreaList(List<UbbArea> correctionAreaList) {
        this.correctionAreaList = correctionAreaList;
    }

    public void add(UbbArea area) {
        correctionAreaList.add(area);
    }

    /**
     * If the argument's own first child is a CorrectionArea, the whole argument is added as one
     * child. Otherwise only its direct children that are groups with a CorrectionArea first are
     * added; other children are skipped. An empty argument adds nothing, since get(0) returns null
     * and the loop has no items.
     */
    public void addOneLevelCorrections(CorrectionAreas correctionAreas) {
        if (correctionAreas.get(0) instanceof CorrectionArea) {
            add(correctionAreas);
        } else {
            for (UbbArea area : correctionAreas.getCorrectionAreaList()) {
                if (area instanceof CorrectionAreas && ((CorrectionAreas)area).get(0) instanceof CorrectionArea) {
                    add(area);
                }
            }
        }
    }

    /**
     * Out-of-range indexes, including negatives and any index on an empty list, give null instead
     * of throwing.
     */
    public UbbArea get(int index) {
        return (index >= 0 && index < correctionAreaList.size()) ? correctionAreaList.get(index) : null;
    }

    /**
     * With offset 5 and invert true, every adjusted x drops by 5. Only this group's bounds and
     * those of direct CorrectionAreas children change; CorrectionArea children and deeper levels
     * keep their x.
     */
    public void shiftXPositionBy(float offset, boolean invert) {
        if (invert) {
            offset = -offset;
        }
        upPosition.x = upPosition.x + offset;
        downPosition.x = downPosition.x + offset;
        for (UbbArea area : correctionAreaList) {
            if (area instanceof CorrectionAreas) {
                area.getUpUbbPosition().x = area.getUpUbbPosition().x + offset;
                area.getDownUbbPosition().x = area.getDownUbbPosition().x + offset;
            }
        }
    }
}
