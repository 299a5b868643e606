/*
 * Keeps a list of item ids with parallel material ids and data slots that fill lazily, first from
 * a subclass's local cache and then from its remote source. getAt calls prefetchAround, which does
 * nothing while a ±3 window is loaded. Otherwise it sends the missing ids of a ±20 window to
 * prefetchIds, which stores cached items at once and timestamps the rest before passing them to
 * requestFetch. getItem instead loads on the calling thread. A read-write lock guards the shared
 * lists, and saveState and restoreState carry the state through memory cache uris.
 */
package com.vallenix.android.t.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.util.MemoryCacheHelper;
import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.json.IJsonable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.BaseLogic;
import unnamed.CommonUtils3;
import unnamed.JsonUtils;
import unnamed.MainThreadUtils;
import unnamed.MemoryCacheHolder;

public abstract class BaseDataPrefetcher<T extends IJsonable> {
    /**
     * One slot per position, parallel to ids. Null means the item is not loaded yet.
     */
    public List<T> datas;
    public List<Integer> ids;
    /**
     * Material id per position, parallel to ids. The window methods keep neighbouring positions
     * with the same positive material id together.
     */
    public List<Integer> materialIds;
    /**
     * Maps each id to its position in ids. rebuildIndex builds it and indexOfId reads it.
     */
    public HashMap idToIndex;
    /**
     * Time in ms when each id was last requested and not yet stored. isRecentlyRequested treats
     * entries under 20 s old as in flight.
     */
    public HashMap<Integer, Long> requestTimes = new HashMap<>();
    /**
     * Guards ids, datas, idToIndex and requestTimes. The lock is reentrant, so a thread holding
     * the write lock may also take the read lock. prefetchAround and getItem rely on this when
     * they call read-locked methods.
     */
    public ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    public Lock readLock = rwLock.readLock();
    public Lock writeLock = rwLock.writeLock();
    /** The memcache uris the last saveState put in its Bundle; the next saveState takes them. */
    public String[] savedUris = new String[0];

    /**
     * Boxes the two id arrays into mutable lists and copies datas in order. Other methods index
     * datas by positions in ids, so the arrays need one entry per position, with null for items
     * not loaded.
     */
    public BaseDataPrefetcher(int[] ids, int[] materialIds, T[] datas) {
        Integer[] boxedIds = new Integer[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            boxedIds[i] = ids[i];
        }
        this.ids = new ArrayList(Arrays.asList(boxedIds));
        Integer[] boxedMaterialIds = new Integer[materialIds.length];
        for (int i = 0; i < materialIds.length; ++i) {
            boxedMaterialIds[i] = materialIds[i];
        }
        this.materialIds = new ArrayList(Arrays.asList(boxedMaterialIds));
        this.datas = new ArrayList();
        for(int i = 0; i < datas.length; ++i) {
            this.datas.add(i, datas[i]);
        }
        rebuildIndex();
    }

    public final void rebuildIndex() {
        writeLock.lock();
        try {
            // A new map replaces the old one, so ids no longer in the list disappear. With
            // duplicate ids the later position wins; for example, ids [8, 9, 8] map 8 to 2.
            this.idToIndex = null;
            this.idToIndex = new HashMap();

            for(int i = 0; i < this.ids.size(); ++i) {
                this.idToIndex.put(this.ids.get(i), i);
            }
        } finally {
            writeLock.unlock();
        }

    }

    public final void updateDatas(int[] idArray, T[] objects) {
        if (CommonUtils3.isIntArrayEmpty(idArray) && BaseLogic.isEmptyArray(objects)) {
            return;
        }
        if (idArray.length != objects.length) {
            throw new IllegalArgumentException("id and object array size doesn't match");
        }
        writeLock.lock();
        try {
            for (int i = 0; i < idArray.length; ++i) {
                int id = idArray[i];
                T object = objects[i];
                if (object != null) {
                    // A null object leaves its slot as it is. Each id must be in ids: an unknown
                    // id gives index -1, and datas.set then throws IndexOutOfBoundsException.
                    int index = indexOfId(id);
                    datas.set(index, object);
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * A loaded slot is returned under the read lock. Otherwise, under the write lock, missing ids
     * in the ±20 window are first filled from loadCached. Whatever is still missing is then
     * fetched with fetchRemote on the calling thread. Exceptions from fetchRemote propagate and
     * leave the requested ids timestamped.
     */
    public final T getItem(int index) throws ApiException, RequestAbortedException {
        readLock.lock();
        try {
            if (datas.get(index) != null) {
                return datas.get(index);
            }
        } finally {
            readLock.unlock();
        }
        // The read lock is released first, because ReentrantReadWriteLock cannot upgrade a held
        // read lock to a write lock.
        writeLock.lock();
        try {
            int[] missIds;
            // Load from cache
            missIds = findMissingIds(index);
            if (!CommonUtils3.isIntArrayEmpty(missIds)) {
                T[] cache = loadCached(missIds);
                if (!BaseLogic.isEmptyArray(cache)) {
                    for (int i = 0; i < missIds.length; ++i) {
                        int id = missIds[i];
                        T object = cache[i];
                        if (object != null) {
                            int idIndex = indexOfId(id);
                            datas.set(idIndex, object);
                        }
                    }
                }
            }
            // Load from remote
            missIds = findMissingIds(index);
            // findMissingIds skips ids requested within the last 20 s, so the target's own id is
            // appended here when it was skipped. The call then fetches the id itself instead of
            // waiting for the earlier request. The id cannot already be in missIds.
            if (datas.get(index) == null && isRecentlyRequested(ids.get(index))) {
                int[] withIndex = missIds == null ? new int[0] : missIds;
                withIndex = Arrays.copyOf(withIndex, withIndex.length + 1);
                withIndex[withIndex.length - 1] = ids.get(index);
                missIds = withIndex;
            }
            if (!CommonUtils3.isIntArrayEmpty(missIds)) {
                markRequested(missIds);
                T[] datas = fetchRemote(missIds);
                storeFetched(missIds, datas);
            }
            return datas.get(index);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Returns the internal list itself. The lock covers only reading the reference, not the
     * caller's later use of the list.
     */
    public final List<Integer> getIds() {
        readLock.lock();
        try {
            return ids;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Reads and removes the JSON that saveToCache stored under a memcache uri. The memory cache is
     * tried first. When it has nothing, the copy in preferences is used, with an empty-string
     * default. The preference entry is removed either way, so a second take finds no preference
     * copy.
     */
    public final String takeCachedString(String uptr) {
        if (uptr == null) {
            return null;
        }
        MemoryCacheHelper memoryCacheHelper = MemoryCacheHolder.INSTANCE;
        Uri uri = Uri.parse(uptr);
        String cache = uri != null ? (String) memoryCacheHelper.getCache().get(memoryCacheHelper.resolve(uri)) : null;
        memoryCacheHelper.removeRef(Uri.parse(uptr));
        if (cache == null) {
            SharedPreferences prefs = MainThreadUtils.getAppContext().getApplicationContext().getSharedPreferences("ape.teacher.material.preference", Context.MODE_PRIVATE);
            cache = prefs.getString(uptr, "");
        }
        SharedPreferences prefs = MainThreadUtils.getAppContext().getApplicationContext().getSharedPreferences("ape.teacher.material.preference", Context.MODE_PRIVATE);
        prefs.edit().remove(uptr).commit();
        return cache;
    }

    public final int getIdAt(int index) {
        readLock.lock();
        try {
            return 0 <= index && index < ids.size() ? ids.get(index) : 0;
        }
        finally {
            readLock.unlock();
        }
    }

    public final T getAt(int index) {
        // May start loading nearby ids, but returns only what is stored now. The result is
        // therefore null while a requestFetch for this position is still pending.
        prefetchAround(index);
        readLock.lock();
        try {
            return (T) CommonUtils3.getOrNull(datas, index);
        }
        finally {
            readLock.unlock();
        }
    }

    public final int indexOfId(int id) {
        readLock.lock();
        try {
            Integer index = (Integer) idToIndex.get(id);
            return index == null ? -1 : index;
        } finally {
            readLock.unlock();
        }
    }


    public final void prefetchIds(int[] ids) {
        if (CommonUtils3.isIntArrayEmpty(ids)) {
            return;
        }
        // cache is read by position, so loadCached must return null or an array as long as ids.
        T[] cache = loadCached(ids);
        LinkedList<Integer> toFetch = new LinkedList();
        for (int i = 0; i < ids.length; ++i) {
            if (cache == null || cache[i] == null) {
                toFetch.add(ids[i]);
            }
        }
        if (toFetch.size() < ids.length) {
            updateDatas(ids, cache);
        }
        if (toFetch.size() > 0) {
            int[] fetchIds = CommonUtils3.toIntArray(toFetch);
            // Ids are timestamped before requestFetch, so the window checks treat them as loading
            // for the next 20 s.
            markRequested(fetchIds);
            requestFetch(fetchIds);
        }
    }

    /**
     * True when every position in a small window around index is loaded or was requested within
     * the last 20 s. The window starts at index ± 3, clamped to the list. Each end then moves
     * outward while its material id is positive and equals either the material id at index or the
     * one at the next position outward. For example, with materialIds [1,1,2,2,2,2,2,3,3,3,3,3]
     * and index 4, the start moves from 1 to 0 and the end moves from 7 to 11.
     */
    public boolean isRangeReady(int index) {
        readLock.lock();
        try {
            int prefetchStart = index - 3;
            if (prefetchStart <= 0) {
                prefetchStart = 0;
            }
            while (prefetchStart > 0
                    && materialIds.get(prefetchStart) > 0
                    && (Objects.equals(materialIds.get(prefetchStart), materialIds.get(index))
                    || Objects.equals(materialIds.get(prefetchStart - 1), materialIds.get(prefetchStart)))) {
                --prefetchStart;
            }
            int prefetchEnd = index + 3;
            if (prefetchEnd >= ids.size() - 1) {
                prefetchEnd = ids.size() - 1;
            }
            while (prefetchEnd < ids.size() - 1
                    && materialIds.get(prefetchEnd) > 0
                    && (Objects.equals(materialIds.get(prefetchEnd), materialIds.get(index))
                    || Objects.equals(materialIds.get(prefetchEnd + 1), materialIds.get(prefetchEnd)))) {
                ++prefetchEnd;
            }
            while(prefetchStart <= prefetchEnd) {
                if (this.datas.get(prefetchStart) == null && !this.isRecentlyRequested(this.ids.get(prefetchStart))) {
                    return false;
                }
                ++prefetchStart;
            }
            return true;
        } finally {
            readLock.unlock();
        }
    }

    public final boolean isRecentlyRequested(int id) {
        readLock.lock();
        try {
            Long lastRequested = requestTimes.get(id);
            // 20000 ms: once a request is 20 s old it is no longer counted, so the id can count as
            // missing again.
            return lastRequested != null && System.currentTimeMillis() - lastRequested < 20000L;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Entry point for fetched results. It clears the request timestamps of ids, writes the
     * non-null objects into their slots, then calls onLoaded. All of this happens under one write
     * lock, so readers never see half-updated slots. ids and datas must have equal length, as
     * updateDatas requires.
     */
    public final void storeFetched(int[] ids, T[] datas) {
        writeLock.lock();
        try {
            writeLock.lock();
            try {
                for (int id : ids) {
                    requestTimes.remove(id);
                }
            } finally {
                writeLock.unlock();
            }
            updateDatas(ids, datas);
            onLoaded(datas);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Reverses saveState. Each key present in bundle names a memcache uri, whose JSON is taken
     * (and so removed from preferences) and parsed. The index is rebuilt right after ids are
     * replaced, because indexOfId would otherwise return old positions.
     */
    public final void restoreState(Bundle bundle, TypeToken<List<T>> dataTypeToken) {
        writeLock.lock();
        try {
            if (bundle.containsKey("DataPrefetcher.ids")) {
                ids = JsonUtils.fromJson(takeCachedString(bundle.getString("DataPrefetcher.ids")), new TypeToken<List<Integer>>() {
                });
                rebuildIndex();
            }
            if (bundle.containsKey("DataPrefetcher.materialIds")) {
                materialIds = JsonUtils.fromJson(takeCachedString(bundle.getString("DataPrefetcher.materialIds")), new TypeToken<List<Integer>>() {
                });
            }
            if (bundle.containsKey("DataPrefetcher.datas")) {
                datas = JsonUtils.fromJson(takeCachedString(bundle.getString("DataPrefetcher.datas")), dataTypeToken);
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Only a memcache uri goes into the Bundle. The JSON stays in memory and in preferences until
     * restoreState or the next saveState takes it. A null json stores null.
     */
    public final void saveState(Bundle outState) {
        readLock.lock();
        try {
            Uri temp = saveToCache(JsonUtils.toJson(ids, new TypeToken<List<Integer>>() {
            }));
            outState.putString("DataPrefetcher.ids", temp == null ? null : temp.toString());
            temp = saveToCache(JsonUtils.toJson(materialIds, new TypeToken<List<Integer>>() {
            }));
            outState.putString("DataPrefetcher.materialIds", temp == null ? null : temp.toString());
            temp = saveToCache(JsonUtils.toJson(datas, new TypeToken<List<T>>() {
            }));
            outState.putString("DataPrefetcher.datas", temp == null ? null : temp.toString());
            // The previous save's entries are taken only now, after the new ones are stored, so
            // each save removes the entries of the one before it. Null entries are skipped by
            // takeCachedString.
            for (String old : savedUris) {
                takeCachedString(old);
            }
            savedUris = new String[] {outState.getString("DataPrefetcher.ids"),
                    outState.getString("DataPrefetcher.materialIds"), outState.getString("DataPrefetcher.datas")};
        } finally {
            readLock.unlock();
        }
    }

    /**
     * The cheap check comes first, and nothing happens while the ±3 window is ready. Otherwise the
     * missing ids of the ±20 window go to prefetchIds, which may call loadCached and requestFetch
     * while the write lock is held.
     */
    public final void prefetchAround(int index) {
        writeLock.lock();
        try {
            if (isRangeReady(index)) {
                return;
            }
            int[] missing = findMissingIds(index);
            if (CommonUtils3.isIntArrayEmpty(missing)) {
                return;
            }
            prefetchIds(missing);
        } finally {
            writeLock.unlock();
        }
    }

    public abstract void onLoaded(T[] objects);

    public abstract T[] loadCached(int[] ids);

    public abstract T[] fetchRemote(int[] ids) throws ApiException, RequestAbortedException;

    public abstract void requestFetch(int[] ids);

    /**
     * Stores json under a new memcache uri built from a random UUID, in both the shared memory
     * cache and preferences. The commit writes the preference synchronously, so takeCachedString
     * can still find the JSON after the memory cache has lost it.
     */
    public final Uri saveToCache(String json) {
        if(json == null) return null;
        MemoryCacheHelper memoryCacheHelper = MemoryCacheHolder.INSTANCE;
        Uri uriv2;
        synchronized (memoryCacheHelper) {
            String uuid = UUID.randomUUID().toString();
            uriv2 = Uri.parse("memcache://apeTeacherMaterial/" + uuid);
            memoryCacheHelper.getCache().put(uriv2, json);
        }
        String uri = uriv2.toString();
        SharedPreferences prefs = MainThreadUtils.getAppContext().getApplicationContext().getSharedPreferences("ape.teacher.material.preference", Context.MODE_PRIVATE);
        prefs.edit().putString(uri, json).commit();
        return uriv2;
    }

    /**
     * Uses the same window rule as isRangeReady, but starts at index ± 20. Returns, in position
     * order, the ids of slots that are null and were not requested within the last 20 s.
     */
    public int[] findMissingIds(int index) {
        readLock.lock();
        try {
            LinkedList<Integer> missIds = new LinkedList();
            int prefetchStart = index - 20;
            if (prefetchStart <= 0) {
                prefetchStart = 0;
            }
            while (prefetchStart > 0
                    && materialIds.get(prefetchStart) > 0
                    && (Objects.equals(materialIds.get(prefetchStart), materialIds.get(index))
                    || Objects.equals(materialIds.get(prefetchStart - 1), materialIds.get(prefetchStart)))) {
                --prefetchStart;
            }
            int prefetchEnd = index + 20;
            if (prefetchEnd >= ids.size() - 1) {
                prefetchEnd = ids.size() - 1;
            }
            while (prefetchEnd < ids.size() - 1
                    && materialIds.get(prefetchEnd) > 0
                    && (Objects.equals(materialIds.get(prefetchEnd), materialIds.get(index))
                    || Objects.equals(materialIds.get(prefetchEnd + 1), materialIds.get(prefetchEnd)))) {
                ++prefetchEnd;
            }
            while (prefetchStart <= prefetchEnd) {
                if (this.datas.get(prefetchStart) == null && !isRecentlyRequested(ids.get(prefetchStart))) {
                    missIds.add(ids.get(prefetchStart));
                }
                ++prefetchStart;
            }
            return CommonUtils3.toIntArray(missIds);
        } finally {
            readLock.unlock();
        }
    }

    public final void markRequested(int[] missing) {
        writeLock.lock();
        try {
            for (int i : missing) {
                requestTimes.put(i, System.currentTimeMillis());
            }
        } finally {
            writeLock.unlock();
        }
    }
}
