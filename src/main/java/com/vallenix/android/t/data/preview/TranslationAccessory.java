/*
 * Read-only accessory carrying a translation plus arrays of words and translated words; nothing in
 * this class assigns the fields.
 */
package com.vallenix.android.t.data.preview;

public class TranslationAccessory extends Accessory {
    private String[] transWords;
    private String translation;
    private String[] words;

    public String[] getTransWords() {
        return transWords;
    }

    public String getTranslation() {
        return translation;
    }

    public String[] getWords() {
        return words;
    }
}
