/*
 * Wraps an Android `Intent`, passing it unchanged to `IntentResult`.
 */
package unnamed;

import android.content.Intent;

public final class IntentRequest extends IntentResult {
    
    public IntentRequest(android.content.Intent request) {
        super(request);
    }
}
