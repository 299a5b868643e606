/*
 * Checks whether one field of a certificate's subject name equals a given value, returning false
 * for a null certificate or an empty field name or value.
 */
package unnamed;

import android.text.TextUtils;

import java.security.cert.X509Certificate;
import java.util.Locale;

public final class CertificateUtils {

    public static boolean matchesSubjectField(X509Certificate certificate, String fieldName, String value) {
        if (certificate == null || TextUtils.isEmpty(fieldName) || TextUtils.isEmpty(value)) {
            return false;
        }

        String subject = certificate.getSubjectDN().getName();
        String upperSubject = subject.toUpperCase(Locale.getDefault());
        int players = upperSubject.indexOf(fieldName + "=");
        // The field name is searched in the upper-cased subject, so it has to be passed in upper
        // case. A hit not at index 0 counts only if it follows a space, comma, plus or semicolon.
        // Example: for subject "CN=Foo, O=Bar" and field "O", the match lands at 8. With no later
        // comma, the rest, "Bar", is read and compared case-sensitively and untrimmed.
        while (players > 0 && " ,+;".indexOf(upperSubject.charAt(players - 1)) == -1) {
            players = upperSubject.indexOf(fieldName + "=", players + 1);
        }
        String content = null;
        if (players != -1) {
            int playere = subject.indexOf(",", players);
            if (playere != -1) {
                content = subject.substring(players + fieldName.length() + 1, playere);
            } else {
                content = subject.substring(players + fieldName.length() + 1);
            }
        }

        return value.equals(content);
    }

}
