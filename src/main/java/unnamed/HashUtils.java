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
}
