/*
 * Collects the highlights for one content item, keyed by set and content ids, and offers add,
 * remove and index lookup over the list.
 */
package com.zensazo.android.common.ubb.data;

import android.support.annotation.Nullable;

import com.zensazo.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils3;

public class HighlightAreas extends BaseData {
    private long setId;
    private int contentId;
    private List<HighlightArea> highlightAreaList;

    /**
     * Leaves the list null, so add, get, index and delete need the two-argument constructor first.
     */
    public HighlightAreas() {
    }

    public HighlightAreas(long setId, int contentId) {
        this.setId = setId;
        this.contentId = contentId;
        this.highlightAreaList = new ArrayList<HighlightArea>();
    }

    public long getSetId() {
        return setId;
    }

    public void setSetId(long setId) {
        this.setId = setId;
    }

    public int getContentId() {
        return contentId;
    }

    /**
     * Returns -1 when the area is not in the list; matching goes through equals.
     */
    public int index(HighlightArea highlightArea) {
        return highlightAreaList.indexOf(highlightArea);
    }

    @Nullable
    public HighlightArea get(int index) {
        return CommonUtils3.getOrNull(highlightAreaList, index);
    }

    public List<HighlightArea> getHighlightAreaList() {
        return highlightAreaList;
    }

    public void add(HighlightArea highlightArea) {
        highlightAreaList.add(highlightArea);
    }

    public void add(List<HighlightArea> highlightAreaList) {
        this.highlightAreaList.addAll(highlightAreaList);
    }

    public void delete(HighlightArea highlightArea) {
        // Removes only the first matching element, whereas the list overload removes every element
        // that matches any item passed in.
        highlightAreaList.remove(highlightArea);
    }

    public void delete(List<HighlightArea> highlightAreaList) {
        this.highlightAreaList.removeAll(highlightAreaList);
    }
}
