/*
 * Handles the result of an update-group request made from EditGroupNameDescActivity. On failure it
 * shows a fixed toast; on success it stores the returned group in UniPrefStore and closes the
 * activity.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.group.EditGroupNameDescActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.datasource.UniPrefStore;

public final class EditGroupNameDescCallback extends UpdateGroupCall {
    public final EditGroupNameDescActivity activity;

    public EditGroupNameDescCallback(EditGroupNameDescActivity editGroupNameDescActivity, Group group) {
        super(group);
        this.activity = editGroupNameDescActivity;
    }

    @Override
    public final Class<? extends ApiTask> getTaskClass() {
        // Reports LegacyBaseActivity.class as the task class required by the base type.
        return LegacyBaseActivity.class;
    }

    @Override
    public final void onFailed(ApiException exception) {
        super.onFailed(exception);
        // The toast is shown only after the base failure handling has run.
        CommonUtils4.showToastText("设置失败");
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast happens first, so a result that is not a Group throws ClassCastException before
        // the base handler, the save or finish run.
        Group group = (Group) result;
        super.onSuccess(group);
        UniPrefStore.getInstance().saveGroup(group);
        // finish() comes last, so the group is saved before the activity closes.
        this.activity.finish();
    }
}
