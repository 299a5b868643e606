/*
 * Watches the first visible position while the exercise list scrolls. It stores that position in
 * the activity's selectedIndex and asks the activity to update its section title only when the
 * position changes.
 */
package unnamed;

import android.widget.AbsListView;

import com.vallenix.android.t.activity.group.ExerciseListActivity;

public final class ExerciseListScrollListener implements AbsListView.OnScrollListener {

  @Override
  public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    if (i != activity.selectedIndex)
    {
        activity.selectedIndex = i;
        activity.updateSectionTitle(i);
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView abslistview, int i) {
  }

  public ExerciseListScrollListener(ExerciseListActivity exerciselistactivity) {
    activity = exerciselistactivity;
  }

  public final ExerciseListActivity activity;
}
