/*
 * Loads drawables and color state lists for a context, keeping a per-context cache of color state
 * lists below API 23. On API 23 and up, color state lists come straight from the context. Below
 * that, a cached entry is used only while its stored configuration equals the current one;
 * otherwise it is removed. On a cache miss, the resource is resolved into a per-thread TypedValue,
 * non-color values are inflated from XML and cached, and anything left uninflated comes from the
 * Resources lookup.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

@SuppressLint({"RestrictedAPI"})
public final class ResourceCompatUtils {
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    // Weak keys let a context be collected together with its entries. Every access in this class
    // happens while holding cacheLock.
    public static final WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>> colorStateListCache = new WeakHashMap<>(0);
    public static final Object cacheLock = new Object();

    public static Drawable loadDrawable(Context context, int resId) {
        return DrawableLoader.getInstance().load(context, resId);
    }

    public static ColorStateList loadColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23)
            return context.getColorStateList(resId);
        ColorStateList colorStateList = null;
        ColorStateList cachedColorStateList = null;
        synchronized (cacheLock) {
            SparseArray<ColorStateListCacheEntry> sparseArray = colorStateListCache.get(context);
            if (sparseArray != null)
                if (sparseArray.size() > 0) {
                    ColorStateListCacheEntry colorStateListCacheEntry = sparseArray.get(resId);
                    if (colorStateListCacheEntry != null) {
                        // A changed configuration, such as a new orientation or locale, makes the
                        // entry stale, so it is removed and the list is built again.
                        if (colorStateListCacheEntry.configuration.equals(context.getResources().getConfiguration())) {
                            cachedColorStateList = colorStateListCacheEntry.colorStateList;
                        } else {
                            sparseArray.remove(resId);
                        }
                    }
                }
        }
        if (cachedColorStateList != null)
            return cachedColorStateList;
        Resources resources = context.getResources();
        ThreadLocal<TypedValue> threadLocal = typedValueCache;
        // One TypedValue is reused for each thread, so lookups on the same thread do not allocate
        // a new one.
        TypedValue typedValue = threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        resources.getValue(resId, typedValue, true);
        boolean isColorValue;
        // Types 28 to 31 are TypedValue's color types, TYPE_FIRST_COLOR_INT to
        // TYPE_LAST_COLOR_INT. These are literal colors with no XML to inflate.
        if (typedValue.type >= 28 && typedValue.type <= 31) {
            isColorValue = true;
        } else {
            isColorValue = false;
        }
        // Only resources that are not plain color values are inflated from XML
        if (!isColorValue) {
            Resources resources1 = context.getResources();
            XmlResourceParser xmlResourceParser = resources1.getXml(resId);
            try {
                colorStateList = ColorStateListInflater.createFromXml(resources1, xmlResourceParser, context.getTheme());
            } catch (Exception exception) {
                // A failed inflation leaves colorStateList null, so the lookup at the end provides
                // the result.
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", exception);
            }
        }
        if (colorStateList != null) {
            synchronized (cacheLock) {
                SparseArray<ColorStateListCacheEntry> sparseArray1 = colorStateListCache.get(context);
                if (sparseArray1 == null) {
                    sparseArray1 = new SparseArray<>();
                    colorStateListCache.put(context, sparseArray1);
                }
                // The entry keeps the configuration it was built under, for the staleness check
                // above.
                ColorStateListCacheEntry colorStateListCacheEntry = new ColorStateListCacheEntry(colorStateList, context.getResources().getConfiguration());
                sparseArray1.append(resId, colorStateListCacheEntry);
                return colorStateList;
            }
        }
        Object contextLock = ContextHelper.lock;
        // This path runs only below API 23, so the Resources call is the branch that actually
        // runs.
        return Build.VERSION.SDK_INT >= 23 ? context.getColorStateList(resId) : context.getResources().getColorStateList(resId);
    }

    public static final class ColorStateListCacheEntry {
        public final ColorStateList colorStateList;
        public final Configuration configuration;

        public ColorStateListCacheEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
}
