/*
 * Lazily builds one pretty-printing Gson shared across the app.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonProvider {
    public static final GsonBuilder gsonBuilder = new GsonBuilder();
    public static Gson gson;

    public static Gson getGson() {
        // Fast path skips the lock once gson is set; the second null check inside the lock keeps
        // concurrent first calls from each building one.
        if (gson != null) {
            return gson;
        }
        synchronized (GsonProvider.class) {
            if (gson == null) {
                gson = gsonBuilder.setPrettyPrinting().create();
            }
        }
        return gson;
    }
}
