package unnamed;

import com.zensazo.android.common.navibar.BackBar;

/**
 * A back bar's delegate that handles only the right button; the left one goes back.
 */
public abstract class BackBarDelegate extends BackBar.BackBarDelegateAdapter {
}
