package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;

public final class EncodedPayload {
    public byte[] result = null;

    @SuppressLint({"NewApi"})
    public final void encode(String str, String str2, String str3, byte[] bArr) {
        boolean z;
        // The flag is true only from API 26 on and is passed as is.
        if (Build.VERSION.SDK_INT < 26) {
            z = false;
        } else {
            z = true;
        }
        // Each call replaces the previous result.
        this.result = CommonUtils2.xorKeyCrypt(str, str2, str3, bArr, z);
    }
}
