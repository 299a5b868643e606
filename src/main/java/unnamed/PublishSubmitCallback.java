package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.homework.GroupInfoAfterPublishActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.util.ActivityUtils;

/**
 * The publish page's listener of its publish tasks (CreatePickedHomeworkApi, HomeworkSubmitTask),
 * as CancellableTask ran it for them: the "saving" dialog while the task runs, a message per
 * publish type on failure, and after a published homework the count of publishes, the next page
 * (the new group's info, or home) and the draft it came from deleted.
 */
public class PublishSubmitCallback implements TaskResult<Homework> {

    public final PublishExerciseFragment fragment;

    public PublishSubmitCallback(PublishExerciseFragment fragment) {
        this.fragment = fragment;
    }

    private Navigable page() {
        Activity activity = fragment.getActivity();
        return activity instanceof Navigable ? (Navigable) activity : null;
    }

    @Override
    public void onTaskStart() {
        Navigable page = page();
        if (page != null) {
            page.removeFragmentType(LegacyBaseActivity.class);
        }
    }

    @Override
    public void onTaskFinish() {
        Navigable page = page();
        if (page != null) {
            page.addFragmentType(LegacyBaseActivity.class);
        }
    }

    @Override
    public void onTaskError(ApiException e) {
        // publishType 0 selects the first message.
        CommonUtils4.showToastText(fragment.publishType == 0 ? "一对一出题失败" : "统一出题失败");
    }

    @Override
    public void onTaskSuccess(Homework homework) {
        if (homework != null) {
            Bundle arguments = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
            // Counter starts at 0, so the first published homework stores 1.
            PrefTableHelper.putInt(UniPrefStore.getInstance().getCommonPrefs(), "publish.homework.count", UniPrefStore.getInstance().getCommonPrefs().getInt("publish.homework.count", 0) + 1);
            if (arguments.getBoolean("just_create_group", false)) {
                try {
                    Group group = (Group) JsonUtils.fromJson(arguments.getString("group"), Group.class);
                    Activity hostActivity = fragment.getActivity();
                    Intent intent = new Intent(hostActivity, GroupInfoAfterPublishActivity.class);
                    intent.putExtra("group", group.writeJson());
                    hostActivity.startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                onPublished(homework);
            }
            long id = arguments.getLong("draft_id", -1L);
            // -1 is the default returned when no draft_id argument is present.
            if (id != -1L) {
                DraftStore.getInstance().deleteDraft(id);
            }
        }
    }

    /**
     * The page after a homework is published, unless it went to a group just created: home.
     */
    public void onPublished(Homework homework) {
        ActivityUtils.startHome(fragment.getActivity());
    }
}
