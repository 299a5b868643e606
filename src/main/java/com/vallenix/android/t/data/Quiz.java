package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

/**
 * An exam region (考区) for senior-phase teachers. majorType 0 asks for a major to be chosen,
 * 1 resets it.
 */
public class Quiz extends BaseData {

    private int id;
    private String name;
    private String shortName;
    private int majorType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public int getMajorType() {
        return majorType;
    }
}
