package unnamed;

import org.json.JSONObject;

public final class AppLinkInfo extends JsonModel {
    public String packageName;
    public String scheme;
    public String url;
    /**
     * The name the notification shows (ticker and text) and its title; set by whoever posts it.
     */
    public String appName;
    public String contentTitle;

    public AppLinkInfo() {
    }

    public AppLinkInfo(JSONObject json) {
        super(json);
    }

    /**
     * The JSON key "package" fills packageName. Absent keys give optString's default rather than
     * null.
     */
    @Override
    public final void fromJson(JSONObject json) {
        super.fromJson(json);
        this.packageName = json.optString("package");
        this.scheme = json.optString("scheme");
        this.url = json.optString("url");
    }
}
