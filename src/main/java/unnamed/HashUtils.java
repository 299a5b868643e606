package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One MD5 digester per thread, for hashing without locks (LogUtils.hashToLong).
 */
public final class HashUtils {

    public static final ThreadLocal<MessageDigest> digestLocal = new ThreadLocal<MessageDigest>() {
        @Override
        protected MessageDigest initialValue() {
            try {
                return MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    private HashUtils() {
    }

    /**
     * The MD5 of the string's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String hash(String str) {
        MessageDigest md5 = digestLocal.get();
        md5.reset();
        StringBuilder hex = new StringBuilder(32);
        for (byte b : md5.digest(str.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return hex.toString();
    }
}
