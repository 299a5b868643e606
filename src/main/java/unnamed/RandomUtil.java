/*
 * Produces random bytes from SecureRandom, and a hex string built from them. If generation fails,
 * the bytes fall back to an empty array.
 */
package unnamed;

import java.security.SecureRandom;

/** 随机工具，使用安全随机数生成器 */
public final class RandomUtil {

    /**
     * 生成指定长度的 16 进制数列表示的随机字符串。
     *
     * @param length 随机字节数。
     */
    public static String randomString(int length) {
        return CommonUtils.bytesToHex(randomBytes(length));
    }

    /**
     * 生成指定长度的随机字节数列。
     *
     * @param length 随机字节数。
     */
    public static byte[] randomBytes(final int length) {
        try {
            SecureRandom secureRandom = new SecureRandom();

            // A negative length throws NegativeArraySizeException. The catch below logs it and
            // returns an empty array instead.
            byte[] key = new byte[length];
            secureRandom.nextBytes(key);
            return key;
        } catch (Exception e) {
            MapUtils.log("EncryptUtil", StringUtils.newBuilder("generate secure random error").append(e.getMessage()).toString());
        }

        return new byte[0];
    }
}
