/*
 * Serialises one log record as a JSON string with two parts: a header built from device details
 * and an entry built from the push envelope, each carrying its own extensions map. Callers add
 * entry extensions through put and then call build; the second constructor reads such a header and
 * entry back from JSON.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogEntryEncoder implements JsonBuilder {
    public final DeviceInfo deviceInfo;
    public final PushEnvelope envelope;

    public LogEntryEncoder(DeviceInfo deviceInfo, PushEnvelope envelope) {
        this.deviceInfo = deviceInfo;
        this.envelope = envelope;
    }

    @Override
    public final JsonBuilder put(String key, String value) {
        // Null or empty keys are dropped silently; the builder is returned either way so calls can
        // chain.
        if(!TextUtils.isEmpty(key)) {
            envelope.extensions.put(key, value);
        }
        return this;
    }

    @Override
    public final String build() throws JSONException {
        JSONObject json = new JSONObject();

        JSONObject header = new JSONObject();
        header.put("userId", deviceInfo.userId);
        header.put("device", deviceInfo.device);
        header.put("deviceId", deviceInfo.deviceId);
        header.put("osVersion", deviceInfo.osVersion);
        header.put("appVersion", deviceInfo.appVersion);
        header.put("model", deviceInfo.model);
        header.put("manufacturer", deviceInfo.manufacturer);
        header.put("operator", deviceInfo.operator);
        header.put("phoneNumber", deviceInfo.phoneNumber);
        header.put("screenSize", deviceInfo.screenSize);
        header.put("screenWidth", deviceInfo.screenWidth);
        header.put("screenHeight", deviceInfo.screenHeight);
        header.put("imei", deviceInfo.imei);
        HashMap headerExtensions = deviceInfo.extensions;
        header.put("extensions", new JSONObject(headerExtensions));
        json.put("header", new JSONObject(header.toString()));

        // Stamp the entry on first serialization
        if (envelope.timestamp == -1L) {
            // The time is written back to the envelope, so repeated build calls on the same record
            // report the same timestamp rather than the time of each call.
            envelope.timestamp = System.currentTimeMillis();
        }
        JSONObject entry = new JSONObject();
        entry.put("productId", envelope.productId);
        entry.put("timestamp", envelope.timestamp);
        entry.put("seqId", envelope.seqId);
        entry.put("url", envelope.url);
        entry.put("net", envelope.net);
        HashMap entryExtensions = envelope.extensions;
        entry.put("extensions", new JSONObject(entryExtensions));
        json.put("entry", new JSONObject(entry.toString()));
        return json.toString();
    }

    public LogEntryEncoder(JSONObject json) throws JSONException {
        // Expects the shape that build produces; getJSONObject throws JSONException if header or
        // entry is missing.
        this.deviceInfo = new DeviceInfo(json.getJSONObject("header"));
        this.envelope = new PushEnvelope(json.getJSONObject("entry"));
    }
}
