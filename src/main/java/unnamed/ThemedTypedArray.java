/*
 * Wraps a TypedArray obtained from a Context and reads attribute values from it. Drawables, colors
 * and fonts given as resource references are resolved through the app's own loaders and caches
 * before falling back to the TypedArray. getFont works with FontLoader2: it checks the shared
 * typeface cache, parses font-family XML through FontXmlParser or loads a single font file, and
 * reports the outcome to the callback. Callers must call recycle when done and must not read the
 * wrapper afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ThemedTypedArray {
    public final TypedArray attributes;
    /**
     * Reused across getFont calls so no TypedValue is allocated each time; it is created on first
     * use.
     */
    public TypedValue tempValue;
    public final Context context;

    public ThemedTypedArray(Context context, TypedArray attributes) {
        this.context = context;
        this.attributes = attributes;
    }

    public static ThemedTypedArray obtain(Context context, AttributeSet attrs, int[] attrArray, int styleResId) {
        // styleResId is passed as the default style attribute, and the default style resource is
        // 0.
        return new ThemedTypedArray(context, context.obtainStyledAttributes(attrs, attrArray, styleResId, 0));
    }

    public static ThemedTypedArray obtainWithoutDefault(Context context, AttributeSet attrs, int[] attrArray) {
        return new ThemedTypedArray(context, context.obtainStyledAttributes(attrs, attrArray));
    }

    public boolean hasValue(int index) {
        return this.attributes.hasValue(index);
    }

    public boolean getBoolean(int index, boolean defValue) {
        return this.attributes.getBoolean(index, defValue);
    }

    public int getResourceId(int index, int defValue) {
        return this.attributes.getResourceId(index, defValue);
    }

    /**
     * Returns null when the attribute is absent or not a resource reference, with no TypedArray
     * fallback. The load goes through the shared DrawableCache while holding its lock.
     */
    public Drawable getCachedDrawable(int index) {
        if (this.attributes.hasValue(index)) {
            int resId = this.attributes.getResourceId(index, 0);
            if (resId != 0) {
                DrawableCache cache = DrawableCache.getInstance();
                Context context = this.context;
                Drawable dr = null;
                synchronized (cache) {
                    dr = cache.cache.loadFromCache(context, resId, true);
                }
                return dr;
            }
        }
        return null;
    }

    public Drawable getDrawable(int index) {
        if (this.attributes.hasValue(index)) {
            // A resource reference goes through ResourceCompatUtils; a value that is not a
            // reference falls back to TypedArray.getDrawable.
            int resId = this.attributes.getResourceId(index, 0);
            if (resId != 0) {
                return ResourceCompatUtils.loadDrawable(this.context, resId);
            }
        }
        return this.attributes.getDrawable(index);
    }

    public String getString(int index) {
        return this.attributes.getString(index);
    }

    public CharSequence getText(int index) {
        return this.attributes.getText(index);
    }

    public int getInt(int index, int defValue) {
        return this.attributes.getInt(index, defValue);
    }

    public int getDimensionPixelOffset(int index, int defValue) {
        return this.attributes.getDimensionPixelOffset(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return this.attributes.getDimensionPixelSize(index, defValue);
    }

    public int getLayoutDimension(int index, int defValue) {
        return this.attributes.getLayoutDimension(index, defValue);
    }

    public ColorStateList getColor(int index) {
        ColorStateList value;
        if (this.attributes.hasValue(index)) {
            int resId = this.attributes.getResourceId(index, 0);
            // A referenced color state list is loaded through ResourceCompatUtils; if that gives
            // null or the value is inline, TypedArray.getColorStateList is used.
            if (resId != 0 && (value = ResourceCompatUtils.loadColorStateList(this.context, resId)) != null) {
                return value;
            }
        }
        return this.attributes.getColorStateList(index);
    }

    public Typeface getFont(int index, int style, FontResources.FontLoadCallback callback) {
        // A missing or non-reference attribute returns null without calling the callback.
        if (this.attributes.getResourceId(index, 0) == 0) {
            return null;
        }
        if (this.tempValue == null) {
            this.tempValue = new TypedValue();
        }
        Context context = this.context;
        int id = this.attributes.getResourceId(index, 0);
        TypedValue value = this.tempValue;
        // A restricted context returns null, and the callback is not called.
        if (context.isRestricted()) {
            return null;
        }
        Resources resources = context.getResources();
        // Resolves references so that value.string holds the font's file path; a value with no
        // string is rejected below.
        resources.getValue(id, value, true);
        if (value.string != null) {
            String file = value.string.toString();
            // Only paths under "res/" are loaded; "res/font/a.ttf" passes.
            if (!file.startsWith("res/")) {
                callback.onFontLoadFailed();
                return null;
            }
            // A cache hit skips parsing; this key matches what loadFont and loadFontFile store.
            Typeface typeface = FontLoader2.typefaceCache.get(FontLoader2.createCacheKey(resources, id, style));
            if (typeface != null) {
                callback.onFontLoaded(typeface);
                return typeface;
            }
            try {
                // A .xml path describes a font family and goes to FontLoader2.loadFont, which
                // notifies the callback itself. Other files load directly and are reported here.
                if (file.toLowerCase().endsWith(".xml")) {
                    FontXmlParser.FontFamilyResult familyResult = FontXmlParser.parseFontFamily(resources.getXml(id), resources);
                    if (familyResult == null) {
                        Log.e("ResourcesCompat", "Failed to find font-family tag");
                        callback.onFontLoadFailed();
                        return null;
                    }
                    return FontLoader2.loadFont(context, familyResult, resources, id, style, callback);
                }
                Typeface typeface2 = FontLoader2.loadFontFile(context, resources, id, file, style);
                if (typeface2 != null) {
                    callback.onFontLoaded(typeface2);
                } else {
                    callback.onFontLoadFailed();
                }
                return typeface2;
            } catch (XmlPullParserException e) {
                Log.e("ResourcesCompat", "Failed to parse xml resource " + file, e);
            } catch (IOException e2) {
                Log.e("ResourcesCompat", "Failed to read xml resource " + file, e2);
            }
            callback.onFontLoadFailed();
            return null;
        }
        // Reached only when the resolved value has no string form.
        throw new Resources.NotFoundException(StringUtils.startBuilder("Resource \"").append(resources.getResourceName(id)).append("\" (").append(Integer.toHexString(id)).append(") is not a Font: ").append(value).toString());
    }

    /**
     * Returns the wrapped TypedArray to the system.
     */
    public void recycle() {
        this.attributes.recycle();
    }
}
