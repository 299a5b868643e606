package io.sentry.android.core.hook;

/**
 * 设备信息获取控制器
 */
public interface IDeviceInfoGetController {

    /**
     * Reports whether device info may be accessed; the rule is left to each implementation.
     */
    boolean isDeviceInfoAccess();

    /**
     * 从控制器获取设备信息
     * @param key 待获取设备信息的key
     * @return value 返回设备信息的value
     * @throws DeviceInfoNoCachedException 如果对应的key没有在控制器中缓存的时候会抛出这个异常
     */
    Object getDeviceInfo(String key) throws DeviceInfoNoCachedException;

    /**
     * 缓存设备信息
     * @param key 待缓存的设备信息key
     * @param value 待缓存的设备信息value
     */
    void saveDeviceInfo(String key, Object value);
}
