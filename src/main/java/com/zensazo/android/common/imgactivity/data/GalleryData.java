/*
 * Holds an ordered list of gallery items plus the position of the one to show first.
 */
package com.zensazo.android.common.imgactivity.data;

import com.zensazo.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The images a gallery pages through and the one it shows first.
 */
public class GalleryData extends BaseData {

    private List<GalleryItem> items;
    private int index;

    public GalleryData(int capacity) {
        // capacity only sizes the list initially; more items can be added.
        items = new ArrayList<GalleryItem>(capacity);
    }

    public void addItem(GalleryItem item) {
        items.add(item);
    }

    public GalleryItem getItem(int position) {
        return items.get(position);
    }

    public int indexOfItem(GalleryItem item) {
        // Matches by equals, returns -1 when absent.
        return items.indexOf(item);
    }

    public void removeItem(int position) {
        // Throws for a position out of range. index is not adjusted, so it may point past the end
        // or at a different item afterwards.
        items.remove(position);
    }

    public int getCount() {
        return items.size();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        // Defaults to 0; the value is not checked against getCount().
        this.index = index;
    }
}
