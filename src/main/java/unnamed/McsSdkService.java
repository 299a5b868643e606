/*
 * Binder interface with one call, sendBundle, plus a client-side proxy that marshals it. The proxy
 * writes the interface token, the int 1 that AIDL puts before a non-null parcelable, and then the
 * Bundle. It transacts code 1 on the remote binder and rethrows any exception the service wrote
 * into the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
    void sendBundle(Bundle bundle) throws RemoteException;

    abstract class McsSdkServiceStub extends Binder implements McsSdkService {
        public static final int FLAGS_NONE = 0;

        public static final class McsSdkServiceProxy implements McsSdkService {
            public IBinder remote;

            public McsSdkServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void sendBundle(Bundle bundle) throws RemoteException {
                Parcel req = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    req.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    req.writeInt(1);
                    bundle.writeToParcel(req, FLAGS_NONE);
                    if (!remote.transact(1, req, reply, FLAGS_NONE)) {
                        int defaultFlags = McsSdkServiceStub.FLAGS_NONE;
                    }
                    // Runs whatever transact returned; readException throws if the reply carries
                    // an exception from the service side.
                    reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain's pool and go back in finally, even
                    // when transact or readException throws.
                    reply.recycle();
                    req.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
