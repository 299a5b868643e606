/*
 * Groups annotation areas into a tree that has its own up and down positions. Its children are
 * UbbPositionProvider objects, and some may be nested AnnotationRefineAreas. addOneLevelAnnotation
 * adds only areas whose first child is not itself an AnnotationRefineArea, flattening one level of
 * nesting. shiftXPositionBy moves this area's bounds and those of its direct area children
 * together.
 */
package com.zensazo.android.common.ubb.data.annotation;

import com.zensazo.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils3;
import unnamed.LayoutMetrics;
import unnamed.UbbPositionProvider;

public class AnnotationRefineArea extends BaseData implements UbbPositionProvider{
    /**
     * The list-taking constructor and the setter store the caller's list object itself, so later
     * changes made through either reference show up in both places.
     */
    private List<UbbPositionProvider> annotationAreaList;
    private LayoutMetrics upPosition;
    private LayoutMetrics downPosition;

    public AnnotationRefineArea() {
        upPosition = new LayoutMetrics();
        downPosition = new LayoutMetrics();
        annotationAreaList = new ArrayList<>();
    }

    /**
     * Adds the given area itself if its first child is not an AnnotationRefineArea;
     * otherwise adds those of its children that are AnnotationRefineAreas whose own
     * first child is not an AnnotationRefineArea, flattening one level.
     *
     * @param annotationArea annotation area to check and add.
     */
    public void addOneLevelAnnotation(AnnotationRefineArea annotationArea) {
        // A null first child fails instanceof, so an area whose get(0) yields null is added
        // itself.
        if (!(annotationArea.get(0) instanceof AnnotationRefineArea)) {
            add(annotationArea);
        } else {
            // Children that are not AnnotationRefineAreas, or whose own first child is one, are
            // skipped rather than searched further.
            for (UbbPositionProvider area : annotationArea.getAnnotationAreaList()) {
                if (area instanceof AnnotationRefineArea &&
                        !(((AnnotationRefineArea) area).get(0) instanceof AnnotationRefineArea)) {
                    add(area);
                }
            }
        }
    }

    public AnnotationRefineArea(List<UbbPositionProvider> areaList) {
        this();
        this.annotationAreaList.clear();
        this.annotationAreaList = areaList;
    }

    public void add(UbbPositionProvider childrenArea) {
        annotationAreaList.add(childrenArea);
    }

    public UbbPositionProvider get(int index) {
        return CommonUtils3.getOrNull(annotationAreaList, index);
    }

    public List<UbbPositionProvider> getAnnotationAreaList() {
        return annotationAreaList;
    }

    @Override
    public LayoutMetrics getDownUbbPosition() {
        return downPosition;
    }

    @Override
    public LayoutMetrics getUpUbbPosition() {
        return upPosition;
    }

    public void setAnnotationAreaList(
            List<UbbPositionProvider> annotationAreaList) {
        this.annotationAreaList = annotationAreaList;
    }

    public void setDownUbbPosition(LayoutMetrics ubbPosition) {
        this.downPosition = ubbPosition;
    }

    public void setUpUbbPosition(LayoutMetrics ubbPosition) {
        this.upPosition = ubbPosition;
    }

    // shifts this area and its AnnotationRefineArea children horizontally
    public void shiftXPositionBy(float distance, boolean shiftLeft) {
        float pixelToAdd = distance;
        // Example: distance 5 with shiftLeft true subtracts 5 from baseScore of both positions;
        // with shiftLeft false it adds 5.
        if (shiftLeft) {
            pixelToAdd = -pixelToAdd;
        }
        upPosition.baseScore += pixelToAdd;
        downPosition.baseScore += pixelToAdd;
        // Only direct children move; grandchildren inside nested areas and children that are not
        // AnnotationRefineAreas keep their positions.
        for (UbbPositionProvider area : annotationAreaList) {
            if (area instanceof AnnotationRefineArea) {
                area.getUpUbbPosition().baseScore += pixelToAdd;
                area.getDownUbbPosition().baseScore += pixelToAdd;
            }
        }
    }

}
