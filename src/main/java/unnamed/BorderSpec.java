/*
 * Holds mutable border settings (width, gap, offset and style names); the constructor sets width
 * and gap to constants computed once at class load from DensityUtils.dpToPx(2.0F), offset to 0 and
 * a single "solid" style.
 */
package unnamed;

public final class BorderSpec extends DependencyHolder {
    public static final int DEFAULT_WIDTH = DensityUtils.dpToPx(2.0F);
    public static final int DEFAULT_GAP = DensityUtils.dpToPx(2.0F);
    public int width;
    public int gap;
    public int offset;
    public String[] styles;

    public BorderSpec() {
        this.width = DEFAULT_WIDTH;
        this.gap = DEFAULT_GAP;
        this.offset = 0;
        this.styles = new String[]{"solid"};
    }

}
