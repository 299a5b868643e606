package com.vallenix.android.t.data.homework;

/**
 * The header row of one chapter of a paper in the pick list: the chapter's name and the ids of the
 * questions under it.
 */
public class ChapterPickItem extends PickItem {
    private String name;

    public ChapterPickItem() {
        setType(TYPE_CHAPTER);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
