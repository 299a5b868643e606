/*
 * Contract that turns a push Intent of a given type into a BaseMode.
 */
package unnamed;

import android.content.Intent;

import com.heytap.msp.push.mode.BaseMode;

public interface PushModeParser<T> {

    BaseMode parseMode(int type, Intent intent);

}
