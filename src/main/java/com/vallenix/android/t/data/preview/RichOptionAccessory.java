package com.vallenix.android.t.data.preview;

/**
 * 富文本选项 (type 102): options whose texts are UBB.
 */
public class RichOptionAccessory extends Accessory {
    private String[] options;

    public String[] getOptions() {
        return options;
    }
}
