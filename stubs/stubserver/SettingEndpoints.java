/*
 * Stand-in for the app's server (which can't be had): the settings area beyond the account
 * endpoints (which AccountEndpoints serves). The gallery's images (the avatar: upload, and the
 * image at the address the app builds from its id), the schools (search by name and the nearest
 * to a position, both of one phase, and the full path of a picked school for the teacher info),
 * and the agreement documents (served as pages) that the about page checks for changes. Schools are reference
 * data that the real server holds, seeded here for the cities that State seeds; uploaded images and
 * document versions change with the calls.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.StubServer.Call;
import stubserver.StubServer.HttpError;

public final class SettingEndpoints {

    /** One school: id, name, phases it teaches (as TeacherInfo.Phase ids), city and position. */
    public static final class School {
        public final int id;
        public final String name;
        public final List<Integer> phases;
        public final int cityId;
        public final double latitude;
        public final double longitude;

        School(int id, String name, List<Integer> phases, int cityId, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.phases = phases;
            this.cityId = cityId;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** One server's settings state; read and written under the server's lock on its State. */
    public static final class Settings {
        public final Map<Integer, School> schools = new LinkedHashMap<>();
        /** Uploaded images (their ImageMeta) by image id. */
        public final Map<String, JsonObject> images = new LinkedHashMap<>();
        /** The uploaded images' bytes by image id. */
        public final Map<String, byte[]> imageBytes = new LinkedHashMap<>();
        /** The agreement documents by path: title, version, content, updatedTime. */
        public final Map<String, JsonObject> documents = new LinkedHashMap<>();
        private int lastImageId = 1000;

        /** Publishes a new text of a document, as the operator does; its version goes up by one. */
        public void updateDocument(String path, String content) {
            JsonObject doc = documents.get(path);
            if (doc == null) {
                throw new IllegalArgumentException("no document " + path);
            }
            doc.addProperty("version", doc.get("version").getAsInt() + 1);
            doc.addProperty("content", content);
            doc.addProperty("updatedTime", System.currentTimeMillis());
        }
    }

    /** City centres of the cities that State seeds, by city id. */
    private static final Object[][] CITY_CENTRES = {
            {110100, 39.904, 116.407}, {310100, 31.230, 121.473}, {440100, 23.129, 113.264},
            {440300, 22.543, 114.057}, {330100, 30.274, 120.155}, {330200, 29.868, 121.544},
            {320100, 32.060, 118.796}, {320500, 31.299, 120.585},
    };

    private static final Map<State, Settings> SETTINGS = new WeakHashMap<>();

    private SettingEndpoints() {
    }

    /** The settings state of the server that holds this State. */
    public static synchronized Settings of(State state) {
        return SETTINGS.computeIfAbsent(state, SettingEndpoints::seed);
    }

    private static Settings seed(State state) {
        Settings settings = new Settings();
        for (Object[] centre : CITY_CENTRES) {
            int cityId = (Integer) centre[0];
            JsonObject city = state.city(cityId);
            if (city == null) {
                continue;
            }
            String shortName = city.get("shortName").getAsString();
            double lat = (Double) centre[1];
            double lng = (Double) centre[2];
            String[] names = {"第一中学", "实验中学", "外国语学校", "实验小学"};
            for (int i = 0; i < names.length; i++) {
                List<Integer> phases = i == 3 ? List.of(3) : i == 2 ? List.of(1, 2, 3) : List.of(1, 2);
                int id = cityId * 10 + i + 1;
                settings.schools.put(id, new School(id, shortName + names[i], phases, cityId,
                        lat + 0.01 * (i + 1), lng + 0.01 * (i + 1)));
            }
        }
        String[][] docs = {
                {"/common/new-user-agreement-app-teacher", "用户协议"},
                {"/common/user-privacy-app-teacher", "隐私政策"},
                {"/common/child-privacy-app-teacher", "儿童隐私政策"},
                {"/common/cancel-account-instruction-app-teacher", "注销账号说明"},
        };
        for (String[] doc : docs) {
            settings.documents.put(doc[0], StubServer.obj("title", doc[1], "version", 1,
                    "content", doc[1], "updatedTime", System.currentTimeMillis()));
        }
        return settings;
    }

    static void register(StubServer s) {
        s.route("POST", "/android/ape/images", SettingEndpoints::uploadImage);
        s.route("POST", "/android/ape/images/", SettingEndpoints::uploadImage);
        // ApeGalleryApi.getPublicImageUrl: the image as uploaded (the size asked for is not applied).
        s.route("GET", "/android/ape/images/{imageId}", c -> {
            String imageId = String.valueOf(c.id(0));
            JsonObject meta = of(c.state).images.get(imageId);
            if (meta == null) {
                throw new HttpError(404, "no image " + imageId);
            }
            return new StubServer.Bytes("image/" + meta.get("format").getAsString(), of(c.state).imageBytes.get(imageId));
        });
        s.route("GET", "/tarzan/android/schools/search", c -> {
            int phaseId = c.intParam("phaseId");
            String keyword = c.requireParam("keyword").trim();
            JsonArray list = new JsonArray();
            for (School school : of(c.state).schools.values()) {
                if (school.phases.contains(phaseId) && school.name.contains(keyword)) {
                    JsonObject city = c.state.city(school.cityId);
                    list.add(StubServer.obj("id", school.id,
                            "name", school.name + "(" + city.get("name").getAsString() + ")"));
                }
            }
            return list;
        });
        s.route("GET", "/tarzan/android/schools/nearby", c -> {
            int count = c.intParam("count");
            int phaseId = c.intParam("phaseId");
            double lat = doubleParam(c, "latitude");
            double lng = doubleParam(c, "longitude");
            List<School> nearest = new ArrayList<>(of(c.state).schools.values());
            nearest.removeIf(school -> !school.phases.contains(phaseId));
            nearest.sort(Comparator.comparingDouble(school -> distance(school, lat, lng)));
            JsonObject answer = new JsonObject();
            JsonArray schools = new JsonArray();
            for (School school : nearest.subList(0, Math.min(Math.max(count, 0), nearest.size()))) {
                schools.add(StubServer.obj("id", school.id, "name", school.name));
            }
            answer.add("city", nearest.isEmpty() ? null : c.state.city(nearest.get(0).cityId));
            answer.add("schools", schools);
            return answer;
        });
        for (String path : List.of("/common/new-user-agreement-app-teacher", "/common/user-privacy-app-teacher",
                "/common/child-privacy-app-teacher", "/common/cancel-account-instruction-app-teacher")) {
            s.route("GET", path, c -> page(of(c.state).documents.get(path)));
        }
    }

    /**
     * The "image" part of a multipart form: its bytes are kept by id and its ImageMeta returned;
     * 400 without such a part.
     */
    static Object uploadImage(Call c) {
        String[] part = formPart(c, "image");
        if (part == null) {
            throw new HttpError(400, "missing part image");
        }
        String format = "jpeg";
        int at = part[0].indexOf("content-type: image/");
        if (at >= 0) {
            format = part[0].substring(at + "content-type: image/".length()).split("\\s")[0];
        }
        Settings settings = of(c.state);
        String imageId = String.valueOf(++settings.lastImageId);
        byte[] bytes = part[1].getBytes(StandardCharsets.ISO_8859_1);
        JsonObject meta = StubServer.obj("imageId", imageId, "format", format, "size", bytes.length,
                "createdTime", System.currentTimeMillis());
        settings.images.put(imageId, meta);
        settings.imageBytes.put(imageId, bytes);
        return meta;
    }

    /**
     * The named part of a multipart form: its headers (lower case) and its content (one char a
     * byte, ISO-8859-1); null without such a part, 400 when the body is no multipart form.
     */
    static String[] formPart(Call c, String name) {
        String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            throw new HttpError(400, "not a multipart form");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String body = new String(c.rawBody(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                continue;
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return new String[]{part.substring(0, headerEnd).toLowerCase(Locale.ROOT), content};
        }
        return null;
    }

    /**
     * The teacher info's school path for a picked school: province, city and school. A negative id
     * stands for a city with no listed school ("其他(city)").
     */
    static JsonElement schoolPath(Call c, JsonElement given) {
        if (!given.isJsonArray() || given.getAsJsonArray().size() == 0) {
            return given;
        }
        JsonArray path = given.getAsJsonArray();
        int id = path.get(path.size() - 1).getAsJsonObject().get("id").getAsInt();
        JsonObject school;
        int cityId;
        if (id < 0) {
            cityId = -id;
            JsonObject city = c.state.city(cityId);
            if (city == null) {
                throw new HttpError(400, "unknown city " + cityId);
            }
            school = StubServer.obj("id", id, "name", "其他(" + city.get("name").getAsString() + ")");
        } else {
            School known = of(c.state).schools.get(id);
            if (known == null) {
                throw new HttpError(400, "unknown school " + id);
            }
            cityId = known.cityId;
            school = StubServer.obj("id", known.id, "name", known.name);
        }
        JsonArray full = new JsonArray();
        for (JsonObject province : c.state.provinces) {
            for (JsonElement city : province.getAsJsonArray("cities")) {
                if (city.getAsJsonObject().get("id").getAsInt() == cityId) {
                    full.add(StubServer.obj("id", province.get("id").getAsInt(), "name", province.get("name").getAsString()));
                    full.add(StubServer.obj("id", cityId, "name", city.getAsJsonObject().get("name").getAsString()));
                }
            }
        }
        full.add(school);
        return full;
    }

    /** A document as the page the app shows (and caches). */
    static StubServer.Text page(JsonObject doc) {
        String title = doc.get("title").getAsString();
        return new StubServer.Text("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1><p>" + doc.get("content").getAsString()
                + "</p><p>v" + doc.get("version").getAsInt() + "</p></body></html>");
    }

    private static double doubleParam(Call c, String name) {
        try {
            return Double.parseDouble(c.requireParam(name));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "parameter " + name + " is not a number");
        }
    }

    private static double distance(School school, double lat, double lng) {
        double dLat = school.latitude - lat;
        double dLng = (school.longitude - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }
}
