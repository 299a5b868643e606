/*
 * Stand-in for the app's server (which can't be had): rating the app (PUT nps, kept with the
 * teacher's id) and the feedback service: image attachments (uploaded, then served at the
 * absolute address their contentUrl gives, on the app's test host), a user's orders (a feedback thread:
 * title, device details, comments) and the list of them (order-infos) that the feedback list reads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.StubServer.Call;
import stubserver.StubServer.HttpError;

public final class FeedbackEndpoints {

    /** One server's feedback state. */
    public static final class Feedback {
        /** Scores given, in order: each with userId, score and version. */
        public final List<JsonObject> scores = new ArrayList<>();
        /** Orders by user id, then order id. */
        public final Map<Integer, Map<Long, JsonObject>> orders = new LinkedHashMap<>();
        /** Uploaded attachments by id. */
        public final Map<Long, JsonObject> attachments = new LinkedHashMap<>();
        /** The attachments' bytes by id. */
        public final Map<Long, byte[]> attachmentBytes = new LinkedHashMap<>();
        private long lastId = 100;
    }

    /** A comment's author type: the user, or the service staff (whose replies the app signs). */
    public static final int USER = 1;
    public static final int STAFF = 2;

    private static final Map<State, Feedback> FEEDBACK = new WeakHashMap<>();

    private FeedbackEndpoints() {
    }

    public static synchronized Feedback of(State state) {
        return FEEDBACK.computeIfAbsent(state, s -> new Feedback());
    }

    static void register(StubServer s) {
        s.route("PUT", "/nps", FeedbackEndpoints::nps);
        s.route("POST", "/ape-kf/android/attachments", FeedbackEndpoints::attachment);
        s.route("GET", "/ape-kf/android/attachments/{id}", c -> {
            byte[] bytes = of(c.state).attachmentBytes.get((long) c.id(0));
            if (bytes == null) {
                throw new HttpError(404, "no attachment " + c.id(0));
            }
            return new StubServer.Bytes("image/jpeg", bytes);
        });
        s.route("GET", "/ape-kf/android/users/{id}/order-infos", FeedbackEndpoints::orderInfos);
        s.route("POST", "/ape-kf/android/users/{id}/orders", FeedbackEndpoints::createOrder);
        s.route("GET", "/ape-kf/android/users/{id}/orders/{id}", c -> order(c, c.id(0), c.id(1)));
        s.route("POST", "/ape-kf/android/users/{id}/orders/{id}/comments", FeedbackEndpoints::addComment);
    }

    private static Object nps(Call c) {
        State.Account account = c.user();
        JsonObject request = c.json();
        if (!request.has("score")) {
            throw new HttpError(400, "missing score");
        }
        int score = request.get("score").getAsInt();
        if (score < 0 || score > 10) {
            throw new HttpError(400, "score out of range");
        }
        JsonObject stored = request.deepCopy();
        stored.addProperty("userId", account == null ? 0 : account.id);
        of(c.state).scores.add(stored);
        return null;
    }

    /** The "attachment" part of a multipart form (FeedbackApi.buildUploadImageCall); 400 without it. */
    private static Object attachment(Call c) {
        String[] part = SettingEndpoints.formPart(c, "attachment");
        if (part == null) {
            throw new HttpError(400, "missing part attachment");
        }
        byte[] bytes = part[1].getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        Feedback feedback = of(c.state);
        long id = ++feedback.lastId;
        String name = "attachment" + id + ".jpg";
        JsonObject attachment = StubServer.obj("id", id, "token", name,
                "contentUrl", "https://api-test.host.example/ape-kf/android/attachments/" + id, "size", bytes.length);
        feedback.attachments.put(id, attachment);
        feedback.attachmentBytes.put(id, bytes);
        return attachment;
    }

    private static Map<Long, JsonObject> ordersOf(Call c, int userId) {
        return of(c.state).orders.computeIfAbsent(userId, u -> new LinkedHashMap<>());
    }

    /** The user's topics, newest change first; hasNew while a reply is newer than the user's last word. */
    private static Object orderInfos(Call c) {
        List<JsonObject> orders = new ArrayList<>(ordersOf(c, c.id(0)).values());
        orders.sort((a, b) -> Long.compare(updatedTime(b), updatedTime(a)));
        JsonArray list = new JsonArray();
        for (JsonObject order : orders) {
            list.add(StubServer.obj("orderId", order.get("id").getAsLong(),
                    "description", order.has("title") ? order.get("title").getAsString() : "",
                    "updatedTime", updatedTime(order), "hasNew", lastFromStaff(order)));
        }
        return list;
    }

    private static Object createOrder(Call c) {
        int userId = c.id(0);
        JsonObject order = c.json().deepCopy();
        JsonArray comments = order.has("comments") && order.get("comments").isJsonArray()
                ? order.getAsJsonArray("comments") : new JsonArray();
        if (comments.size() == 0 || isBlank(comments.get(0).getAsJsonObject().get("content"))) {
            throw new HttpError(400, "empty feedback");
        }
        long id = ++of(c.state).lastId;
        order.addProperty("id", id);
        for (JsonElement comment : comments) {
            stamp(c, comment.getAsJsonObject(), userId);
        }
        order.add("comments", comments);
        ordersOf(c, userId).put(id, order);
        return StubServer.obj("orderId", id, "description", order.has("title") ? order.get("title").getAsString() : "",
                "updatedTime", updatedTime(order), "hasNew", false);
    }

    private static Object order(Call c, int userId, long orderId) {
        JsonObject order = ordersOf(c, userId).get(orderId);
        if (order == null) {
            throw new HttpError(404, "no such order");
        }
        return order;
    }

    private static Object addComment(Call c) {
        int userId = c.id(0);
        JsonObject order = (JsonObject) order(c, userId, c.id(1));
        JsonObject comment = c.json().deepCopy();
        if (isBlank(comment.get("content"))) {
            throw new HttpError(400, "empty comment");
        }
        stamp(c, comment, userId);
        order.getAsJsonArray("comments").add(comment);
        return order;
    }

    /** Gives a comment its id, time and author as the server does. */
    private static void stamp(Call c, JsonObject comment, int userId) {
        comment.addProperty("id", ++of(c.state).lastId);
        comment.addProperty("createdTime", System.currentTimeMillis());
        comment.add("user", StubServer.obj("userId", userId, "type", USER));
    }

    private static long updatedTime(JsonObject order) {
        long time = 0;
        for (JsonElement comment : order.getAsJsonArray("comments")) {
            time = Math.max(time, comment.getAsJsonObject().get("createdTime").getAsLong());
        }
        return time;
    }

    private static boolean lastFromStaff(JsonObject order) {
        JsonArray comments = order.getAsJsonArray("comments");
        if (comments.size() == 0) {
            return false;
        }
        JsonObject user = comments.get(comments.size() - 1).getAsJsonObject().getAsJsonObject("user");
        return user != null && user.has("type") && user.get("type").getAsInt() == STAFF;
    }

    private static boolean isBlank(JsonElement element) {
        return element == null || element.isJsonNull() || element.getAsString().trim().isEmpty();
    }
}
