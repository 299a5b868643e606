package unnamed;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import org.json.JSONException;

/**
 * Shared state of the frog connector: the device info built once for every item, the source of
 * the user id, and the writer that keeps each built item in the local frog log (the rows of
 * KeyValueDbHelper's table that the uploader reads), keyed "millis-random" as LogBuffer keys them.
 */
public final class FrogContext {

    private static FrogContext instance;

    public DeviceInfo cachedDeviceInfo;
    public UserIdProvider userIdProvider = new UserIdProvider();
    private Writer writer;

    public static FrogContext getInstance() {
        if (instance == null) {
            synchronized (FrogContext.class) {
                if (instance == null) {
                    instance = new FrogContext();
                }
            }
        }
        return instance;
    }

    public synchronized Writer getWriter() {
        if (writer == null) {
            writer = new Writer(new ConfigStore(new KeyValueDbHelper(MainThreadUtils.getAppContext())));
        }
        return writer;
    }

    public static final class Writer {
        private final Random random = new Random();
        public final ConfigStore store;

        public Writer(ConfigStore store) {
            this.store = store;
        }

        /**
         * An item that fails to build or builds empty is dropped.
         */
        public void write(JsonBuilder item) {
            String json;
            try {
                json = item.build();
            } catch (JSONException e) {
                LogUtils.logException("frog-log", e);
                return;
            }
            if (!TextUtils.isEmpty(json)) {
                store.putValue(String.format(Locale.CHINA, "%d-%d", System.currentTimeMillis(), random.nextInt()), json);
            }
        }
    }
}
