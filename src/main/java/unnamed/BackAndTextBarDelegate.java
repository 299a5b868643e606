package unnamed;

import com.zensazo.android.common.navibar.BackAndTextBar;

/**
 * A back-and-text bar's delegate that handles only the right text button.
 */
public abstract class BackAndTextBarDelegate extends BackAndTextBar.BackAndTextBarDelegateAdapter {
}
