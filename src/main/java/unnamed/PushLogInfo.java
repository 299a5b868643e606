package unnamed;

/**
 * Who and what reports push events (PushLogReporter): the user, the product, app and project ids,
 * the vendor (distribution channel) and the app version, kept by AppInitializer in SessionManager
 * and as JSON in the push preferences. deviceId is sent when known.
 */
public final class PushLogInfo {
    public final String userId;
    public final Integer productId;
    public final Integer appId;
    public final Integer projectId;
    public final String vendor;
    public final String version;
    public String deviceId;

    public PushLogInfo(String userId, Integer productId, Integer appId, Integer projectId, String vendor, String version) {
        this.userId = userId;
        this.productId = productId;
        this.appId = appId;
        this.projectId = projectId;
        this.vendor = vendor;
        this.version = version;
    }
}
