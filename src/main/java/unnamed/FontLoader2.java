/*
 * Resolves font resources into Typeface objects and caches them under a key built from package,
 * resource id and style. A static initializer picks one FontManager by SDK level, and that
 * FontManager builds font-file families and single font files. Provider-based families go through
 * FontLoader's provider cache, a synchronous load or its shared executor. Results reach the
 * caller's FontLoadCallback either directly or as posts on its handler, and any non-null typeface
 * returned here is stored in typefaceCache under createCacheKey. ThemedTypedArray.getFont checks
 * that cache before calling loadFont or loadFontFile.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@SuppressLint({"NewApi"})
public final class FontLoader2 {
    // Chosen once in the static block and shared by all callers; every later file-based font is
    // built through whichever implementation sits here.
    public static FontManager impl;
    // Keyed by createCacheKey strings and created with a bound of 16 entries.
    public static final BoundedCache<String, Typeface> typefaceCache;

    static {
        FontManager fontManager;
        // Newest API first: 29 and up, 28, then 26 and 27. Levels 24 and 25 get the reflection
        // loader only when its reflected method was found, and anything else gets the fallback.
        // For example, SDK 25 with reflectedMethod null gets FallbackTypefaceLoader.
        if (Build.VERSION.SDK_INT >= 29) {
            fontManager = new FontFamilyTypefaceProvider();
        } else if (Build.VERSION.SDK_INT >= 28) {
            fontManager = new TypefaceLoader();
        } else if (Build.VERSION.SDK_INT >= 26) {
            fontManager = new BaseTypefaceLoader();
        } else if (Build.VERSION.SDK_INT < 24 || ReflectionTypefaceLoader.reflectedMethod == null) {
            fontManager = new FallbackTypefaceLoader();
        } else {
            fontManager = new ReflectionTypefaceLoader();
        }
        impl = fontManager;
        typefaceCache = new BoundedCache<>(16);
    }

    // Returns the typeface when it can be produced now, or null when a provider load was queued or
    // failed. id only builds the cache key, while style is also passed to every loader.
    public static Typeface loadFont(Context context, FontXmlParser.FontFamilyResult familyResult, Resources resources, int id, int style, FontResources.FontLoadCallback fetcher) {
        Typeface typeface = null;
        if (familyResult instanceof FontXmlParser.ProviderFamily) {
            FontXmlParser.ProviderFamily providerFamily = (FontXmlParser.ProviderFamily) familyResult;
            String systemFontFamily = providerFamily.systemFontFamily;
            Typeface loaded;
            // A named system family is tried first; a match is returned at once and the provider
            // is never contacted.
            if (systemFontFamily != null && !systemFontFamily.isEmpty()) {
                loaded = Typeface.create(systemFontFamily, 0);
                // Reference value for the comparison below.
                Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
                // a family that resolves to the default typeface counts as not found
                if (loaded == null || loaded.equals(defaultTypeface)) {
                    loaded = null;
                }
            } else {
                loaded = null;
            }
            if (loaded != null) {
                fetcher.onFontLoaded(loaded);
                return loaded;
            }
            // A timeout of 0 selects the blocking path; any other value loads asynchronously
            // unless the typeface is already in the provider cache.
            boolean isBlocking = providerFamily.timeout == 0;
            Handler handler = FontResources.FontLoadCallback.getCallbackHandler();
            FontResultReceiver receiver = new FontResultReceiver(fetcher);
            FontProviderInfo request = providerFamily.provider;
            // Every uncached path below delivers its FontResult or error code to the receiver
            // through this wrapper and the handler.
            FontResultDispatcher replyWrapper = new FontResultDispatcher(receiver, handler);
            if (isBlocking) {
                // The provider cache is checked before any load, and a hit is still delivered by
                // posting to the handler rather than by an inline callback.
                String key = FontLoader.buildCacheKey(request, style);
                Typeface typeface2 = FontLoader.typefaceCache.get(key);
                if (typeface2 != null) {
                    handler.post(new FontApplyRunnable(receiver, typeface2));
                    typeface = typeface2;
                } else if (providerFamily.fontWeightSetting == -1) {
                    FontLoader.FontResult result = FontLoader.loadFontSync(key, context, request, style);
                    replyWrapper.dispatchResult(result);
                    typeface = result.typeface;
                } else {
                    CallableTask2 task = new CallableTask2(key, context, request, style);
                    try {
                        Future future = FontLoader.executor.submit(task);
                        try {
                            // Blocks the caller for up to fontWeightSetting ms; for example, 500
                            // waits half a second before giving up.
                            FontLoader.FontResult result2 = (FontLoader.FontResult) future.get(providerFamily.fontWeightSetting, TimeUnit.MILLISECONDS);
                            replyWrapper.dispatchResult(result2);
                            typeface = result2.typeface;
                        } catch (ExecutionException e) {
                            throw new RuntimeException(e);
                        } catch (InterruptedException e2) {
                            throw e2;
                        } catch (TimeoutException e3) {
                            // A timeout is turned into InterruptedException so that it shares the
                            // outer handler with real interrupts.
                            throw new InterruptedException("timeout");
                        }
                    } catch (InterruptedException e4) {
                        // Both a timeout and an interrupt report code -3 to the callback and leave
                        // typeface null. The submitted task is not cancelled here.
                        replyWrapper.handler.post(new CastingRunnable(replyWrapper.callback, -3));
                    }
                }
            } else {
                String key2 = FontLoader.buildCacheKey(request, style);
                Typeface typeface3 = FontLoader.typefaceCache.get(key2);
                if (typeface3 != null) {
                    handler.post(new FontApplyRunnable(receiver, typeface3));
                    typeface = typeface3;
                } else {
                    DispatcherResultCallback appliedCallback = new DispatcherResultCallback(replyWrapper);
                    ArrayList<ResultCallback<FontLoader.FontResult>> pendingReplies;
                    // Under cacheLock, requests for the same key append their callback to one
                    // pending list, so only the request that creates the list triggers a load.
                    synchronized (FontLoader.cacheLock) {
                        CompactMap<String, ArrayList<ResultCallback<FontLoader.FontResult>>> map = FontLoader.pendingRequests;
                        pendingReplies = map.getOrDefault(key2, null);
                        if (pendingReplies != null) {
                            pendingReplies.add(appliedCallback);
                        } else {
                            ArrayList<ResultCallback<FontLoader.FontResult>> replies = new ArrayList<>();
                            replies.add(appliedCallback);
                            map.put(key2, replies);
                        }
                    }
                    // only the first request for a key starts a load
                    if (pendingReplies == null) {
                        // The load runs on FontLoader.executor, and the dispatcher gets its result
                        // on replyHandler.
                        LoadTask loadTask = new LoadTask(key2, context, request, style);
                        KeyedCallbackDispatcher dispatcher = new KeyedCallbackDispatcher(key2);
                        // A plain Handler needs a Looper on the current thread, so threads without
                        // one reply on the main looper.
                        Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                                : new Handler();
                        FontLoader.executor.execute(new AsyncCallTask<>(replyHandler, loadTask, dispatcher));
                    }
                    // This path always returns null. The font arrives only through the callback
                    // and is not put into typefaceCache here.
                    typeface = null;
                }
            }
        } else {
            FontXmlParser.FontFileFamily fileFamily = (FontXmlParser.FontFileFamily) familyResult;
            // Font-file families go through the SDK-specific FontManager, and the callback hears
            // the outcome before this method returns.
            typeface = impl.createFromInfo(context, fileFamily, resources, style);
            if (typeface != null) {
                fetcher.onFontLoaded(typeface);
            } else {
                fetcher.onFontLoadFailed();
            }
        }
        if (typeface != null) {
            // Stored under the resource-based key, which differs from the provider key used with
            // FontLoader.typefaceCache.
            typefaceCache.put(createCacheKey(resources, id, style), typeface);
        }
        return typeface;
    }

    // Loads a single non-XML font file. The callback is left to the caller, as getFont does.
    public static Typeface loadFontFile(Context context, Resources resources, int id, String str, int style) {
        Typeface typeface = impl.createFromResource(context, resources, id, str, style);
        if (typeface != null) {
            String key = createCacheKey(resources, id, style);
            typefaceCache.put(key, typeface);
        }
        return typeface;
    }

    public static String createCacheKey(Resources resources, int id, int style) {
        // For example, package "app", id 2131230720 and style 1 give "app-2131230720-1".
        return resources.getResourcePackageName(id) + '-' + id + '-' + style;
    }

    // Holds the caller's FontLoadCallback so that posted runnables and the dispatcher can report
    // to it.
    public static final class FontResultReceiver extends FontRequestHolder {
        public FontResources.FontLoadCallback callback;

        public FontResultReceiver(FontResources.FontLoadCallback callback) {
            this.callback = callback;
        }
    }
}
