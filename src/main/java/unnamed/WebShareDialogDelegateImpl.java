/*
 * WebShareDialogDelegate built from an activity, a result callback and one string, with an empty
 * string and -1 fixed for the other constructor arguments; getShareBaseName always returns an
 * empty string.
 */
package unnamed;

import com.vallenix.android.t.share.WebShareDialogDelegate;
import com.zensazo.android.common.base.activity.YtkActivity;

import org.jetbrains.annotations.NotNull;

public final class WebShareDialogDelegateImpl
  extends WebShareDialogDelegate
{
  public WebShareDialogDelegateImpl(YtkActivity paramYtkActivity, ShareResultCallback paramShareResultCallback, String paramString)
  {
    super(paramYtkActivity, "", paramString, paramShareResultCallback, -1);
  }
  
  @Override
  @NotNull
  public final String getShareBaseName()
  {
    return "";
  }
}
