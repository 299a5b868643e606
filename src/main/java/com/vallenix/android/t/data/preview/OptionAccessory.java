package com.vallenix.android.t.data.preview;

/**
 * 选项 (type 101): the plain-text options of a choice question.
 */
public class OptionAccessory extends Accessory {
    private String[] options;

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }
}
