/*
 * Builds Typeface objects with the API 29+ Font and FontFamily builders. createFromFonts opens
 * each font URI through the ContentResolver, and createFromInfo builds one Font per resource
 * entry. Both add their fonts to one FontFamily and set the style from a bit mask.
 * createFromResource loads a single font resource and keeps that font's own style. Fonts that fail
 * to load are skipped, and an empty result or any other exception yields null. The two methods
 * that take a stream or pick a best font throw instead.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class FontFamilyTypefaceProvider extends FontManager
{
    @Override
    public final FontInfo findBestFont(final FontInfo[] array, final int n) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromStream(final Context context, final InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * Bit 1 of n selects bold and bit 2 selects italic. For example, n = 3 gives FontStyle(700, 1)
     * and n = 0 gives FontStyle(400, 0).
     */
    @Override
    public final Typeface createFromFonts(final Context context, final FontInfo[] array, final int n) {
        final ContentResolver contentResolver = context.getContentResolver();
        try {
            // Created from the first font that loads, because FontFamily.Builder takes one font in
            // its constructor.
            FontFamily.Builder builder = null;
            for (final FontInfo fontInfo : array) {
                // try-with-resources closes the descriptor once the Font is built. A null
                // descriptor skips the entry, and an IOException drops that font while the loop
                // goes on to the next.
                try (final ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.uri, "r", null)) {
                    if (openFileDescriptor == null) {
                        continue;
                    }
                    // Slant 1 is italic and 0 is upright; weight and collection index come
                    // straight from the font info.
                    final Font font = new Font.Builder(openFileDescriptor).setWeight(fontInfo.weight).setSlant(fontInfo.italic ? 1 : 0).setTtcIndex(fontInfo.ttcIndex).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    }
                    else {
                        builder.addFont(font);
                    }
                }
                catch (IOException ex) {}
            }
            // Reached when the array is empty or no font could be loaded.
            if (builder == null) {
                return null;
            }
            final FontFamily fontFamily = builder.build();
            int n3;
            if ((n & 0x1) != 0x0) {
                n3 = 700;
            }
            else {
                n3 = 400;
            }
            int n4 = 0;
            if ((n & 0x2) != 0x0) {
                n4 = 1;
            }
            return new Typeface.CustomFallbackBuilder(fontFamily).setStyle(new FontStyle(n3, n4)).build();
        }
        catch (Exception ex2) {
            return null;
        }
    }

    @Override
    public final Typeface createFromResource(final Context context, final Resources resources, final int n, final String s, final int n2) {
        try {
            final Font font = new Font.Builder(resources, n).build();
            final FontFamily build = new FontFamily.Builder(font).build();
            // The style is taken from the loaded font itself, since this path has no style mask.
            return new Typeface.CustomFallbackBuilder(build).setStyle(font.getStyle()).build();
        }
        catch (Exception ex) {
            return null;
        }
    }

    @Override
    public final Typeface createFromInfo(final Context context, final FontResources.FontFileFamily fontFileFamily, final Resources resources, final int n) {
        try {
            FontFamily.Builder builder = null;
            for (final FontResources.FontFileEntry fontFileEntry : fontFileFamily.entries) {
                try {
                    // Same steps as the URI path, but the font comes from a resource id and may
                    // carry variation settings; an IOException skips only this entry.
                    final Font.Builder fontVariationSettings = new Font.Builder(resources, fontFileEntry.resourceId).setWeight(fontFileEntry.weight).setSlant(fontFileEntry.italic ? 1 : 0).setTtcIndex(fontFileEntry.ttcIndex).setFontVariationSettings(fontFileEntry.variationSettings);
                    if (builder == null) {
                        builder = new FontFamily.Builder(fontVariationSettings.build());
                    }
                    else {
                        builder.addFont(fontVariationSettings.build());
                    }
                }
                catch (IOException ex3) {}
            }
            if (builder == null) {
                return null;
            }
            final FontFamily build = builder.build();
            int n2;
            // Same mask rule as above: bit 1 gives weight 700 instead of 400, and bit 2 gives
            // italic slant.
            if ((n & 0x1) != 0x0) {
                n2 = 700;
            }
            else {
                n2 = 400;
            }
            int n3 = 0;
            if ((n & 0x2) != 0x0) {
                n3 = 1;
            }
            return new Typeface.CustomFallbackBuilder(build).setStyle(new FontStyle(n2, n3)).build();
        }
        catch (Exception ex2) {
            return null;
        }
    }
}
