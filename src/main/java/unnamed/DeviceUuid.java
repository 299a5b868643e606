/*
 * Derives a stable 64-bit device id from hardware properties, optionally including the phone's
 * device id, and caches it in static fields. buildDeviceKey joins the properties into a name-based
 * UUID string, and hashToLong reduces that string to a long. getCachedId calls the two in that
 * order only when no nonzero value is cached.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.UUID;

public final class DeviceUuid {

    public static long cachedIdNoPhone;
    public static long cachedIdWithPhone;

    /**
     * Zero doubles as "not computed", so a hash that fails and returns 0 is recomputed on every
     * call.
     */
    public static long getCachedId(boolean withPhone, Context context) {
        if (cachedIdWithPhone != 0) return cachedIdWithPhone;
        if (withPhone) {
            return cachedIdWithPhone = hashToLong(buildDeviceKey(context, withPhone));
        }
        if (cachedIdNoPhone != 0) return cachedIdNoPhone;
        return cachedIdNoPhone = hashToLong(buildDeviceKey(context, withPhone));
    }

    /**
     * The result is the first eight digest bytes read big-endian: a digest starting 01 02 03 04 05
     * 06 07 08 gives 0x0102030405060708. Any exception, including a digest shorter than eight
     * bytes, yields 0.
     */
    public static long hashToLong(String deviceKey) {
        try {
            final byte[] sourceBytes = deviceKey.getBytes("UTF-8");
            MessageDigest digest = (MessageDigest) HashUtils.digestLocal.get();
            // digest() below also resets the digest object, so the next call starts from an empty
            // state.
            digest.update(sourceBytes, 0, sourceBytes.length);
            byte[] digestBytes = digest.digest();
            long hash = 0;
            for (int i = 0; i < 8; i++) {
                hash |= (digestBytes[i] & 0xFFL) << (8 * (7 - i));
            }
            return hash;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String buildDeviceKey(Context context, boolean withPhone) {
        String arch = Build.CPU_ABI + "_" + Build.CPU_ABI2;
        String hardware = Build.HARDWARE + "_" + Build.BOARD + "_" +
                Build.DEVICE + "_" + Build.PRODUCT;
        String firm = Build.BRAND + "_" + Build.MODEL + "_" + Build.MANUFACTURER;
        String contextual = "";
        if (withPhone) {
            String imei = null;
            try {
                // deviceId 需要权限 android.permission.READ_PHONE_STATE
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                imei = tm != null ? tm.getDeviceId() : null;
            } catch (Exception ignored) {
            }
            contextual += imei;
        } else {
            contextual += "null";
        }
        contextual += "_" + Build.SERIAL + "_" + Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceKey = arch + "|" + hardware + "|" + firm + "|" + contextual;
        return UUID.nameUUIDFromBytes(deviceKey.getBytes()).toString();
    }
}
