/*
 * Holds one push record, built either from explicit values with productId fixed at 116, or read
 * from a JSONObject. The JSON constructor requires productId, timestamp, seqId, net and an
 * extensions object, and throws JSONException if any is missing or mistyped. url is optional and
 * becomes an empty string when absent.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushEnvelope {
    public final HashMap<String, String> extensions = new HashMap<>();
    public final int net;
    public final int productId;
    public long timestamp;
    public final String url;
    public final long seqId;

    public PushEnvelope(long seqId, String url, int net, long timestamp) {
        // This constructor leaves extensions empty; only the JSON constructor fills it.
        this.productId = 116;
        this.seqId = seqId;
        this.url = url;
        this.net = net;
        this.timestamp = timestamp;
    }

    public PushEnvelope(JSONObject json) throws JSONException {
        this.productId = json.getInt("productId");
        this.timestamp = json.getLong("timestamp");
        this.seqId = json.getLong("seqId");
        this.url = json.optString("url");
        this.net = json.getInt("net");
        JSONObject extensionsJson = json.getJSONObject("extensions");
        Iterator<String> keys = extensionsJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString stores a non-string extension value as its string form, so every map value
            // is a String.
            this.extensions.put(key, extensionsJson.optString(key));
        }
    }
}
