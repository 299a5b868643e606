/*
 * Sends the extras of the bind intent to the connected service as one Bundle and then unbinds
 * right away, so the connection lasts only for that one call.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public final class McsServiceConnection implements ServiceConnection {
    public final ServiceHost serviceHost;
    public final Intent bindIntent;

    public McsServiceConnection(ServiceHost serviceHost, Intent intent) {
        this.serviceHost = serviceHost;
        bindIntent = intent;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Bundle bundle = new Bundle();
        // Copied into a new Bundle so the service receives an empty bundle when the intent has no
        // extras.
        Bundle extras = bindIntent.getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }

        try {
            int flags = McsSdkService.McsSdkServiceStub.FLAGS_NONE;
            McsSdkService sdkService;
            if (service == null) {
                sdkService = null;
            } else {
                // The local interface is found when the service runs in this process; otherwise
                // the binder is wrapped in a proxy that makes the call across processes.
                IInterface iinterface = service.queryLocalInterface("com.mcs.aidl.IMcsSdkService");

                if (iinterface != null && iinterface instanceof McsSdkService) {
                    sdkService = (McsSdkService) iinterface;
                } else {
                    sdkService = new McsSdkService.McsSdkServiceStub.McsSdkServiceProxy(service);
                }
            }

            sdkService.sendBundle(bundle);
        } catch (Exception e) {
            e.toString();
        }
        // Unbinds even when sending failed, because the exception is caught above.
        serviceHost.context.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
