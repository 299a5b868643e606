/*
 * Keypoint with a type code from the constants below; isShownType returns true only for PARADIGM,
 * 61.
 */
package com.vallenix.android.t.data.preview;

import lombok.Getter;

/**
 * 考点
 */
public class Keypoint extends IdName {

    public static final int UNSPECIFIED = 0;
    public static final int FINALEXAM = 17;
    public static final int TEXTBOOK = 11;
    public static final int CHAPTER = 31;
    public static final int UNIT = 21;
    public static final int SECTION = 41;
    public static final int KNOWLEDGE = 51;
    public static final int PARADIGM = 61;

    @Getter
    private int type;

    public boolean isShownType() {
        return type == PARADIGM;
    }
}
