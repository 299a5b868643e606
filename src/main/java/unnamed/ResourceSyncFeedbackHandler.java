/*
 * Handles resource sync entries for the feedback reply key. When an entry's modified time differs
 * from the one stored for the user, it reloads the feedback list and records the new time. A
 * repeated entry with the same time therefore does nothing.
 */
package unnamed;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.sync.ResourceSyncException;
import com.vallenix.android.t.sync.data.ResourceSyncEntry;
import com.zensazo.android.common.feedback.api.FeedbackApi;

import java.util.Objects;
import java.util.regex.Pattern;

public final class ResourceSyncFeedbackHandler implements ResourceSyncHandler {

    public static final Pattern KEY_PATTERN = Pattern.compile("/im/kf/reply");


    @Override
    public void handleEntry(ResourceSyncEntry entry) throws ResourceSyncException {

        String key = entry.getKey();

        String modifiedTime = entry.getValue();

        // matches() requires the whole key to equal /im/kf/reply; keys that merely contain it are
        // ignored.
        if (!getPattern().matcher(key).matches()) {
            return;
        }
        PrefStore prefStore = PrefHolder.prefStore;
        String latestModifiedTime = prefStore.getString(UniPrefStore.getPrefName(), entry.getKey());
        // A missing stored time counts as empty, so the first entry with a non-empty time always
        // triggers a refresh.
        if (modifiedTime.equals(latestModifiedTime == null ? "" : latestModifiedTime)) {
            return;
        }

        // 直接调用列表接口，刷新
        Objects.requireNonNull(WebUtils.getInstance());
        ListFeedbackCallback callback = new ListFeedbackCallback(true);
        // Uses the current activity from ActivityHolder. The new time is recorded right after this
        // call, which makes a later entry with the same time return early above.
        FeedbackApi.buildListFeedbackCall().call(ActivityHolder.getInstance().activity, callback);

        // record time
        UniPrefStore.putUserString(PrefHolder.prefStore, entry.getKey(), entry.getValue());
    }

    @Override
    public Pattern getPattern() {
        return KEY_PATTERN;
    }

    @Override
    public String getKey() {
        return null;
    }
}
