/*
 * Builds a per-device fingerprint once per process and exposes two 64-bit hashes of it. The
 * constructor joins build properties, the phone's device id, the serial and ANDROID_ID, and turns
 * them into a name-based UUID. It then hashes that UUID with and without an app prefix.
 * getInstance creates the single instance lazily under a class lock.
 */
package unnamed;

import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public final class DeviceIdentity {
    public static DeviceIdentity instance;

    public DeviceIdentity() {
        String str = Build.CPU_ABI + '_' + Build.CPU_ABI2;
        String str3 = Build.HARDWARE + '_' + Build.BOARD + '_' + Build.DEVICE + '_' + Build.PRODUCT;
        String str5 = Build.BRAND + '_' + Build.MODEL + '_' + Build.MANUFACTURER;

        String contextual = "";
        String imei;
        // Reading the device id can throw without phone-state permission. Any failure, or a
        // missing telephony service, leaves imei null, and the concatenation below writes that as
        // the text "null".
        try {
            TelephonyManager tm = (TelephonyManager) MainThreadUtils.getAppContext().getSystemService("phone");
            imei = tm != null ? tm.getDeviceId() : null;
        } catch (Throwable e) {
            imei = null;
        }

        contextual += imei;
        contextual = (contextual + "_") + Build.SERIAL + '_'
                + Settings.Secure.getString(MainThreadUtils.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        LogUtils.buildLogTag(this);
        LogUtils.buildLogTag(this);
        LogUtils.buildLogTag(this);
        LogUtils.buildLogTag(this);

        // Groups are separated by '|' and fields inside a group by '_', so the input to
        // UUID.nameUUIDFromBytes changes whenever any single property changes.
        String result = str + '|' + str3 + '|' + str5 + '|' + contextual;
        String deviceuuid = UUID.nameUUIDFromBytes(result.getBytes()).toString();
        String str8 = "teacher-android-" + deviceuuid;
        appHash = LogUtils.hashToLong(str8);
        rawHash = LogUtils.hashToLong(deviceuuid);
    }

    public final long appHash;
    public final long rawHash;

    public static DeviceIdentity getInstance() {
        if (instance == null) {
            synchronized (DeviceIdentity.class) {
                if (instance == null) {
                    instance = new DeviceIdentity();
                }
            }
        }
        return instance;
    }
}
