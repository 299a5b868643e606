/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver that serves the paths the app's Api classes build, from in-memory state
 * that the calls change. The app's test environment rewrites every URL to
 * http://127.0.0.1:<port>/<same path and query>, so only the path counts here (Host is ignored).
 *
 * This class holds the routing, the request context (parameters, JSON body, cookies, session) and
 * the JSON helpers. State holds the data; each area registers its routes in its own class
 * (AccountEndpoints, ReferenceEndpoints, ...) through route(method, pattern, handler).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Session cookies, as the app's cookie store knows them. */
    public static final String SESS = "sess";
    public static final String USERID = "userid";
    public static final String PERSISTENT = "persistent";

    public final State state = new State();

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();

    /** What an endpoint does: returns the object that is sent back as JSON with status 200. */
    public interface Handler {
        Object handle(Call call);
    }

    /** Thrown by a handler to answer with a status other than 200. */
    public static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A handler's answer that is sent as it is (a page), not as JSON. */
    public static final class Text {
        public final String contentType;
        public final String text;

        public Text(String contentType, String text) {
            this.contentType = contentType;
            this.text = text;
        }
    }

    /** A handler's answer that is sent as these bytes (an uploaded image), not as JSON. */
    public static final class Bytes {
        public final String contentType;
        public final byte[] bytes;

        public Bytes(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        AccountEndpoints.register(this);
        ReferenceEndpoints.register(this);
        PushEndpoints.register(this);
        SettingEndpoints.register(this);
        ReportEndpoints.register(this);
        GroupEndpoints.register(this);
        HomeworkEndpoints.register(this);
        ShareEndpoints.register(this);
        QuestionEndpoints.register(this);
        FavoriteEndpoints.register(this);
        FeedbackEndpoints.register(this);
        MediaEndpoints.register(this);
        SelectEndpoints.register(this);
        MessageEndpoints.register(this);
    }

    /** Starts a server on the given port; 0 takes a free one (see getPort). */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Port from args[0], 18080 by default; prints the port and serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer server = start(port);
        System.out.println("stub server listening on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    /**
     * Registers an endpoint. In the pattern, each {name} segment stands for a numeric id, which the
     * handler reads with Call.id(index), e.g. "/gandalf-profile/android/teacher-infos/{id}".
     */
    public void route(String method, String pattern, Handler handler) {
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{[^/}]+}").matcher(pattern);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("(-?\\d+)");
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        byte[] data = null;
        String contentType = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getRawPath();
            if (state.maintenance != null) throw new HttpError(519, state.maintenance);
            Route found = null;
            Matcher match = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (m.matches()) {
                    pathKnown = true;
                    if (r.method.equals(ex.getRequestMethod())) {
                        found = r;
                        match = m;
                        break;
                    }
                }
            }
            if (found == null) {
                throw new HttpError(pathKnown ? 405 : 404, "no " + ex.getRequestMethod() + " " + path);
            }
            String[] ids = new String[match.groupCount()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = match.group(i + 1);
            }
            Call call = new Call(this, ex, ids);
            // One lock for all state: what one call stores, the next reads whole.
            synchronized (state) {
                Object answer = found.handler.handle(call);
                if (answer instanceof Bytes) {
                    contentType = ((Bytes) answer).contentType;
                    data = ((Bytes) answer).bytes;
                    body = "";
                } else if (answer instanceof Text) {
                    contentType = ((Text) answer).contentType;
                    body = ((Text) answer).text;
                } else {
                    body = GSON.toJson(answer);
                }
            }
        } catch (HttpError e) {
            status = e.status;
            body = error(e.status, e.getMessage());
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            status = 400;
            body = error(400, String.valueOf(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = error(500, String.valueOf(e));
        }
        byte[] bytes = data != null ? data : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(int status, String message) {
        return GSON.toJson(obj("status", status, "message", message));
    }

    /** A JSON object from name/value pairs: obj("id", 1, "name", "x"). */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** One request: its path ids, parameters (query and form body), JSON body, cookies and session. */
    public static final class Call {
        public final StubServer server;
        public final State state;
        public final HttpExchange exchange;
        private final String[] ids;
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, String> cookies = new HashMap<>();
        private final byte[] raw;
        private final String body;

        Call(StubServer server, HttpExchange exchange, String[] ids) throws IOException {
            this.server = server;
            this.state = server.state;
            this.exchange = exchange;
            this.ids = ids;
            this.raw = exchange.getRequestBody().readAllBytes();
            this.body = new String(raw, StandardCharsets.UTF_8);
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body);
            }
            List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
            if (cookieHeaders != null) {
                for (String header : cookieHeaders) {
                    for (String part : header.split(";")) {
                        int eq = part.indexOf('=');
                        if (eq > 0) {
                            cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                        }
                    }
                }
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** The numeric path segment at index (0 = first {..} of the pattern). */
        public int id(int index) {
            return Integer.parseInt(ids[index]);
        }

        /** A query or form parameter, null when absent. */
        public String param(String name) {
            return params.get(name);
        }

        public String requireParam(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new HttpError(400, "missing parameter " + name);
            }
            return value;
        }

        public int intParam(String name) {
            try {
                return Integer.parseInt(requireParam(name));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "parameter " + name + " is not a number");
            }
        }

        /** The body as a JSON object; 400 when it is not one. */
        public JsonObject json() {
            JsonElement e = GSON.fromJson(body, JsonElement.class);
            if (e == null || !e.isJsonObject()) {
                throw new HttpError(400, "body is not a JSON object");
            }
            return e.getAsJsonObject();
        }

        /** The raw body as text (a multipart form's parts among others). */
        public String body() {
            return body;
        }

        /** The body's bytes as they came (an upload's image among others). */
        public byte[] rawBody() {
            return raw;
        }

        public String cookie(String name) {
            return cookies.get(name);
        }

        /**
         * The signed-in account, or null. A missing or unknown sess cookie with a known persistent
         * cookie opens a new session (and sets its cookies).
         */
        public State.Account user() {
            State.Account account = state.accountBySession(cookie(SESS));
            if (account == null) {
                account = state.accountByPersistentToken(cookie(PERSISTENT));
                if (account != null) {
                    startSession(account);
                }
            }
            return account;
        }

        /** The signed-in account; 401 without a session. */
        public State.Account requireUser() {
            State.Account account = user();
            if (account == null) {
                throw new HttpError(401, "not logged in");
            }
            return account;
        }

        /** Opens a session for the account and sets the sess, userid and persistent cookies. */
        public void startSession(State.Account account) {
            setCookie(SESS, state.newSession(account), -1);
            setCookie(USERID, String.valueOf(account.id), -1);
            setCookie(PERSISTENT, account.persistentToken, 30 * 24 * 3600);
        }

        /** maxAge < 0 gives a cookie that lasts for the client's session. */
        public void setCookie(String name, String value, int maxAge) {
            exchange.getResponseHeaders().add("Set-Cookie",
                    name + "=" + value + "; Path=/" + (maxAge < 0 ? "" : "; Max-Age=" + maxAge));
        }
    }
}
