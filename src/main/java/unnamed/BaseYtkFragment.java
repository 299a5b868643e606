/*
 * Abstract fragment base that joins several callback interfaces; every subclass must supply its
 * host through requireYtkActivity.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.zensazo.android.common.base.activity.YtkActivity;

public abstract class BaseYtkFragment extends Fragment implements
        ViewHolder,
        BroadcastRegistry.ActionHandler,
        SmsCallback,
        Navigable,
        PermissionUtils.PermissionCallbacks {

    public abstract YtkActivity requireYtkActivity();
}
