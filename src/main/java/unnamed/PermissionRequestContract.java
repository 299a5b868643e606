package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An {@link IntentContract} that requests permissions, given as an array of {@link String}.
 * This returns a map of the permissions (represented as strings) that were requested and
 * whether they were or were not granted.
 * <p>
 * Return types:
 * <ul>
 * <li>The permissions request returns a map containing keys of the permissions requested and
 * values representing whether or not the permission was granted or not where {@code true}
 * indicates the permission was granted and {@code false} indicates the permission was denied.</li>
 * <li>If for any reason the permissions result is canceled, the map will be empty.</li>
 * </ul>
 */
public final class PermissionRequestContract extends IntentContract{

    /**
     * Key for the permissions request.
     */
    private static final String EXTRA_PERMISSION_KEY = "androidx.activity.result.contract"
            + ".extra.PERMISSIONS";

    /**
     * Key for the result of the permissions request.
     */
    private static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity"
            + ".result.contract.extra.PERMISSION_GRANT_RESULTS";

    @NonNull
    @Override
    public Intent createIntent(@NonNull final Object input) {
        // The input must be a String[]; any other type throws ClassCastException here.
        String[] permissions = (String[])input;
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra(EXTRA_PERMISSION_KEY, permissions);
    }

    /**
     * Returns a result without launching the request when every permission is already granted,
     * or when nothing is requested; otherwise {@code null}.
     */
    @Override
    public IntentContract.SynchronousResult getSynchronousResult(@NonNull final Context context, @Nullable final Object input) {
        String[] permissions = (String[])input;
        // Nothing to request resolves at once to an empty map, and no intent is launched.
        if (permissions == null || permissions.length == 0) {
            return new IntentContract.SynchronousResult<>(
                    Collections.<String, Boolean>emptyMap());
        }

        boolean allGranted = true;
        // Every requested permission gets an entry, but the map is returned only when all are
        // granted. A duplicate name keeps its last result.
        vo0 map = new m5<>();
        for (String permission : permissions) {
            boolean granted = ResourceHolder.checkPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            map.put(permission, granted);
            if (!granted) {
                allGranted = false;
            }
        }

        if (allGranted) {
            return new IntentContract.SynchronousResult<>(map);
        }
        // Null tells the caller at least one permission is missing, so the request intent must be
        // launched.
        return null;
    }

    @Override
    public Object parseResult(final int resultCode, @Nullable final Intent intent) {
        Map<String, Boolean> resultMap = null;
        // Any result code other than RESULT_OK, cancellation included, gives an empty map.
        if (resultCode == Activity.RESULT_OK) {
            if ((intent == null)) {
                resultMap = Collections.emptyMap();
            } else {
                String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSION_KEY);
                int[] grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
                // If either extra is missing the result is empty, never partial.
                if (grantResults == null || permissions == null) {
                    resultMap = Collections.emptyMap();
                } else {
                    resultMap = new HashMap<>();
                    int size = permissions.length;
                    // Assumes grantResults is at least as long as permissions. Entries are paired
                    // by index.
                    for (int i = 0; i < size; i++) {
                        resultMap.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    }
                }
            }
        } else {
            resultMap = Collections.emptyMap();
        }
        return resultMap;
    }

}
