/*
 * Chooses fonts and builds Typefaces from streams or resources. pickBestMatch scores candidates
 * through a FontAccessor against the weight and italic flag encoded in a style bitmask, and
 * findBestFont applies it to FontInfo arrays. Both create methods copy the font into a temp file
 * from FontFileUtil and load the Typeface from that path. They delete the file afterwards and
 * return null if the file, the copy or the load fails.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class FontManager {

	public static interface FontAccessor<T> {
		int getWeight(T info);

		boolean isItalic(T info);
	}

	@SuppressLint("BanConcurrentHashMap")
	public ConcurrentHashMap<Long, FontFileFamily> fontCache = new ConcurrentHashMap<>();

	public FontManager() {
	}

	public static <T> T pickBestMatch(T[] entries, int style, FontAccessor<T> accessor) {
		// Bit 0x01 asks for weight 700 (bold), otherwise 400; bit 0x02 asks for italic.
		int bestWeight = (style & 0x01) != 0 ? 700 : 400;
		boolean italic = (style & 0x02) != 0;

		T best = null;
		int bestScore = Integer.MAX_VALUE;
		for (T entry : entries) {
			// Weight distance counts double; an italic mismatch adds one
			int score = Math.abs(accessor.getWeight(entry) - bestWeight) * 2;
			score += (accessor.isItalic(entry) == italic) ? 0 : 0x01;
			// For style 3 (target 700, italic), an entry of weight 600 that is not italic scores
			// 100*2+1=201, while a 700 italic entry scores 0. Because the comparison is strict,
			// ties keep the earlier entry, and an empty array returns null.
			if (best == null || bestScore > score) {
				bestScore = score;
				best = entry;
			}
		}
		return best;
	}

	public FontInfo findBestFont(FontInfo[] fonts, int style) {
		return pickBestMatch(fonts, style, new FontInfoAccessor());
	}

	public Typeface createFromStream(Context context, InputStream inputStream) {
		File tmpFile = FontFileUtil.getTempFile(context);
		if (tmpFile == null) {
			return null;
		}
		try {
			if (!FontFileUtil.copyStreamToFile(tmpFile, inputStream)) {
				return null;
			}
			// The Typeface is created while the file still exists; the finally block removes the
			// file after the load, whether it succeeded or not.
			return Typeface.createFromFile(tmpFile.getPath());
		} catch (RuntimeException e) {
			return null;
		} finally {
			tmpFile.delete();
		}
	}

	public Typeface createFromResource(Context context, Resources resources, int resourceId, String filePath, int cookie) {
		File tmpFile = FontFileUtil.getTempFile(context);
		if (tmpFile == null) {
			return null;
		}
		try {
			if (!FontFileUtil.copyResourceToFile(tmpFile, resources, resourceId)) {
				return null;
			}
			return Typeface.createFromFile(tmpFile.getPath());
		} catch (RuntimeException e) {
			return null;
		} finally {
			tmpFile.delete();
		}
	}

	public Typeface createFromInfo(Context context, FontFileFamily fileFamily, Resources resources, int id) {
		throw null;
	}

	public Typeface createFromFonts(Context context, FontInfo[] fonts, int style) {
		throw null;
	}
}
