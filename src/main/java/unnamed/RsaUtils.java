/*
 * Encrypts strings with one embedded RSA public key: the static block decodes it from Base64 X.509
 * into publicKey once at class load, and encrypt applies RSA with PKCS#1 v1.5 padding.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class RsaUtils {
    private static final String RSA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSovT1rrwzrGoMCFb6z8e+5lzVdAD5o8krGIwdfxrVE2OnMijUZdkQk7etPJvZ2JOVXghthAGUUJkDUE8n2ZMNFKPjMrQJI49ewVzqWOKOvgU6Iu60Sn0xpeietP1wWXBkszdV1WfNBJUo2hhPDnIPMGzzdfLW5rMu+tczeUriJQIDAQAB";
    public static PublicKey publicKey;

    static {
        KeyFactory keyFactory = null;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
        }
        // Flag 2 is Base64.NO_WRAP; encrypt uses it too, so its output has no line breaks.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(RSA_KEY, 2));
        try {
            publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        } catch (InvalidKeySpecException e2) {
        }
    }

    public static String encrypt(String str) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
        // Asks for the provider registered as BC; if none is installed, getProvider returns null
        // and getInstance throws IllegalArgumentException.
        Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1PADDING", Security.getProvider("BC"));
        // 1 is Cipher.ENCRYPT_MODE
        instance.init(1, publicKey);
        // getBytes uses the platform default charset; the encoded input must fit one RSA block,
        // key bytes minus 11, or doFinal throws.
        return Base64.encodeToString(instance.doFinal(str.getBytes()), 2);
    }
}
