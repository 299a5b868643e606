/*
 * Holds a remote user's package name, pid and uid in a platform-specific implementation. Equality
 * and hashing rest entirely on that implementation, so two wrappers are equal exactly when their
 * implementations are.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.os.Build;

/**
 * Wraps the remote user (package name, pid, uid) with an API-level specific implementation.
 */
public final class SessionTokenCompat {
    public UserInfoImpl mImpl;

    public SessionTokenCompat(String packageName, int pid, int uid) {
        // API 28 and later use UserInfoImplApi28; older levels fall back to UserInfoImplBase.
        if (Build.VERSION.SDK_INT >= 28) {
            mImpl = new UserInfoImplApi28(packageName, pid, uid);
        } else {
            mImpl = new UserInfoImplBase(packageName, pid, uid);
        }
    }

    public SessionTokenCompat(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        // This constructor always uses the API 28 implementation, since RemoteUserInfo only exists
        // from that level.
        mImpl = new UserInfoImplApi28(remoteUserInfo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionTokenCompat)) {
            return false;
        }

        SessionTokenCompat other = (SessionTokenCompat) obj;
        return mImpl.equals(other.mImpl);
    }

    @Override
    public int hashCode() {
        return mImpl.hashCode();
    }
}
