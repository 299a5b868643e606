/*
 * Collects the highlight areas for one setId and contentId pair and offers add, delete, positional
 * lookup and index search over that list. Removal and index search match areas through equals, so
 * their results depend on how HighlightArea defines equality.
 */
package com.zensazo.android.common.ubb.data.annotation;

import com.zensazo.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils3;

/**
 * <p>聚合全部高亮内容.</p>
 */
public class HighlightAreas extends BaseData {
    private List<HighlightArea> highlightAreaList;
    private long setId;
    private int contentId;

    public HighlightAreas() {
    }

    public void add(HighlightArea area) {
        highlightAreaList.add(area);
    }

    public void delete(HighlightArea area) {
        highlightAreaList.remove(area);
    }

    public HighlightAreas(long setId, int contentId) {
        this.setId = setId;
        this.contentId = contentId;
        this.highlightAreaList = new ArrayList<HighlightArea>();
    }

    public void add(List<HighlightArea> areaList) {
        highlightAreaList.addAll(areaList);
    }

    public void delete(List<HighlightArea> areaList) {
        // removeAll drops every element equal to any area in areaList, duplicates included,
        // whereas delete(area) removes only the first match.
        highlightAreaList.removeAll(areaList);
    }

    public HighlightArea get(int index) {
        return CommonUtils3.getOrNull(highlightAreaList, index);
    }

    public int getContentId() {
        return contentId;
    }

    public List<HighlightArea> getHighlightAreaList() {
        return highlightAreaList;
    }

    public long getSetId() {
        return setId;
    }

    public int index(HighlightArea area) {
        return highlightAreaList.indexOf(area);
    }

    public void setSetId(long setId) {
        this.setId = setId;
    }

}
