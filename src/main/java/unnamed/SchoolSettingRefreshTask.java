/*
 * Puts the activity's list into a loading state by adding the loading footer to the adapter and
 * refreshing it. It then empties the input field and moves focus back to it.
 */
package unnamed;

import com.vallenix.android.t.activity.setting.SchoolSettingActivity;

public final class SchoolSettingRefreshTask implements Runnable {

  @Override
  public final void run() {
    activity.adapter.addFooterView(activity.textLoadingView);
    activity.adapter.notifyDataSetChanged();
    SchoolSettingActivity.getInputView(activity).setText("");
    SchoolSettingActivity.focusInput(activity);
  }

  public SchoolSettingRefreshTask(SchoolSettingActivity schoolsettingactivity) {
    activity = schoolsettingactivity;
  }

  public final SchoolSettingActivity activity;
}
