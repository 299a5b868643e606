/*
 * Stand-in for the app's server (which can't be had): the push area beyond the token registration
 * (which AccountEndpoints serves). The legacy device registration of the Xiaomi path: a channel id
 * gets a device id, the same one for the same channel id; and the push analysis reports (a message
 * arrived, a notification was clicked), kept in order of arrival.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.StubServer.HttpError;

public final class PushEndpoints {

    /** One server's push state; read and written under the server's lock on its State. */
    public static final class Push {
        /** Devices by channel id. */
        public final Map<String, JsonObject> devices = new LinkedHashMap<>();
        /** Analysis reports: the form parameters plus "event" ("arrive" or "click"). */
        public final List<JsonObject> reports = new ArrayList<>();
        private int lastDeviceId = 0;
    }

    private static final Map<State, Push> PUSH = new WeakHashMap<>();

    private PushEndpoints() {
    }

    /** The push state of the server that holds this State. */
    public static synchronized Push of(State state) {
        return PUSH.computeIfAbsent(state, s -> new Push());
    }

    static void register(StubServer s) {
        s.route("POST", "/example-notify-push/android/push/devices", c -> {
            JsonObject body = c.json();
            if (!body.has("channelId") || body.get("channelId").isJsonNull()
                    || body.get("channelId").getAsString().isEmpty()) {
                throw new HttpError(400, "missing channelId");
            }
            String channelId = body.get("channelId").getAsString();
            Push push = of(c.state);
            JsonObject device = push.devices.get(channelId);
            if (device == null) {
                State.Account account = c.user();
                device = StubServer.obj("id", ++push.lastDeviceId, "channelId", channelId,
                        "userId", account != null ? account.id : null, "createdTime", System.currentTimeMillis());
                push.devices.put(channelId, device);
            }
            return device;
        });
        s.route("POST", "/example-notify-push/android/push/analysis/arrive", c -> report(c, "arrive"));
        s.route("POST", "/example-notify-push/android/push/analysis/click", c -> report(c, "click"));
    }

    private static JsonObject report(StubServer.Call c, String event) {
        JsonObject report = StubServer.obj("event", event, "naId", c.param("naId"), "channel", c.param("channel"),
                "pushTaskId", c.param("pushTaskId"), "pushExtension", c.param("pushExtension"),
                "device", c.param("device"), "platform", c.param("platform"), "userId", c.param("userId"),
                "productId", c.param("_productId"), "version", c.param("version"), "vendor", c.param("vendor"),
                "receivedTime", System.currentTimeMillis());
        of(c.state).reports.add(report);
        return report;
    }
}
