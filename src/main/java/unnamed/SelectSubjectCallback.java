/*
 * Loads subjects for the subject selection screen. On success, the list is stored on the activity,
 * sorted in place with SubjectComparator, and handed to the adapter; errors are only logged.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.group.SelectSubjectActivity;

import java.util.Collections;
import java.util.List;

public final class SelectSubjectCallback extends SubjectListApi {

  public final SelectSubjectActivity activity;

  @Override
  public final Class<? extends ApiTask> getTaskClass() {
    return LegacyBaseActivity.class;
  }

  @Override
  public final void onSuccess(Object obj) {
    List list = (List)obj;
    activity.subjects = list;
    // Sorting after the assignment still orders activity.subjects, because both names refer to the
    // same list object.
    Collections.sort(list, new SubjectComparator());
    activity.adapter.setData(activity.subjects);
    activity.adapter.notifyDataSetChanged();
  }

  @Override
  public final void onError(ApiException apiexception) {
    LogUtils.logException(activity, apiexception);
  }

  public SelectSubjectCallback(SelectSubjectActivity selectsubjectactivity, int i) {
    super(i);
    activity = selectsubjectactivity;
  }
}
