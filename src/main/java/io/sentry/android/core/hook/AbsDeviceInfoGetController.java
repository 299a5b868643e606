/*
 * Caches device info values by key and tracks which keys have been saved, so a key saved with null
 * reads back as null instead of throwing.
 */
package io.sentry.android.core.hook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;

/**
 * 抽象的设备信息获取控制器
 */
public abstract class AbsDeviceInfoGetController implements IDeviceInfoGetController {
    private final Map<String, Object> map = new HashMap();

    /**
     * Keys saved so far, including those saved with null; a key saved twice appears twice.
     */
    private final List<String> deviceInfoKeys = new ArrayList<>();

    @Override
    public final Object getDeviceInfo(String key) throws DeviceInfoNoCachedException {
        // The key list, not the map, decides whether a value counts as cached.
        if (deviceInfoKeys.contains(key))
            return map.get(key);
        throw new DeviceInfoNoCachedException(StringUtils.join("device info : ", key, " has not cached"));
    }

    @Override
    public final void saveDeviceInfo(String key, Object value) {
        // A null value removes any earlier entry, but the key is still recorded below.
        if (value != null)
            map.put(key, value);
        else
            map.remove(key);
        deviceInfoKeys.add(key);
    }
}
