/*
 * Snapshot of a client device and user, built either from caller values plus android.os.Build
 * fields or parsed from a JSONObject. Equality compares every scalar field and then the extensions
 * map entry by entry. Only the JSON constructor fills extensions; the other leaves it empty.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
    public final long userId;
    public final int device;
    public final String deviceId;
    public final String osVersion;
    public final String appVersion;
    public final String model;
    public final String manufacturer;
    public final String operator;
    public final String phoneNumber;
    public final double screenSize, screenWidth, screenHeight;
    public final String imei;
    /**
     * Free-form string pairs; the map is created empty with each instance and is mutable even
     * though the field is final.
     */
    public final HashMap<String, String> extensions = new HashMap<String, String>();

    public DeviceInfo(long userId, String deviceId, String appVersion, String operator, String phoneNumber,
            double screenSize, double screenWidth, double screenHeight, String imei) {
        this.userId = userId;
        // Fixed device type code of this client
        this.device = 2;
        this.deviceId = deviceId;
        // OS version, model and manufacturer come from the running device, so every instance built
        // this way on one device shares them.
        this.osVersion = Build.VERSION.RELEASE;
        this.appVersion = appVersion;
        this.model = Build.MODEL;
        this.manufacturer = Build.MANUFACTURER;
        this.operator = operator;
        this.phoneNumber = phoneNumber;
        this.screenSize = screenSize;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.imei = imei;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo that = (DeviceInfo) other;
        // TextUtils.equals treats two nulls as equal; doubles use ==, so a NaN screen value never
        // matches and 0.0 matches -0.0.
        if (!(userId == that.userId && TextUtils.equals(appVersion, that.appVersion) && device == that.device
                && TextUtils.equals(deviceId, that.deviceId) && TextUtils.equals(osVersion, that.osVersion)
                && TextUtils.equals(model, that.model) && TextUtils.equals(manufacturer, that.manufacturer)
                && TextUtils.equals(operator, that.operator) && TextUtils.equals(phoneNumber, that.phoneNumber)
                && screenSize == that.screenSize && screenWidth == that.screenWidth
                && screenHeight == that.screenHeight && TextUtils.equals(imei, that.imei))) {
            return false;
        }
        // Sizes must match first, because the loop below only walks this map's keys and looks each
        // one up in the other.
        if (extensions.size() != that.extensions.size()) {
            return false;
        }
        for (String key : extensions.keySet()) {
            if (!TextUtils.equals(extensions.get(key), that.extensions.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * userId, device, the three screen values and the extensions object are required: getLong,
     * getInt, getDouble and getJSONObject throw JSONException when a key is missing or not
     * convertible. Missing string fields don't throw, since optString is used for them.
     */
    public DeviceInfo(JSONObject json) throws JSONException {
        userId = json.getLong("userId");
        device = json.getInt("device");
        deviceId = json.optString("deviceId");
        osVersion = json.optString("osVersion");
        appVersion = json.optString("appVersion");
        model = json.optString("model");
        manufacturer = json.optString("manufacturer");
        operator = json.optString("operator");
        phoneNumber = json.optString("phoneNumber");
        screenSize = json.getDouble("screenSize");
        screenWidth = json.getDouble("screenWidth");
        screenHeight = json.getDouble("screenHeight");
        imei = json.optString("imei");
        JSONObject extensionsJson = json.getJSONObject("extensions");
        Iterator<String> keys = extensionsJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns a non-string value into its string form, e.g. a number 3 becomes
            // "3".
            extensions.put(key, extensionsJson.optString(key));
        }
    }
}
