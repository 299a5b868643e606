/*
 * Keeps one popup handler per context, handler type and, for corrections, fcid. A handler is
 * created under a write lock when none is cached or the cached one belongs to another context.
 * Keys join the context key and the type ordinal with "-", adding "-fcid" for corrections: context
 * key K gives "K-0" for select, "K-1-7" for fcid 7 and "K-2" for text. A quiet flag per context is
 * stored apart from the handlers, so handlers made later still pick it up. The bulk methods reach
 * every cached handler.
 */
package com.vallenix.android.common.ubb.popup;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AppUtils;
import unnamed.UbbPluginManager;
import unnamed.UbbPopupHandler;

/**
 * 按Context缓存并复用popup handler
 */
public final class UbbPopupHandlerPool {
	
	/**
	 * Null until the first getOrCreateHandler call, which is why the other methods check it.
	 */
	private static Map<String, UbbPopupHandler> handlerCache;
	private static Map<String, Boolean> flagsByKey = new HashMap<String, Boolean>();
	
	private static ReentrantReadWriteLock.WriteLock writeLock = new ReentrantReadWriteLock().writeLock();
	
	public static UbbSelectHandler getSelectHandler(Context context) {
		HandlerType type = HandlerType.SELECT;
		return (UbbSelectHandler) getOrCreateHandler(context, type, buildHandlerKey(context, type));
	}
	
	public static UbbCorrectionHandler getCorrectionHandler(Context context, int fcid) {
		HandlerType type = HandlerType.CORRECTION;
		return (UbbCorrectionHandler) getOrCreateHandler(context, type, buildHandlerKey(context, type) + 
				"-" + String.valueOf(fcid));
	}
	
	public static UbbTextHandler getTextHandler(Context context) {
		HandlerType type = HandlerType.TEXT;
		return (UbbTextHandler) getOrCreateHandler(context, type, buildHandlerKey(context, type));
	}
	
	private static String buildHandlerKey(Context context, HandlerType type) {
		return String.format("%s-%d", AppUtils.getContextKey(context), type.ordinal());
	}
	
	/**
	 * 缓存中没有或handler不属于该context时, 加写锁后新建
	 */
	private static UbbPopupHandler getOrCreateHandler(Context context, HandlerType type, String key) {
		writeLock.lock();
		try {
				if (handlerCache == null) {
					handlerCache = new HashMap<String, UbbPopupHandler>();
				}
				UbbPopupHandler handler = handlerCache.get(key);
				// A handler stored under the key but tied to another context is replaced rather
				// than reused. The quiet flag is copied only if setQuietMode has run for this
				// context; otherwise the new handler keeps its own default.
				if (handler == null || !handler.belongsTo(context)) {
					switch (type) {
						case CORRECTION :
							handler = new UbbCorrectionHandler(context);
							break;
						case TEXT :
							handler = new UbbTextHandler(context);
							break;
						case SELECT :
						default :
							handler = new UbbSelectHandler(context);
					}
					Boolean flag = flagsByKey.get(AppUtils.getContextKey(context));
					if (flag != null) {
						handler.quietMode = flag;
					}
					handlerCache.put(key, handler);
				}
				return handler;
		} finally {
			writeLock.unlock();
		}
	}
    
    /**
     * Dismisses every cached handler but keeps them all cached for reuse.
     */
    public static void destroyAll() {
		if (handlerCache != null) {
	    	for (UbbPopupHandler handler : handlerCache.values()) {
	    		handler.dismiss();
	    	}
		}
    }
    
    public static void removeHandlers(Context context) {
		if (handlerCache != null || flagsByKey != null) {
			writeLock.lock();
	        try {
	        	if (handlerCache != null) {
	    			// The keys are copied to an array first, so entries can be removed while
	    			// looping without a ConcurrentModificationException. After that, the plugin
	    			// manager's primary and secondary views are dropped when they belong to this
	    			// context, and so is the context's quiet flag.
	    			String[] keys = handlerCache.keySet().toArray(new String[0]);
	    			for (String key : keys) {
	    				if (handlerCache.get(key).belongsTo(context)) {
	    					handlerCache.remove(key);
	    				}
	    			}
	        	}
        		UbbPluginManager uncPlugiManager = UbbPluginManager.getInstance();
        		if (uncPlugiManager.primaryView != null && context == uncPlugiManager.primaryView.getContext()) {
        			uncPlugiManager.primaryView = null;
        		}
        		if (uncPlugiManager.secondaryView != null && context == uncPlugiManager.secondaryView.getContext()) {
        			uncPlugiManager.secondaryView = null;
        		}
        		if (flagsByKey != null) {
        			flagsByKey.remove(AppUtils.getContextKey(context));
        		}
			} finally {
				writeLock.unlock();
			}
		}
    }
    
    /**
     * The flag is recorded before the cached handlers are updated, so a handler created later for
     * this context gets it too.
     */
    public static void setQuietMode(Context context, boolean flag) {
        String key = AppUtils.getContextKey(context);
        flagsByKey.put(key, flag);
		if (handlerCache != null) {
			for (UbbPopupHandler handler : handlerCache.values()) {
				if (handler != null && handler.belongsTo(context)) {
					handler.quietMode = flag;
				}
			}
		}
    }
    
    public static void hideAll() {
		if (handlerCache != null) {
			for (UbbPopupHandler handler : handlerCache.values()) {
				handler.hide();
			}
		}
    }

    public static void setAllShowing(boolean flag) {
		if (handlerCache != null) {
	    	for (UbbPopupHandler handler : handlerCache.values()) {
	    		handler.setShowing(flag);
	    	}
		}
    }
    
    enum HandlerType {
    	SELECT, CORRECTION, TEXT
    }
	
}
