package unnamed;

import android.net.Uri;

import com.vallenix.android.teacher.R;

/**
 * A route of the app's own scheme known by its path, such as "/visitorModeSwitch"; any host
 * matches.
 */
public abstract class DefaultNamedEntry implements SchemeRouter {

    public final String name;

    public DefaultNamedEntry(String name) {
        this.name = name;
    }

    @Override
    public String getSchemeName() {
        return MainThreadUtils.getAppContext().getString(R.string.app_scheme);
    }

    @Override
    public boolean canHandle(Uri uri) {
        return getSchemeName().equalsIgnoreCase(uri.getScheme()) && name.equals(uri.getPath());
    }
}
