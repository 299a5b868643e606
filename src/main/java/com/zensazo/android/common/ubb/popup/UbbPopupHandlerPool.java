/*
 * Keeps popup handlers in a static map: one per context tag and handler type, and one correction
 * handler per index. Handlers are created on demand under a write lock, and a cached handler is
 * replaced when it belongs to another context. Night mode is remembered per context tag, so new
 * handlers pick it up. The pool can also suspend or reset every cached handler together.
 */
package com.zensazo.android.common.ubb.popup;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.LogUtils;
import unnamed.FloatingPopup;

public final class UbbPopupHandlerPool {

	public enum HandlerType {
		SELECT, CORRECTION, TEXT
	}

	public static HashMap<String, FloatingPopup<?>> handlerCache;

    public static HashMap<String, Boolean> contextNightModes
            = new HashMap<String, Boolean>();

	public static ReentrantReadWriteLock.WriteLock cacheLock = new ReentrantReadWriteLock().writeLock();

	public static String getCacheKey(Context context, HandlerType handlerType) {
		// The key is the context's tag name and the type's ordinal, so tag Main with CORRECTION
		// gives Main-1. getCorrectionHandler appends the index, so index 3 gives Main-1-3.
		return String.format("%s-%d", LogUtils.getTagName(context), handlerType.ordinal());
	}

	public static UbbSelectHandler getSelectHandler(Context context) {
        // The cast relies on the SELECT type always creating a UbbSelectHandler under this key.
        return (UbbSelectHandler)getOrCreateHandler(context,
                    HandlerType.SELECT,
                    getCacheKey(context, HandlerType.SELECT));
	}

	public static UbbCorrectionHandler getCorrectionHandler(Context context, int index) {
        return (UbbCorrectionHandler)getOrCreateHandler(context,
                HandlerType.CORRECTION,
                getCacheKey(context, HandlerType.CORRECTION) + "-" + String.valueOf(index));
	}

    public static FloatingPopup<?> getOrCreateHandler(Context context, HandlerType handlerType, String cacheKey) {
        // The first check runs without the lock. The lock is taken only when a handler must be
        // created or replaced, and the map is checked again under it.
        if (handlerCache == null || !handlerCache.containsKey(cacheKey) || !handlerCache.get(cacheKey).isSameContext(context)) {
            cacheLock.lock();

            try {
                if (handlerCache == null) {
                    handlerCache = new HashMap<String, FloatingPopup<?>>();
                }

                FloatingPopup<?> handler = handlerCache.get(cacheKey);
                if (handler == null || !handler.isSameContext(context)) {
                    if (handlerType == HandlerType.CORRECTION) {
                        handler = new UbbCorrectionHandler(context);
                    } else if (handlerType == HandlerType.TEXT) {
                        handler = new UbbTextHandler(context);
                    } else {
                        handler = new UbbSelectHandler(context);
                    }
                    // A night mode set earlier for this tag is copied onto the new handler;
                    // without one, the handler keeps its own default.
                    Boolean nightMode = contextNightModes.get(LogUtils.getTagName(context));
                    if (nightMode != null) {
                        handler.nightMode = nightMode;
                    }
                    handlerCache.put(cacheKey, handler);
                }
            } finally {
                cacheLock.unlock();
            }
        }
        return handlerCache.get(cacheKey);
    }

    public static void setNightMode(Context context, boolean isNight) {
        String tagName = LogUtils.getTagName(context);
        // Stored so that handlers created later for this tag start in the same mode.
        contextNightModes.put(tagName, isNight);

        if (handlerCache != null) {
            for (FloatingPopup<?> handler: handlerCache.values()) {
                if (handler != null && handler.isSameContext(context)) {
                    handler.nightMode = isNight;
                }
            };
        }
    }

	/**
	 * 挂起未关闭的弹层handler
	 */
	public static void setHandlersSuspended(boolean suspended) {
		if (handlerCache == null) return;

		Iterator<FloatingPopup<?>> iter = handlerCache.values().iterator();
		while (iter.hasNext()) {
			FloatingPopup<?> handler = iter.next();
			// Handlers whose shouldShow is true are idle in INIT and are left alone.
			if (handler.shouldShow()) {
				continue;
			}
			// While isFocusable is true, each handler's updatePopupLayout returns early.
			// Suspending also removes the window, while resuming only clears the flag.
			handler.isFocusable = suspended;

			if (suspended) {
				handler.removeView();
			}
		}
	}

	/**
	 * 重置弹层handler
	 */
    public static void resetHandlers() {
		if (handlerCache == null) return;

		Iterator<FloatingPopup<?>> iter = handlerCache.values().iterator();
		while (iter.hasNext()) {
			FloatingPopup<?> handler = iter.next();
			// Each handler's reset puts it back in INIT.
			handler.reset();
		}
	}
}
