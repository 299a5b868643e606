package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON to and from objects, lists and maps through one shared Gson. Deserializers registered at
 * start-up (registerDeserializer) go into that Gson; it is rebuilt on the next use after each
 * registration. A registered deserializer applies to its exact class only, so one may decode a
 * subclass through fromJson without calling itself again. Malformed JSON throws Gson's unchecked
 * JsonParseException; a null string gives null.
 */
public final class JsonUtils {

    public static final JsonParser jsonParser = new JsonParser();
    public static final JsonParser parser = jsonParser;

    private static final GsonBuilder builder = new GsonBuilder();
    private static Gson gson;

    private JsonUtils() {
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = builder.create();
        }
        return gson;
    }

    public static synchronized <T> void registerDeserializer(Class<T> clazz, JsonDeserializer<? extends T> deserializer) {
        builder.registerTypeAdapter(clazz, deserializer);
        gson = null;
    }

    // ---- to JSON

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    public static String serialize(Object object) {
        return toJson(object);
    }

    public static String arrayToJson(Object[] array) {
        return toJson(array);
    }

    /**
     * With the element and key types of the token, which a bare list or map no longer carries.
     */
    public static String toJson(Object object, TypeToken<?> typeToken) {
        return getGson().toJson(object, typeToken.getType());
    }

    public static String toJsonGeneric(Object object, TypeToken<?> typeToken) {
        return toJson(object, typeToken);
    }

    public static String toJsonByType(Object object, TypeToken<?> typeToken) {
        return toJson(object, typeToken);
    }

    public static String listToJson(List<?> list, TypeToken<?> typeToken) {
        return toJson(list, typeToken);
    }

    public static String mapToJson(Map<?, ?> map, TypeToken<?> typeToken) {
        return toJson(map, typeToken);
    }

    // ---- from JSON text

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return getGson().fromJson(json, typeToken.getType());
    }

    public static <T> T fromJsonString(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T fromJsonString(String json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken);
    }

    public static <T> T fromJsonGeneric(String json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken);
    }

    public static <T> T fromJsonByType(String json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken);
    }

    public static <T> T fromJsonType(String json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    // ---- from parsed JSON

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(JsonElement json, TypeToken<T> typeToken) {
        return getGson().fromJson(json, typeToken.getType());
    }

    public static <T> T fromJsonObject(JsonElement json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T fromJsonObject(JsonElement json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken);
    }

    public static <T> T parseJsonObject(JsonElement json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parse(JsonElement json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T toObject(JsonElement json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    // ---- parse only

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    /**
     * Throws IllegalStateException when the text is not a JSON object.
     */
    public static JsonObject parseJsonObject(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public static JsonObject parseObject(String json) {
        return parseJsonObject(json);
    }
}
