/*
 * Converts hexadecimal text to bytes, two characters per byte with the high nibble first, and
 * converts bytes back to uppercase hex.
 */
package unnamed;

public final class HexCodec {
    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    public static byte[] hexToBytes(String str) {
        char[] cArr = str.toCharArray();
        // Rejecting odd lengths first lets the loop always read characters in pairs without
        // running past the end.
        if ((cArr.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] bArr = new byte[(cArr.length >> 1)];
        int i = 0;
        int i2 = 0;
        while (i < cArr.length) {
            int digit = Character.digit(cArr[i], 16);
            if (digit == -1) {
                throw new IllegalArgumentException(StringUtils.concat("Illegal hexadecimal character at index ", i));
            }
            i++;
            int digit2 = Character.digit(cArr[i], 16);
            if (digit2 == -1) {
                throw new IllegalArgumentException(StringUtils.concat("Illegal hexadecimal character at index ", i));
            }
            i++;
            // Example: "aF" gives 10 and 15, so (10 << 4) | 15 = 175, which is stored as the byte
            // -81.
            bArr[i2] = (byte) (((digit << 4) | digit2) & 255);
            i2++;
        }
        return bArr;
    }

    public static String bytesToHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte b : bArr) {
            // The mask undoes sign extension: -81 >> 4 is -6, and -6 & 15 is 10, which gives 'A'.
            sb.append(HEX_CHARS[(b >> 4) & 15]);
            sb.append(HEX_CHARS[b & 15]);
        }
        return sb.toString();
    }
}
