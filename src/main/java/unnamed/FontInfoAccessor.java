/*
 * Lets pickBestMatch read the weight and italic flag directly from FontInfo fields.
 */
package unnamed;

public final class FontInfoAccessor implements FontManager.FontAccessor<FontInfo> {
	@Override
	public final int getWeight(FontInfo info) {
		return info.weight;
	}

	@Override
	public final boolean isItalic(FontInfo info) {
		return info.italic;
	}
}
