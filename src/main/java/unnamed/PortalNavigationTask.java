/*
 * UI task that, when executed, calls LoginNavigator.loadProfileAndNavigate with the login
 * presenter's activity and true for both flags.
 */
package unnamed;

import com.vallenix.android.t.activity.portal.LoginNavigator;

public final class PortalNavigationTask extends LoginRequest.UiTask {
    public final LoginRequest owner;

    public PortalNavigationTask(LoginRequest loginRequest) {
        super();
        this.owner = loginRequest;
    }

    @Override
    public final void execute() {
        LoginNavigator.loadProfileAndNavigate(this.owner.loginPresenter.getActivity(), true, true);
    }
}
