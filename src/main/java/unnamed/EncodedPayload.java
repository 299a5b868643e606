/*
 * Builds a byte key from three hex strings and a second byte array, choosing between two
 * derivation modes by the device's API level. encode picks the mode and keeps the key in result.
 * xorKeyCrypt does the work: it XORs the three decoded parts and hands the resulting chars to
 * KeyDerivation.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;

public final class EncodedPayload {
    public byte[] result = null;

    @SuppressLint({"NewApi"})
    public final void encode(String str, String str2, String str3, byte[] bArr) {
        boolean z;
        // The mode flag is true exactly on API 26 and above, so through this method the below-26
        // branch in xorKeyCrypt is never taken.
        if (Build.VERSION.SDK_INT < 26) {
            z = false;
        } else {
            z = true;
        }
        this.result = xorKeyCrypt(str, str2, str3, bArr, z);
    }

    /**
     * Derives a key from the XOR of three hex-encoded parts; the second derivation mode needs API level 26.
     */
    @SuppressLint("NewApi")
    public static byte[] xorKeyCrypt(String a, String b, String c, byte[] keyArray, boolean useAlgo) {
        byte[] partA = CommonUtils.hexToBytes(a);
        byte[] partB = CommonUtils.hexToBytes(b);
        byte[] partC = CommonUtils.hexToBytes(c);
        // The key length is the shortest of the three decoded parts, and any extra bytes in the
        // longer ones are ignored; lengths 20, 16 and 24 give 16 chars.
        int length = partA.length;
        int lengthB = partB.length;
        int lengthC = partC.length;
        if (lengthB < length) {
            length = lengthB;
        }
        if (lengthC < length) {
            length = lengthC;
        }
        // Both the XORed length and keyArray must be at least 16 bytes, the 128 bits named in the
        // exception; otherwise nothing is derived and the call throws.
        if ((length >= 16) & (keyArray.length >= 16)) {
            char[] keyChars = new char[length];
            for (int i = 0; i < length; i++) {
                // The bytes are signed, so a negative XOR result becomes a char in 0xFF80 to
                // 0xFFFF rather than 0x80 to 0xFF.
                keyChars[i] = (char) ((partA[i] ^ partB[i]) ^ partC[i]);
            }
            byte[] key;
            if (!useAlgo) {
                key = KeyDerivation.deriveKey(keyChars, keyArray, 128, false);
            } else {
                // On API levels below 26 this mode only logs and returns a zero-length array.
                key = new byte[0];
                if (Build.VERSION.SDK_INT < 26) {
                    TagLogger.log("k90", "system version not high than 26");
                } else {
                    key = KeyDerivation.deriveKey(keyChars, keyArray, 128, true);
                }
            }
            return key;
        } else {
            throw new IllegalArgumentException("key length must be more than 128bit.");
        }
    }

}
