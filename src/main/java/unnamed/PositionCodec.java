package unnamed;

import com.google.gson.reflect.TypeToken;

/**
 * A list's scroll position (first visible position, then that row's top) as stored text, and
 * back. Blank or unreadable text gives null, which restores nothing.
 */
public final class PositionCodec {

    private PositionCodec() {
    }

    public static String encode(Integer[] position) {
        return JsonUtils.toJson(position, new TypeToken<Integer[]>() {});
    }

    public static Integer[] decode(String text) {
        if (CommonUtils4.isBlank(text)) {
            return null;
        }
        try {
            Integer[] position = JsonUtils.fromJson(text, new TypeToken<Integer[]>() {});
            return position != null && position.length == 2 ? position : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
