/*
 * Handles the reply to creating the given Group. Success logs an event and stores the group, then
 * either goes on to post homework from a saved draft or opens the group info screen; an error is
 * passed to LogUtils with the activity. The activity's draftId picks the path, with -1 meaning no
 * draft.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.group.EditGroupNameDescActivity;
import com.vallenix.android.t.activity.group.GroupInfoActivity;
import com.vallenix.android.t.data.DraftHomework;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.util.ActivityUtils;

public final class GroupSaveCallback extends CreateHomeworkGroupApi {
    public final EditGroupNameDescActivity activity;

    @Override
    public final void onSuccess(Object o) {
        Group group = (Group) o;
        FrogLogger2.getInstance().logEvent("EditProfileCreateGroup", "finishOK");
        UniPrefStore.getInstance().saveGroup(group);
        // A draft id whose draft can't be found ends here: the activity stays open and no screen
        // is started.
        if (this.activity.draftId != -1L) {
            DraftHomework draft = DraftStore.getInstance().getDraft(this.activity.draftId);
            if (draft != null) {
                // Deleting first resets draftId to -1, so startPostHomework gets -1 rather than
                // the old id; the sheet is still built from the draft already loaded.
                if (this.activity.deleteDraft) {
                    DraftStore.getInstance().deleteDraft(this.activity.draftId);
                    this.activity.draftId = -1L;
                }
                ActivityUtils.startPostHomework(this.activity, DraftStore.createSheet(null, draft.getPickItemList()), this.activity.draftId, group, true);
                this.activity.finish();
                return;
            }
            return;
        }
        // Unlike the draft path, this one leaves the activity open.
        EditGroupNameDescActivity editGroupNameDescActivity = this.activity;
        Intent intent = new Intent(editGroupNameDescActivity, GroupInfoActivity.class);
        intent.putExtra("group", group.writeJson());
        intent.putExtra("confirm", true);
        editGroupNameDescActivity.startActivity(intent);
    }

    @Override
    public final Class<? extends ApiTask> getTaskClass() {
        return LegacyBaseActivity.class;
    }

    @Override
    public final void onError(ApiException apiException) {
        LogUtils.logException(this.activity, apiException);
    }

    public GroupSaveCallback(EditGroupNameDescActivity editGroupNameDescActivity, Group group) {
        super(group);
        this.activity = editGroupNameDescActivity;
    }
}
