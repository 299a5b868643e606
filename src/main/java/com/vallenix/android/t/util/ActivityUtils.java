/*
 * Builds and fires Intents for the app's screens. Each static helper packs its arguments into
 * named extras, turning data objects into JSON strings with writeJson or with JsonUtils plus a
 * Gson TypeToken, and then starts the target activity. Helpers that need a reply call
 * startActivityForResult with a fixed request code, which the caller's onActivityResult must
 * match. A few helpers choose the target or the flags from their input, such as
 * startHomeworkPreview and startHomeOrWelcome. loadCachedHtml works differently: it maps a known
 * page URL to a bundled asset, clears a red-dot flag in UniPrefStore, and starts loading under the
 * shared NetworkUtils.htmlLoading guard.
 */
package com.vallenix.android.t.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.t.activity.group.EditGroupBulletinActivity;
import com.vallenix.android.t.activity.group.EditGroupNameDescActivity;
import com.vallenix.android.t.activity.group.SelectSubjectActivity;
import com.vallenix.android.t.activity.group.StudentDetailActivity;
import com.vallenix.android.t.activity.group.StudentRecentHomeworkListActivity;
import com.vallenix.android.t.activity.homework.AssignPickQuestionsActivity;
import com.vallenix.android.t.activity.homework.ExerciseReportActivity;
import com.vallenix.android.t.activity.homework.HomeworkPreviewAssignActivity;
import com.vallenix.android.t.activity.homework.HomeworkPreviewReassignDraftActivity;
import com.vallenix.android.t.activity.homework.HomeworkPreviewReassignLaterPublishActivity;
import com.vallenix.android.t.activity.homework.HomeworkPreviewReassignPublishActivity;
import com.vallenix.android.t.activity.homework.HomeworkReportMembersActivity;
import com.vallenix.android.t.activity.homework.HomeworkUserAnswerReportActivity;
import com.vallenix.android.t.activity.homework.OutlineExamSettingActivity;
import com.vallenix.android.t.activity.homework.OutlineTextbookSettingActivity;
import com.vallenix.android.t.activity.homework.PostHomeworkActivity;
import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.activity.portal.UserPrivacyAgreementActivity;
import com.vallenix.android.t.activity.portal.WelcomeActivity;
import com.vallenix.android.t.activity.setting.ClipAvatarActivity;
import com.vallenix.android.t.activity.setting.SchoolSettingActivity;
import com.vallenix.android.t.activity.solution.ExerciseSolutionActivity;
import com.vallenix.android.t.activity.solution.QuestionDetailDeleteActivity;
import com.vallenix.android.t.activity.solution.QuestionDetailSelectActivity;
import com.vallenix.android.t.activity.solution.ReportSolutionActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.homework.Exercise;
import com.vallenix.android.t.data.homework.ExerciseReport;
import com.vallenix.android.t.data.homework.QuestionReport;
import com.vallenix.android.t.data.homework.SHRWithHomeworkMeta;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.data.homework.UserSetting;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.Sheet;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.favorate.FavoriteSetListActivity;
import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.List;
import java.util.Map;

import unnamed.ActivityIntentStarter;
import unnamed.ApiConfig;
import unnamed.CachedHtmlRequest;
import unnamed.JsonUtils;
import unnamed.MainThreadUtils;
import unnamed.NetworkUtils;
import unnamed.CommonUtils3;
import unnamed.StringUtils;
import unnamed.CommonUtils4;

/**
 * All members are static and are called on the class itself; being abstract, the class cannot be
 * instantiated.
 */
public abstract class ActivityUtils extends CommonUtils4 {

    /**
     * The receiving screen gets the students as JSON in the "list" extra and must parse it back as
     * List<Student>; the anonymous TypeToken subclass keeps that generic type for Gson.
     */
    public static void startStudentDetail(Activity activity, int groupId, List<Student> studentList) {
        Intent intent = new Intent(activity, StudentDetailActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("list", JsonUtils.listToJson(studentList, new TypeToken<List<Student>>() {
        }));
        activity.startActivity(intent);
    }

    public static void startStudentRecentHomeworkList(Activity activity, int groupId, int studentId, List<SHRWithHomeworkMeta> shrWithHomeworkMetas) {
        Intent intent = new Intent(activity, StudentRecentHomeworkListActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("student_id", studentId);
        // When CommonUtils3 reports the list empty, the "homework_metas" extra is left out
        // entirely, so StudentRecentHomeworkListActivity must handle the extra being absent.
        if (!CommonUtils3.isCollectionEmpty(shrWithHomeworkMetas)) {
            intent.putExtra("homework_metas", JsonUtils.listToJson(shrWithHomeworkMetas, new TypeToken<List<SHRWithHomeworkMeta>>() {
            }));
        }
        activity.startActivity(intent);
    }

    public static void startUserPrivacyAgreement(Activity activity) {
        activity.startActivity(new Intent(activity, UserPrivacyAgreementActivity.class));
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if an instance of cls is already in the task, the activities
     * above it are finished so that it ends up on top. setFlags replaces the flags on this fresh
     * Intent, which has none yet.
     */
    public static void startActivityClearTop(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startAssignPickQuestions(Activity activity, int from) {
        Intent intent = new Intent(activity, AssignPickQuestionsActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public static void startClipAvatar(Activity activity, String action) {
        Intent intent = new Intent(activity, ClipAvatarActivity.class);
        intent.setAction(action);
        activity.startActivity(intent);
        // This must come straight after startActivity; passing 0, 0 turns off both the enter and
        // the exit animation for this switch.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Opens the same EditGroupNameDescActivity as startEditGroupNameDesc, but by draft: it sends
     * "draft_id" and "delete_draft" instead of "group" and "edit_desc". The receiver gets one of
     * these two sets of extras from these helpers, never both.
     */
    public static void startEditGroupNameDescByDraft(Activity activity, long draftId, boolean deleteDraft) {
        Intent intent = new Intent(activity, EditGroupNameDescActivity.class);
        intent.putExtra("draft_id", draftId);
        intent.putExtra("delete_draft", deleteDraft);
        activity.startActivity(intent);
    }

    public static void startEditGroupBulletin(Activity activity, int groupId, String content) {
        Intent intent = new Intent(activity, EditGroupBulletinActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    public static void startEditGroupNameDesc(Activity activity, Group group, boolean editDesc) {
        Intent intent = new Intent(activity, EditGroupNameDescActivity.class);
        // writeJson is called on group directly, so group must be non-null; the receiver rebuilds
        // the group from this JSON string.
        intent.putExtra("group", group.writeJson());
        intent.putExtra("edit_desc", editDesc);
        activity.startActivity(intent);
    }

    /**
     * exercise and exerciseReport are passed through writeJson and must be non-null. The keys mix
     * camelCase ("exerciseReport", "questionIndex") with snake_case ids, so receivers must read
     * these exact spellings.
     */
    public static void startExerciseSolution(Activity activity, int groupId, Exercise exercise, ExerciseReport exerciseReport, Map<Integer, UserAnswerComment> userAnswerComments, int questionIndex, int studentId, int homeworkId) {
        Intent intent = new Intent(activity, ExerciseSolutionActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("exercise", exercise.writeJson());
        intent.putExtra("exerciseReport", exerciseReport.writeJson());
        intent.putExtra("questionIndex", questionIndex);
        intent.putExtra("student_id", studentId);
        intent.putExtra("homework_id", homeworkId);
        // The comment map, keyed by Integer, is sent only when it is non-empty; an empty map
        // leaves "user_answer_comment" unset.
        if (!CommonUtils3.isMapEmpty(userAnswerComments)) {
            intent.putExtra("user_answer_comment", JsonUtils.mapToJson(userAnswerComments, new TypeToken<Map<Integer, UserAnswerComment>>() {
            }));
        }
        activity.startActivity(intent);
    }

    public static void startFavoriteSetList(Activity activity, FavoriteSetListActivity.FavoriteSetShowStatus favoriteSetShowStatus) {
        Intent intent = new Intent(activity, FavoriteSetListActivity.class);
        intent.putExtra("favorite_set_show_status", favoriteSetShowStatus);
        // LOOK mode starts the list normally. Every other mode starts it for result with request
        // code 16, which the caller's onActivityResult must check. The enum travels as a
        // Serializable extra.
        if (favoriteSetShowStatus == FavoriteSetListActivity.FavoriteSetShowStatus.LOOK) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, 16);
        }
    }

    public static void startHome(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    public static void startHomeOrWelcome(Activity activity) {
        // From WelcomeActivity this goes on to HomeActivity with no flags; from any other screen
        // it returns to WelcomeActivity. For example, when called from a settings screen, the
        // intent targets WelcomeActivity with CLEAR_TOP, so if Welcome is already in the task,
        // every screen above it is finished.
        Intent intent = activity instanceof WelcomeActivity ? new Intent(activity, HomeActivity.class) : new Intent(activity, WelcomeActivity.class);
        if (!(activity instanceof WelcomeActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
        // The new screen gets no enter animation, while the old one leaves with the platform
        // fade_out.
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }

    public static void startExerciseReport(Activity activity, int homeworkId, String title, int groupId, int studentId, double correctRate) {
        Intent intent = new Intent(activity, ExerciseReportActivity.class);
        intent.putExtra("homework_id", homeworkId);
        intent.putExtra("title", title);
        intent.putExtra("group_id", groupId);
        // studentId is stored under "user_id", not under "student_id" as in the other helpers, so
        // ExerciseReportActivity must read that key.
        intent.putExtra("user_id", studentId);
        intent.putExtra("correct_rate", correctRate);
        activity.startActivity(intent);
    }

    public static void startHomeworkPreview(Activity activity, int type) {
        // Types 2, 4 and 3 open the draft, publish and later-publish reassign previews through
        // CLEAR_TOP. Any other value, for example 1, opens the assign preview as a plain new
        // activity with no flags.
        if (type == 2) {
            startActivityClearTop(activity, HomeworkPreviewReassignDraftActivity.class);
        } else if (type == 4) {
            startActivityClearTop(activity, HomeworkPreviewReassignPublishActivity.class);
        } else if (type == 3) {
            startActivityClearTop(activity, HomeworkPreviewReassignLaterPublishActivity.class);
        } else {
            activity.startActivity(new Intent(activity, HomeworkPreviewAssignActivity.class));
        }
    }

    /**
     * Several keys differ from the parameter names: membersInfoPrefix goes under
     * "homework_info_prefix", count under "homework_total_number", isCorrectRate under
     * "homework_show_percent" and clickable under "homework_clickable". question must be non-null
     * for writeJson.
     */
    public static void startHomeworkReportMembers(Context context, String title, String membersInfoPrefix, int count, int homeworkId, QuestionWithSolution question, int questionIndex, boolean isCorrectRate, boolean clickable, int type) {
        Intent intent = new Intent(context, HomeworkReportMembersActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("homework_info_prefix", membersInfoPrefix);
        intent.putExtra("homework_total_number", count);
        intent.putExtra("homework_id", homeworkId);
        intent.putExtra("question", question.writeJson());
        intent.putExtra("questionIndex", questionIndex);
        intent.putExtra("homework_show_percent", isCorrectRate);
        intent.putExtra("homework_clickable", clickable);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startHomeworkUserAnswerReport(Context context, int homeworkId, QuestionWithSolution question, int questionIndex, int chartIndex, int type) {
        Intent intent = new Intent(context, HomeworkUserAnswerReportActivity.class);
        intent.putExtra("homework_id", homeworkId);
        intent.putExtra("question", question.writeJson());
        intent.putExtra("questionIndex", questionIndex);
        // chartIndex is stored under the generic key "index", separate from "questionIndex"; the
        // receiver must not mix the two.
        intent.putExtra("index", chartIndex);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    // 加载网页，并准备对应的本地 html 文件
    public static void loadCachedHtml(YtkActivity ctx, String url) {
        // filePath stays null for any URL that matches none of the four ApiConfig pages, and the
        // guard below then skips loading. On a match, the red-dot flag is cleared even when the
        // guard later skips the load; the cancellation page has no flag to clear. equals is called
        // on the ApiConfig value, so a null url simply matches nothing.
        String filePath = null;
        if (ApiConfig.getNewUserAgreementUrl().equals(url)) {
            filePath = "file:///android_asset/UserAgreement.htm";
            UniPrefStore.getInstance().setShouldShowAgreementRedDot(Boolean.FALSE);
        } else if (ApiConfig.getPrivacyUrl().equals(url)) {
            filePath = "file:///android_asset/UserPrivacy.htm";
            UniPrefStore.getInstance().setShouldShowPrivacyRedDot(Boolean.FALSE);
        } else if (ApiConfig.getCancelAccountUrl().equals(url)) {
            filePath = "file:///android_asset/Cancellation.htm";
        } else if (ApiConfig.getChildPrivacyUrl().equals(url)) {
            filePath = "file:///android_asset/ChildPrivacy.htm";
            UniPrefStore.getInstance().setShouldShowChildPrivacyRedDot(Boolean.FALSE);
        }
        // The starter is built on every call, even when the guard below skips loading.
        ActivityIntentStarter activityStarter = new ActivityIntentStarter(ctx);
        // NetworkUtils.htmlLoading is shared across calls, so while it is set every later call does
        // nothing.
        if (!NetworkUtils.htmlLoading && url != null && !StringUtils.isEmpty(url)
                && filePath != null && !StringUtils.isEmpty(filePath)) {
            // Example: url equals getPrivacyUrl(), so filePath is the UserPrivacy.htm asset; if
            // the flag is false, it becomes true here and both the delayed task and the request
            // below are started.
            NetworkUtils.htmlLoading = true;
            // The delayed task runs after 500 ms, while the request for url goes out at once. Both
            // get the same starter, url and asset path; whichever comes first opens the page.
            final LoadCachedHtmlAction openPage = new LoadCachedHtmlAction(activityStarter, "", url, filePath);
            MainThreadUtils.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    openPage.invoke();
                }
            }, Math.max(0L, 500L));
            new CachedHtmlRequest(url, openPage).call(ctx);
        }
    }

    public static void startOutlineExamSetting(Activity activity, UserSetting userSetting) {
        Intent intent = new Intent(activity, OutlineExamSettingActivity.class);
        // user_setting is sent only for a non-null setting. The result comes back with request
        // code 6, while the textbook variant below uses 5, so the caller tells the two apart by
        // code.
        if (userSetting != null) {
            intent.putExtra("user_setting", userSetting.writeJson());
        }
        activity.startActivityForResult(intent, 6);
    }

    public static void startOutlineTextbookSetting(Activity activity, UserSetting userSetting) {
        Intent intent = new Intent(activity, OutlineTextbookSettingActivity.class);
        if (userSetting != null) {
            intent.putExtra("user_setting", userSetting.writeJson());
        }
        activity.startActivityForResult(intent, 5);
    }

    public static void startPostHomework(Activity activity, Sheet sheet, long draftId, Group group, boolean justCreateGroup) {
        Intent intent = new Intent(activity, PostHomeworkActivity.class);
        // This helper always sends type 1. sheet must be non-null, group is optional, and
        // justCreateGroup is always sent.
        intent.putExtra("type", 1);
        intent.putExtra("sheet", sheet.writeJson());
        intent.putExtra("draft_id", draftId);
        if (group != null) {
            intent.putExtra("group", group.writeJson());
        }
        intent.putExtra("just_create_group", justCreateGroup);
        activity.startActivity(intent);
    }

    public static void startQuestionDetailDelete(Activity activity, int pickItemId, int from) {
        Intent intent = new Intent(activity, QuestionDetailDeleteActivity.class);
        intent.putExtra("pick_item_id", pickItemId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public static void startQuestionDetailSelect(Activity activity, int keypointId, int pickItemId) {
        Intent intent = new Intent(activity, QuestionDetailSelectActivity.class);
        intent.putExtra("keypoint_id", keypointId);
        intent.putExtra("pick_item_id", pickItemId);
        activity.startActivity(intent);
    }

    public static void startReportSolution(Activity activity, Homework homework, List<QuestionReport> questionReports, int questionIndex, String title) {
        Intent intent = new Intent(activity, ReportSolutionActivity.class);
        // homework and its group must both be non-null, because the group id is read through
        // homework.getGroup().
        intent.putExtra("group_id", homework.getGroup().getId());
        intent.putExtra("homework_id", homework.getId());
        intent.putExtra("list", JsonUtils.listToJson(questionReports, new TypeToken<List<QuestionReport>>() {
        }));
        intent.putExtra("questionIndex", questionIndex);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void startSchoolSetting(Activity activity, boolean update, int phaseId) {
        Intent intent = new Intent(activity, SchoolSettingActivity.class);
        // update goes under "need_update", the same key startSelectSubject uses for isFirst. The
        // result returns with request code 14.
        intent.putExtra("need_update", update);
        intent.putExtra("phase_id", phaseId);
        activity.startActivityForResult(intent, 14);
    }

    public static void startSelectSubject(Activity activity, int phase, boolean isFirst) {
        Intent intent = new Intent(activity, SelectSubjectActivity.class);
        intent.putExtra("phase", phase);
        // isFirst is sent as "need_update". The result returns with request code 12.
        intent.putExtra("need_update", isFirst);
        activity.startActivityForResult(intent, 12);
    }
}
