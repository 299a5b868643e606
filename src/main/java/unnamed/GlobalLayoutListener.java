package unnamed;

import android.view.ViewTreeObserver;

import com.vallenix.android.t.activity.base.NoBackActivity;

import java.util.Objects;

public final class GlobalLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  public final NoBackActivity activity;
  
  public GlobalLayoutListener(NoBackActivity paramNoBackActivity)
  {
    activity = paramNoBackActivity;
  }
  
  @Override
  public final void onGlobalLayout()
  {
    // A large gap between the root view and the layout means the soft keyboard is shown
    boolean bool;
    // The threshold is 200 raw pixels, not dp.
    if (NoBackActivity.getRootView(activity).getRootView().getHeight() - NoBackActivity.getRootView(activity).getHeight() > 200) {
      bool = true;
    } else {
      bool = false;
    }
    // The flag is written only when the state flips, so repeated layouts in the same state change
    // nothing.
    if (activity.keyboardShown != bool)
    {
      activity.keyboardShown = bool;
      Objects.requireNonNull(activity);
    }
  }
}
