/*
 * JSON model for an app update record. fromJson lets the superclass read its fields first, then
 * fills the download URL, the package list, the signature and the version from the same
 * JSONObject.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class AppUpdateInfo extends JsonModel {
    public long appVersion;
    public List<String> appPackages;
    public String appSign;
    public String downloadUrl;

    public AppUpdateInfo() {
    }

    public AppUpdateInfo(JSONObject jSONObject) {
        super(jSONObject);
    }

    @Override
    public final void fromJson(JSONObject jSONObject) {
        super.fromJson(jSONObject);
        this.downloadUrl = jSONObject.optString("download_url");
        String optString = jSONObject.optString("app_package");
        // A missing or empty app_package leaves appPackages unchanged. Otherwise the text is split
        // on "|", so "a|b" becomes the fixed-size list [a, b].
        if (!TextUtils.isEmpty(optString)) {
            this.appPackages = Arrays.asList(optString.split("\\|"));
        }
        this.appSign = jSONObject.optString("app_sign");
        this.appVersion = jSONObject.optLong("app_version");
    }
}
