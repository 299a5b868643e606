/*
 * Activity result contract whose input must already be an Intent and is passed through unchanged.
 * The result code and returned intent are wrapped together as an ActivityResult.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class IntentResultContract extends IntentContract {

    @Override
    public Intent createIntent(Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(int res, Intent intent) {
        return new ActivityResult(res, intent);
    }
}
