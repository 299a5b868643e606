/*
 * Applies a sync result to local data. Entries are sorted with ResourceTsComparator, and each one
 * is routed to the single handler whose pattern fully matches its key. The largest timestamp
 * handled becomes the user's stored sync cursor. The handler list is static and filled once at
 * class load, so every ResourceSyncer shares it.
 */
package unnamed;

import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.sync.ResourceSyncException;
import com.vallenix.android.t.sync.data.ResourceSyncArgs;
import com.vallenix.android.t.sync.data.ResourceSyncEntry;
import com.vallenix.android.t.sync.data.ResourceSyncResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ResourceSyncer {
    public static ResourceSyncer instance;
    public static ArrayList handlers = new ArrayList();
    public boolean initialized;

    static {
        handlers.add(new ResourceSyncFeedbackHandler());
        handlers.add(new SecondaryResourceSyncHandler());
    }

    /**
     * With no entries, the cursor is set to the server time from UniMemStore; otherwise it only
     * moves forward. Example: with cursor 100, handled timestamps 90 and 150 store 150, while
     * handled timestamps all at or below 100 leave the cursor unchanged.
     */
    public static void dispatchResults(ResourceSyncer resourceSyncer, ResourceSyncArgs resourceSyncArgs, ResourceSyncResult resourceSyncResult) throws Exception {
        Objects.requireNonNull(resourceSyncer);
        List resources = resourceSyncResult.getResources();
        // Sorts the list from getResources in place, which sets the order in which handlers see
        // entries; the stored cursor does not depend on this order because only the maximum is
        // kept.
        Collections.sort(resources, new ResourceTsComparator());
        long j = 0;
        if (resources.isEmpty()) {
            UserPrefs p = UniPrefStore.getUserPrefs();
            long currentTime = UniMemStore.getInstance().getServerTime();
            UniPrefStore.putUserLong(p.getUserIdPrefs(), "sync.cursor.time", currentTime);
            return;
        }
        Iterator it = resources.iterator();
        while (it.hasNext()) {
            ResourceSyncEntry resourceSyncEntry = (ResourceSyncEntry) it.next();
            try {
                j = Math.max(j, resourceSyncer.dispatchEntry(resourceSyncArgs.getCursorTime(), resourceSyncArgs.getUserId(), resourceSyncEntry));
            } catch (Exception e) {
                LogUtils.logException(resourceSyncer, e);
            }
        }
        if (j > resourceSyncArgs.getCursorTime()) {
            UniPrefStore.putUserLong(UniPrefStore.getUserPrefs().getUserIdPrefs(), "sync.cursor.time", j);
        }
    }

    public final long dispatchEntry(long j, int i, ResourceSyncEntry resourceSyncEntry) throws Exception {
        // Blank values and negative timestamps return -1, which can never beat j's starting value
        // of 0.
        if (CommonUtils4.isBlank(resourceSyncEntry.getValue()) || resourceSyncEntry.getTs() < 0) {
            return -1;
        }
        String key = resourceSyncEntry.getKey();
        ArrayList arrayList = new ArrayList();
        Iterator it = handlers.iterator();
        while (it.hasNext()) {
            ResourceSyncHandler resourceSyncHandler = (ResourceSyncHandler) it.next();
            // matches() requires the whole key to fit the pattern, not just a substring of it.
            if (resourceSyncHandler.getPattern().matcher(key).matches()) {
                arrayList.add(resourceSyncHandler);
            }
        }
        if (arrayList.isEmpty()) {
            LogUtils.logError(this, "no handler for: ".concat(String.valueOf(key)));
            return -1;
        } else if (arrayList.size() == 1) {
            ((ResourceSyncHandler) arrayList.get(0)).handleEntry(resourceSyncEntry);
            return resourceSyncEntry.getTs();
        } else {
            // Two or more matching patterns are an error; dispatchResults catches the exception
            // and logs it.
            throw new ResourceSyncException(StringUtils.concat("multiple handlers for: ", key));
        }
    }
}
