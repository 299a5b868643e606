package com.vallenix.android.t.data.preview;

/**
 * A labelled text of a question (type 181): "transcript", "translate", "explain" and the like.
 */
public class LabelContentAccessory extends Accessory {
    private String label;
    private String content;

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }
}
