/*
 * Collects a homework's title, publish time, optional close time and target classes, then submits
 * one of two request kinds chosen by publishType. onCreate fills an IndividualRequest for type 0
 * (keypoint ids plus question count) or a PickRequest for type 1 (a JSON sheet), and finishes the
 * activity when the matching arguments are missing or unparsable. initViews sets defaults, seeds
 * groupChecked and builds one row per stored group; the time fields and groupChecked are shared
 * state read again on submit. Picker and confirm dialogs answer through broadcasts, and only the
 * confirm dialog's button sends the request, whose result goes to submitCallback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.NoNetworkException;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.activity.homework.PickPostSuccessActivity;
import com.vallenix.android.t.activity.homework.PostHomeworkSuccessActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.IndividualRequest;
import com.vallenix.android.t.data.PickRequest;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.frog.PostHomeworkTimeFrogData;
import com.vallenix.android.t.data.homework.HomeworkScope;
import com.vallenix.android.t.data.homework.UserSetting;
import com.vallenix.android.t.data.preview.Sheet;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 布置作业页
 */
public class PublishExerciseFragment extends BaseFragment3 {
    /**
     * Type 0 builds an IndividualRequest; type 1, compared as a literal throughout, builds a
     * PickRequest.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * 作业布置方式 0-个性化 1-按集合布置
     */
    public int publishType = DEFAULT_TYPE;

    /**
     * 作答方式
     */
    public int mode;

    /**
     * Only the request matching publishType is created in onCreate; the other stays null, and
     * onBroadcast touches only the matching one.
     */
    public IndividualRequest individualRequest;
    public PickRequest pickRequest;
    /**
     * title is set from the trimmed name field by checkNameAndConfirm just before the confirm
     * dialog opens. defaultTitle remembers the generated date-plus-作业 text, so a later
     * publish-time pick may rewrite the name only while it is unchanged. publishTime 0 means
     * publish now and closeTime 0 means no close time.
     */
    public String title;
    public String defaultTitle;

    /**
     * 作业发布时间
     */
    public long publishTime;

    /**
     * 作业截止时间
     */
    public long closeTime;


    /**
     * 各班级是否选中，key 为班级 id
     */
    public HashMap groupChecked;

    /**
     * Its trimmed text is compared with defaultTitle to decide whether a picked publish time may
     * replace it.
     */
    @ViewId(R.id.name)
    private EditText nameView;

    /**
     * Publish-time picks come back through onBroadcast with tag 1.
     */
    @ViewId(R.id.publish_time_section)
    private View publishTimeSection;

    @ViewId(R.id.publish_time_divider)
    private View publishTimeDivider;

    @ViewId(R.id.publish_time)
    private TextView publishTimeView;

    /**
     * Hidden with its divider and durationView for type 0; for type 1 updateDurationView toggles
     * the divider and duration.
     */
    @ViewId(R.id.close_time_section)
    private View closeTimeSection;

    @ViewId(R.id.close_time_divider)
    private View closeTimeDivider;

    @ViewId(R.id.close_time)
    private TextView closeTimeView;

    /**
     * Shows either the start-to-close span or an error text, as chosen by updateDurationView.
     */
    @ViewId(R.id.duration)
    private TextView durationView;

    /**
     * Receives one GroupItemView per stored group, in creation-time order.
     */
    @ViewId(R.id.group_list)
    private ViewGroup groupListView;

    /**
     * Disabled by updateDurationView while a set close time is not after the start.
     */
    @ViewId(R.id.post)
    private TextView postView;

    /**
     * Presets labelled 3 days, 7 days, another time and no close time; TimeOption.toString returns
     * the label for display.
     */
    public List<TimeOption> closeTimeOptions = Arrays.asList(new TimeOption(1, "（3天后）"),
            new TimeOption(2, "（7天后）"),
            new TimeOption(3, "设定其他时间…"),
            new TimeOption(4, "不设定截止时间"));

    @Override
    public final View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated without attaching; the caller adds the returned view.
        return layoutInflater.inflate(R.layout.fragment_post_homework, viewGroup, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // With no arguments nothing is validated, neither request is built and the activity is not
        // finished.
        if (arguments != null) {
            boolean isValid = false;
            // type defaults to -1, so a missing type matches neither branch, isValid stays false
            // and the activity is finished.
            mode = arguments.getInt("mode", 0);
            this.publishType = arguments.getInt("type", -1);

            if (publishType == PublishExerciseFragment.DEFAULT_TYPE) {
                // Both keys must be present; a missing questionCount is never silently read as 0.
                if (arguments.containsKey("keypoint_ids") && arguments.containsKey("questionCount")) {
                    if (individualRequest == null) {
                        individualRequest = new IndividualRequest();
                    }
                    individualRequest.setKeypointIds(arguments.getIntArray("keypoint_ids"));

                    if (individualRequest == null) {
                        individualRequest = new IndividualRequest();
                    }
                    individualRequest.setQuestionCount(arguments.getInt("questionCount", 0));

                    isValid = true;
                }
            } else if (publishType == 1) {
                if (arguments.containsKey("sheet")) {
                    try {
                        if (pickRequest == null) {
                            pickRequest = new PickRequest();
                        }

                        // Any exception while parsing the sheet is swallowed, leaving isValid
                        // false so the activity is finished.
                        Sheet sheet = JsonUtils.fromJson(arguments.getString("sheet"), Sheet.class);
                        pickRequest.setSheet(sheet);
                        isValid = true;
                    } catch (Exception e) {
                    }
                }
            }

            // finish does not stop this method; the enter event below is still logged.
            if (!isValid) {
                getActivity().finish();
            }
        }

        FrogLogger2.getInstance().logEvent("PublishExercise", "enter");
    }

    @Override
    public final void initViews() {
        // The default title is today's formatted date followed by 作业; publishTime 0 marks
        // immediate publishing.
        String prefix = String.format("%s作业",
                DateUtils.formatDate(new Date().getTime()));
        defaultTitle = prefix;
        publishTime = 0L;
        nameView.setText(prefix);
        // Puts the cursor after the generated text so typing appends to it.
        nameView.setSelection(prefix.length());
        nameView.requestFocus();

        publishTimeView.setText("立即发布");
        publishTimeSection.setOnClickListener(new SetPublishTimeClickListener(this));

        // Type 0 never sends a close time, so the close-time UI is hidden.
        if (publishType == PublishExerciseFragment.DEFAULT_TYPE) {
            publishTimeDivider.setVisibility(View.GONE);
            closeTimeSection.setVisibility(View.GONE);
            closeTimeDivider.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
        } else if (publishType == 1) {
            // The default close time is start plus 3 days: 3*24*3600*1000 = 259,200,000 ms, where
            // start is the server's current time because publishTime is still 0.
            long time = getPublishTimeOrNow();
            setCloseTime(time, 3 * 24 * 3600 * 1000L);
            updateDurationView(time);
        }
        // Set for both types; for type 0 the section is hidden, so it cannot be tapped.
        closeTimeSection.setOnClickListener(new EndTimeClickListener(this));

        // 班级布置默认选中
        int groupId = -1;
        // Any failure here, including absent arguments or a missing group, is swallowed and
        // groupId stays -1.
        try {
            Group defaultGroup = JsonUtils.fromJson(arguments.getString("group"), Group.class);
            groupId = defaultGroup.getId();
        } catch (Exception e) {
        }
        // One entry per stored group id, true only for the preselected id; GroupItemView.bind
        // needs an entry for every bound group, so the map is filled before any row is built.
        groupChecked = new HashMap<>();
        List<Group> groups = UniPrefStore.getInstance().getGroups();
        for (Group group : groups) {
            groupChecked.put(group.getId(), group.getId() == groupId ? true : false);
        }

        // Sorting after the map is filled leaves it unchanged. The last row gets no divider: with
        // 3 groups, rows 0 and 1 show one and row 2 does not.
        Collections.sort(groups, new GroupCreatedTimeComparator());
        for (int i = 0; i < groups.size(); i++) {
            GroupItemView groupItemView = new GroupItemView(getActivity());
            groupListView.addView(groupItemView);
            groupItemView.bind(groups.get(i), i != groups.size() - 1);
        }
        // Checks times and groups, validates the name and opens the confirm dialog. The request is
        // sent only when that dialog's button broadcast arrives.
        postView.setOnClickListener(new PostClickListener(this));
    }

    @Override
    public final BroadcastRegistry createBroadcastRegistry() {
        BroadcastRegistry registry = super.createBroadcastRegistry();
        // Both actions are filtered in onBroadcast by dialog class and activity before acting.
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        registry.addReceiver("DIALOG_CANCELED", this);
        return registry;
    }

    @Override
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            IntentRequest intentRequest = new IntentRequest(intent);
            if (intentRequest.matches(getActivity(), DateTimePickerDialog.class)) {
                int tag = intentRequest.getArgs().getInt(DateTimePickerDialog.TAG_KEY);
                // Tag 1 carries the publish time and tag 2 the close time.
                if (tag == 1) {
                    publishTime = intentRequest.getArgs().getLong(DateTimePickerDialog.TIME_KEY);
                    publishTimeView.setText(DateUtils.formatDateTime(publishTime));

                    long defaultTime = publishTime;
                    // The name is regenerated only while it still equals the last default, so a
                    // typed name survives; defaultTitle follows it so repeated picks keep working.
                    if (defaultTitle.equals(nameView.getText().toString().trim())) {
                        String prefix = String.format("%s作业",
                                DateUtils.formatDate(defaultTime));
                        defaultTitle = prefix;
                        nameView.setText(prefix);
                    }

                    long time = getPublishTimeOrNow();
                    updateDurationView(time);

                    // Whole days from now to the picked time, truncated toward zero: 36 hours
                    // ahead gives 86,400,000-ms units of 1.5, so 1; a time 10 hours in the past
                    // gives 0.
                    int reportDays = (int) ((publishTime - System.currentTimeMillis()) / (24 * 3600 * 1000));
                    FrogLogger2.getInstance().logData(new PostHomeworkTimeFrogData(reportDays, "/click", "PublishExercise", "setTime"));
                } else if (tag == 2) {
                    closeTime = intentRequest.getArgs().getLong(DateTimePickerDialog.TIME_KEY);
                    closeTimeView.setText(DateUtils.formatDateTime(closeTime));

                    // The close time is measured against the current publish time, or the server's
                    // now while none is set.
                    long time = getPublishTimeOrNow();
                    updateDurationView(time);
                }
            } else if (intentRequest.matches(getActivity(), PublishTimeConfirmDialog.class)) {
                TeacherInfo teacherInfo = UserSession.getInstance().getTeacherInfo();
                HomeworkScope homeworkScope = new HomeworkScope();
                homeworkScope.setPhaseId(teacherInfo.getPhase().getId());
                homeworkScope.setSubjectId(teacherInfo.getSubject().getId());
                UserSetting userSetting = UniMemStore.getInstance().userSetting;
                homeworkScope.setOutlineId(null == userSetting ? 0 : userSetting.getOutlineId());
                homeworkScope.setFilterId(null == userSetting ? 0 : userSetting.getFilterId());

                if (publishType == PublishExerciseFragment.DEFAULT_TYPE) {
                    // Group ids are whichever groupChecked entries are true; title was already set
                    // by checkNameAndConfirm before the confirm dialog opened.
                    individualRequest.setGroupIds(CommonUtils3.toIntList(getGroupIds()));
                    individualRequest.setTitle(title);
                    individualRequest.setPublishTime(publishTime);
                    individualRequest.setMode(mode);
                    individualRequest.setHomeworkScope(homeworkScope);
                    new HomeworkSubmitTask(individualRequest, submitCallback).execute(requireYtkActivity());
                } else if (publishType == 1) {
                    pickRequest.setGroupIds(CommonUtils3.toIntList(getGroupIds()));
                    pickRequest.setTitle(title);
                    pickRequest.setPublishTime(publishTime);
                    // closeTime 0 is sent as is for no close time; the mode is always 3 here,
                    // whatever the mode argument was.
                    pickRequest.setClosedTime(closeTime);
                    pickRequest.setMode(3);
                    pickRequest.setHomeworkScope(homeworkScope);
                    new CreatePickedHomeworkApi(pickRequest, submitCallback).execute(requireYtkActivity());
                }

                FrogLogger2.getInstance().logClick("PublishExercise", "publish");
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            // The dialog class name and the activity hash are compared directly, with 0 as the
            // hash default when the extra is absent.
            boolean isFromTimePicker = DateTimePickerDialog.class.getName().equals(intent.getStringExtra("DIALOG_CLASS"))
                    && getActivity().hashCode() == intent.getIntExtra("broadcast_handler_hash", 0);
            if (isFromTimePicker) {
                Bundle args = intent.getBundleExtra("args");
                int tag = args.getInt(DateTimePickerDialog.TAG_KEY);
                // Cancelling the close-time picker (tag 2) reopens the close-time option picker,
                // with optionCallback as its listener.
                if (tag == 2) {
                    requireYtkActivity().dialogManager
                            .showDialog(PickerDialog.class, null)
                            .setListener(optionCallback);
                }
            }
        }

        // super still receives every broadcast, including the ones handled above.
        super.onBroadcast(intent);
    }

    public final int[] getGroupIds() {
        // Returns the ids whose value is true, in HashMap iteration order rather than the display
        // order; the array is empty when nothing is checked.
        ArrayList<Integer> list = new ArrayList<>();
        Set<Map.Entry<Integer, Boolean>> entrySet = groupChecked.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entrySet) {
            if (entry.getValue()) {
                list.add(entry.getKey());
            }
        }
        return CommonUtils3.toIntArray(list);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        FrogLogger2.getInstance().logClick("PublishExercise", "back");
    }

    /**
     * 未设定发布时间时取当前时间
     */
    public final long getPublishTimeOrNow() {
        // 0 means not set, so the server clock's current time is used; both the duration text and
        // the default close time start from this value.
        return publishTime == 0 ? ServerTimeHelper.getInstance().getCurrentTime() : publishTime;
    }

    /**
     * @param postTime  毫秒 发布时间、作业开始时间
     * @param keepTime  毫秒 作业持续时间
     */
    public final void setCloseTime(long postTime, long keepTime) {
        // For example, postTime 1,000,000 and keepTime 259,200,000 give closeTime 260,200,000.
        closeTime = postTime + keepTime;
        closeTimeView.setText(DateUtils.formatDateTime(closeTime));
    }

    public final void updateDurationView(long startTime) {
        // 1.作业发布类型是否为集合 2.判断作业截止时间是否合理
        if (publishType == PublishExerciseFragment.DEFAULT_TYPE) {
            return;
        }
        // closeTime 0 hides the duration and shows 不设定 with posting enabled; a time at or before
        // startTime disables posting and shows the error text; anything later enables posting and
        // shows the formatted difference.
        if (closeTime == 0) {
            closeTimeDivider.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
            closeTimeView.setText("不设定");
            postView.setEnabled(true);
        } else {

            closeTimeDivider.setVisibility(View.VISIBLE);
            durationView.setVisibility(View.VISIBLE);
            if (closeTime <= startTime) {
                postView.setEnabled(false);
                durationView.setTextColor(getResources().getColor(R.color.text_016));
                durationView.setText("有效时间：设定有误");
            } else {
                postView.setEnabled(true);
                durationView.setTextColor(getResources().getColor(R.color.text_003));
                durationView.setText(StringUtils.newBuilder("有效时间：").
                        append(TimeFormatUtils.formatDateDiff(startTime, closeTime)).
                        toString());
            }
        }
    }

    /**
     * The close-time option dialog's listener; EndTimeOptionClickListener applies the picked option.
     */
    public PickerDialog.PickerListener<TimeOption> optionCallback = new OptionCallback(this);

    /**
     * Serves both submit paths: on success it opens the success page for the type with CLEAR_TOP,
     * and on error it shows a toast chosen by exception type.
     */
    public TaskResult<Homework> submitCallback = new PublishSubmitCallback(this) {
        @Override
        public void onPublished(Homework homework) {
            FrogLogger2.getInstance().logSuccess("PublishExercise", "publish");
            TeacherInfo teacherInfo = UserSession.getInstance().getTeacherInfo();
            // homeworkScope数据下面的统计界面要用
            homework.setHomeworkScope(new HomeworkScope(teacherInfo.getPhase().getId(), teacherInfo.getSubject().getId(), 0, 0));
            CalendarEvent event = new CalendarEvent();
            if (publishType == 0) {
                // Both types register observer 1 with publishTime; type 1 also registers observer
                // 3 with closeTime.
                event.registerEventObserver(1, publishTime);
                Intent intent = PostHomeworkSuccessActivity.createIntent(getActivity(), homework, "");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            } else if (publishType == 1) {
                event.registerEventObserver(1, publishTime);
                event.registerEventObserver(3, closeTime);
                // A closeTime of 0 is passed as none; otherwise the formatted span from publish to
                // close is passed.
                Intent intent = PickPostSuccessActivity.createIntent(getActivity(), homework, closeTime == 0 ? "none" : DateUtils.formatEndTime(publishTime, closeTime));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onTaskError(ApiException e) {
            FrogLogger2.getInstance().logFailure("PublishExercise", "publish");
            // Order matters: no network is checked first, then anything that is not an HTTP status
            // error or has status 500 or above gets the busy toast. A 403 reaches the
            // server-message branch and a 502 does not.
            if (e instanceof NoNetworkException) {
                CommonUtils4.showToastText("网络不给力! 作业还没布置, 再试试吧");
            } else if (!(e instanceof HttpStatusException) || ((HttpStatusException) e).getStatusCode() >= 500) {
                CommonUtils4.showToastText("服务器正忙! 作业还没布置, 再试试吧");
            } else {
                // The server's reason (its error body's "message"), as the first commit's request
                // result gave it; the status text when the body has none.
                String message = e.getMessage();
                try {
                    JsonObject body = JsonUtils.parseJsonObject(((HttpStatusException) e).getResponseString());
                    if (body != null && body.has("message") && CommonUtils4.isNotBlank(body.get("message").getAsString())) {
                        message = body.get("message").getAsString();
                    }
                } catch (Exception parseError) {
                    // On a parse failure the error is logged and the exception's own message is
                    // kept.
                    LogUtils.logException("PublishExercise", parseError);
                }
                CommonUtils4.showStyledToast(message, false);
            }
        }
    };

    /**
     * Opened by checkNameAndConfirm with future_post and date; its button click is what
     * onBroadcast turns into the actual submit.
     */
    public static class PublishTimeConfirmDialog extends AlertDialogFragment {
        public boolean futurePost;
        public String dateText;

        @Override
        public final void onBindDialog(Dialog dialog) {
            if (arguments != null) {
                futurePost = arguments.getBoolean("future_post", false);
                if (futurePost) {
                    dateText = arguments.getString("date", "");
                }
            }
            super.onBindDialog(dialog);
        }

        @Override
        public final String getDesc() {
            // With future_post the text reads 作业将于<date>发布给学生, otherwise 作业将立即发布给学生.
            return String.format("作业将%s发布给学生",
                    futurePost ? StringUtils.newBuilder("于").append(dateText).toString() : "立即");
        }

        @Override
        public final String getTitle() {
            return futurePost ? "确认发布" : "立即发布";
        }
    }

    /**
     * 用于截止时间弹窗
     */
    public static final class TimeOption {

        /**
         * Identifies the chosen preset; label is what toString shows.
         */
        public int value;

        public String label;

        public TimeOption(int value, String label) {
            this.value = value;
            this.label = label;
        }

        @Override
        public final String toString() {
            return label;
        }

    }

    /**
     * Two gates in order: a length check, then a sensitive-word check only if the length passed.
     * Failing either shows a single toast and opens no dialog; passing both opens the confirm
     * dialog.
     */
    public static void checkNameAndConfirm(PublishExerciseFragment f) {
        f.title = f.nameView.getText().toString().trim();

        boolean isNameValidate = false;
        // A blank result means the length is valid; any other text is the error to show.
        String tipMsg = InputValidator.getLengthError(f.getActivity(), f.title, StringRes2.tip_homework_name_length_invalid);
        if (CommonUtils4.isNotBlank(tipMsg)) {
            CommonUtils4.showStyledToast(tipMsg, false);

            isNameValidate = false;
        } else {
            isNameValidate = true;
        }

        boolean noSensitiveWord = false;
        if (isNameValidate) {
            noSensitiveWord = !SensitiveWordFilter.getInstance().containsSensitiveWord(f.title);
            if (!noSensitiveWord) {
                CommonUtils4.showToastText("作业名称不可包含敏感信息");
            }
        }

        if (noSensitiveWord) {
            // future_post is true only when a publish time was picked; an immediate post sends an
            // empty date.
            boolean futurePost = f.publishTime != 0;
            String date = futurePost ? DateUtils.formatDateTime(f.publishTime) : "";
            Bundle args = new Bundle();

            args.putBoolean("future_post", futurePost);
            args.putString("date", date);
            f.requireYtkActivity().dialogManager.showDialog(PublishTimeConfirmDialog.class, args);
        }
    }

    /**
     * An inner class, so each row reads and writes the fragment's groupChecked directly.
     */
    public final class GroupItemView extends FbLinearLayout {

        @ViewId(R.id.container)
        private View container;
        @ViewId(R.id.switcher)
        private CheckedTextView switcher;
        @ViewId(R.id.group_name)
        private TextView groupName;

        @ViewId(com.vallenix.android.teacher.R.id.divider)
        private View divider;

        public GroupItemView(Context context) {
            super(context);
        }

        @Override
        public final void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
            setOrientation(LinearLayout.HORIZONTAL);
            layoutInflater.inflate(R.layout.adapter_post_other_group, this);
            // Runs after inflate, so the views named by the @ViewId fields exist in this row's
            // layout.
            AppHelper.injectView(this, this);
        }

        public final void bind(Group group, final boolean showDivider) {
            groupName.setText(group.getName());
            final int groupId = group.getId();
            // Unboxing throws if groupChecked has no entry for this id; initViews fills the map
            // before binding any row.
            boolean groupCheck = (Boolean) groupChecked.get(groupId);
            switcher.setChecked(groupCheck);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map is updated from the switcher's new state on every tap, so
                    // getGroupIds sees the latest choice.
                    switcher.setChecked(!switcher.isChecked());
                    groupChecked.put(groupId, switcher.isChecked());
                }
            });
            divider.setVisibility(showDivider ? VISIBLE : GONE);
        }
    }

}
