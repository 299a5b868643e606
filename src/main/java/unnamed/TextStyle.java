/*
 * Holds mutable text formatting: a font name, four style flags, an optional color and a size.
 * clone copies every field into a new instance, and toString renders a compact bracketed summary.
 */
package unnamed;

public final class TextStyle {
    public String fontName = "SansSerif";
    public boolean bold = false;
    public boolean italic = false;
    public boolean underline = false;
    public boolean strikethrough = false;
    /**
     * Boxed so it can be null when no color is set, which is its default.
     */
    public Integer color;
    public int fontSize = 0;

    /**
     * A field-by-field copy; every field is a primitive or an immutable String or Integer, so the
     * copy shares nothing mutable.
     */
    public TextStyle clone() {
        TextStyle textStyle = new TextStyle();
        textStyle.fontName = this.fontName;
        textStyle.bold = this.bold;
        textStyle.italic = this.italic;
        textStyle.underline = this.underline;
        textStyle.strikethrough = this.strikethrough;
        textStyle.color = this.color;
        textStyle.fontSize = this.fontSize;
        return textStyle;
    }

    public String toString() {
        StringBuilder result = StringUtils.builderOf("[");
        result.append(this.fontName);
        result.append(",");
        // %x prints a set color in hex, for example 255 as ff; a null color prints as null.
        result.append(String.format("%x", new Object[]{this.color}));
        if (this.bold) {
            result.append(",B");
        }

        if (this.italic) {
            result.append(",I");
        }

        if (this.underline) {
            result.append(",U");
        }

        if (this.strikethrough) {
            result.append(",S");
        }

        // fontSize is left out, so two styles that differ only in size print the same.
        result.append("]");
        return result.toString();
    }

}
