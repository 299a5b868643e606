/*
 * Click handler for a PersonalInfoActivity: when the UserSession's teacher info has a phase, it
 * opens subject selection for that phase's id with the flag set to true; with no phase set, the
 * click does nothing.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.PersonalInfoActivity;
import com.vallenix.android.t.util.ActivityUtils;

import java.util.Objects;

public final class PhaseClickListener
  implements View.OnClickListener
{
  public final PersonalInfoActivity activity;
  
  public PhaseClickListener(PersonalInfoActivity paramPersonalInfoActivity)
  {
    activity = paramPersonalInfoActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    PersonalInfoActivity localObject = activity;
    int i = PersonalInfoActivity.unsetValue;
    Objects.requireNonNull(localObject);
    if (UserSession.getInstance().getTeacherInfo().getPhase() != null)
    {
      localObject = activity;
      Objects.requireNonNull(localObject);
      Objects.requireNonNull(activity);
      ActivityUtils.startSelectSubject(localObject, UserSession.getInstance().getTeacherInfo().getPhase().getId(), true);
    }
  }
}
