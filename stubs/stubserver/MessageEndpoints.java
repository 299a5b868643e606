/*
 * Stand-in for the app's server (which can't be had): what the server sends the teacher. The
 * notifications of the settings tab (paged back in time by firstTime, 10 a page, newest first;
 * content is a JSON text of {content, links}) and the system messages (list, unread count, detail
 * that marks a message read, delete by ids). Nothing in the app creates either: the real server's
 * operators do, so a test adds them through Messages.addNotification and Messages.addMessage.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import stubserver.StubServer.Call;
import stubserver.StubServer.HttpError;

public final class MessageEndpoints {

    /** Notifications in one page, as the notification list expects (a shorter page is the last). */
    public static final int PAGE_SIZE = 10;

    /** One server's messages; read and written under the server's lock on its State. */
    public static final class Messages {
        /** Notifications by account id: msgId, title, content (JSON text), createdTime. */
        public final Map<Integer, List<JsonObject>> notifications = new LinkedHashMap<>();
        /** System messages by account id: id, category, title, content, timestamp, status, url. */
        public final Map<Integer, List<JsonObject>> messages = new LinkedHashMap<>();
        private int lastId = 500;

        /** Sends the account a notification; links: startIndex, endIndex, url, repeated. */
        public JsonObject addNotification(int accountId, String title, String text, long createdTime,
                Object... links) {
            JsonArray linkList = new JsonArray();
            for (int i = 0; i + 2 < links.length; i += 3) {
                JsonObject link = StubServer.obj("startIndex", links[i], "endIndex", links[i + 1]);
                JsonArray urls = new JsonArray();
                urls.add((String) links[i + 2]);
                link.add("urls", urls);
                linkList.add(link);
            }
            JsonObject content = StubServer.obj("content", text);
            content.add("links", linkList);
            JsonObject notification = StubServer.obj("msgId", ++lastId, "title", title,
                    "content", StubServer.GSON.toJson(content), "createdTime", createdTime);
            notifications.computeIfAbsent(accountId, a -> new ArrayList<>()).add(notification);
            return notification;
        }

        /** Sends the account an unread system message of the ape category; url may be null. */
        public JsonObject addMessage(int accountId, String title, String content, long timestamp, String url) {
            JsonObject message = StubServer.obj("id", ++lastId, "category", "ape", "title", title,
                    "content", content, "timestamp", timestamp, "status", 1, "url", url);
            messages.computeIfAbsent(accountId, a -> new ArrayList<>()).add(message);
            return message;
        }
    }

    private static final Map<State, Messages> MESSAGES = new WeakHashMap<>();

    private MessageEndpoints() {
    }

    public static synchronized Messages of(State state) {
        return MESSAGES.computeIfAbsent(state, s -> new Messages());
    }

    static void register(StubServer s) {
        s.route("GET", "/gandalf/android/teachers/notifications", MessageEndpoints::notifications);
        s.route("GET", "/android/messages/stat", c -> StubServer.obj("unreadNum", unread(c)));
        s.route("GET", "/android/messages", MessageEndpoints::list);
        s.route("GET", "/android/messages/{id}/detail", MessageEndpoints::detail);
        s.route("POST", "/android/messages/delete", MessageEndpoints::delete);
    }

    /** Those created before firstTime (all for 0), newest first, one page. */
    private static Object notifications(Call c) {
        State.Account account = c.requireUser();
        String firstParam = c.param("firstTime");
        long firstTime = firstParam == null || firstParam.isEmpty() ? 0 : Long.parseLong(firstParam);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : of(c.state).notifications.getOrDefault(account.id, List.of())) {
            if (firstTime <= 0 || n.get("createdTime").getAsLong() < firstTime) {
                found.add(n);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("createdTime").getAsLong(), a.get("createdTime").getAsLong()));
        return found.subList(0, Math.min(PAGE_SIZE, found.size()));
    }

    /** The account's messages of the category asked for (ape when none), newest first. */
    private static List<JsonObject> messagesOf(Call c) {
        State.Account account = c.requireUser();
        String category = c.param("category") == null ? "ape" : c.param("category");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : of(c.state).messages.getOrDefault(account.id, List.of())) {
            if (category.equals(m.get("category").getAsString())) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong()));
        return found;
    }

    private static int unread(Call c) {
        int count = 0;
        for (JsonObject m : messagesOf(c)) {
            if (m.get("status").getAsInt() != 0) {
                count++;
            }
        }
        return count;
    }

    private static Object list(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject m : messagesOf(c)) {
            list.add(StubServer.obj("id", m.get("id").getAsInt(), "title", m.get("title").getAsString(),
                    "timestamp", m.get("timestamp").getAsLong(), "status", m.get("status").getAsInt(),
                    "url", m.get("url").isJsonNull() ? null : m.get("url").getAsString()));
        }
        return list;
    }

    /** Reading a message's detail marks it read. */
    private static Object detail(Call c) {
        int id = c.id(0);
        for (JsonObject m : messagesOf(c)) {
            if (m.get("id").getAsInt() == id) {
                m.addProperty("status", 0);
                return StubServer.obj("title", m.get("title").getAsString(),
                        "content", m.get("content").getAsString(), "timestamp", m.get("timestamp").getAsLong());
            }
        }
        throw new HttpError(404, "no such message");
    }

    /** ids: comma-separated message ids; unknown ids are passed over. */
    private static Object delete(Call c) {
        Set<Integer> ids = new HashSet<>();
        for (String id : c.requireParam("ids").split(",")) {
            ids.add(Integer.parseInt(id.trim()));
        }
        List<JsonObject> toRemove = new ArrayList<>();
        for (JsonObject m : messagesOf(c)) {
            if (ids.contains(m.get("id").getAsInt())) {
                toRemove.add(m);
            }
        }
        of(c.state).messages.getOrDefault(c.requireUser().id, new ArrayList<>()).removeAll(toRemove);
        return null;
    }
}
