package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.t.activity.setting.UrlCallback;
import com.vallenix.android.t.datasource.UniPrefStore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Fetches a document (an agreement or a policy) and tells whether it is unchanged since it was
 * last fetched: the digest of each fetched body is kept in the common prefs under the URL, and the
 * callback gets true when the body's digest equals the stored one (or none was stored yet) and
 * false when the document changed. A failed fetch tells nothing, so the dot keeps its state.
 */
public final class UrlFetchTask extends TypedRequest<Boolean> implements SilentRequest {

    public static final String DIGEST_KEY_PREFIX = "url.content.digest.";

    public final UrlCallback callback;

    public UrlFetchTask(String url, UrlCallback callback, ItemSource source) {
        super(url, source, 0);
        this.callback = callback;
    }

    @Override
    public final Boolean parseResponse(ResponseHeaders response) throws DecodeResponseException {
        String body = RequestUtil.readString(response);
        String digest = digest(body == null ? "" : body);
        String key = DIGEST_KEY_PREFIX + this.apiPath;
        PrefTable prefs = UniPrefStore.getInstance().getCommonPrefs();
        String stored = prefs.getString(key, null);
        PrefTableHelper.putString(prefs, key, digest);
        return stored == null || stored.equals(digest);
    }

    @Override
    protected void onSuccess(Boolean unchanged) {
        super.onSuccess(unchanged);
        if (this.callback != null && this.callback.callback != null && unchanged != null) {
            this.callback.callback.onResult(unchanged);
        }
    }

    /** A document that can't be fetched is simply not compared; nothing is shown. */
    @Override
    protected boolean onHttpError(HttpStatusException e) {
        return true;
    }

    @Override
    protected String getApiName() {
        return "UrlFetchTask";
    }

    static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
