/*
 * Runnable that opens the Uri held as the first element of the in-memory pending launch, or null
 * when none is stored, then clears it so it is opened once.
 */
package unnamed;

import android.net.Uri;

import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.datasource.UniMemStore;

public final class PendingUriOpener implements Runnable {
  public final HomeActivity activity;
  public PendingUriOpener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    UriRouter.open(UniMemStore.getInstance()
            .pendingLaunch == null ? null : (Uri) UniMemStore.getInstance().pendingLaunch.first);
    UniMemStore.getInstance().pendingLaunch = null;
  }
}
