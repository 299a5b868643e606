/*
 * Lets the user set or clear the remark name shown for one student. The student arrives as JSON in
 * the "student" extra, and onCreate shows the nickname and prefills any existing remark. The title
 * bar's right button compares the trimmed input with the stored remark, closes when nothing
 * changed, validates non-blank input and sends the rest through PutRemarkNameApi. On success it
 * returns the new name as the activity result, updates the student and broadcasts it as
 * "update.member.remark" before closing.
 */
package com.vallenix.android.t.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.RemarkName;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TextBackBar;

import unnamed.AppHelper;
import unnamed.CancellableTask;
import unnamed.CommonUtils4;
import unnamed.InputValidator;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.PutRemarkNameApi;
import unnamed.StringUtils;
import unnamed.ViewId;

public class EditRemarkNameActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    private TextBackBar titleBar;
    @ViewId(R.id.text_nickname)
    private TextView textNickName;
    @ViewId(R.id.edit_remarkname)
    private EditText editRemarkName;
    /**
     * Parsed once in onCreate; its remark is replaced only after a successful save.
     */
    public Student student;

    public TextBackBar.TextBackBarDelegateAdapter remarkBarDelegate = new TextBackBar.TextBackBarDelegateAdapter() {
        @Override
        public void onRightClick(CheckedTextView checkedTextView) {
            final String remark = getRemarkNameEdit(EditRemarkNameActivity.this).getText().toString().trim();
            // No remark before and none typed, so there is nothing to save.
            if (student.getRemark() == null && CommonUtils4.isBlank(remark)) {
                finish();
                return;
            }
            // Same text as the stored remark, so there is nothing to save.
            if (student.getRemark() != null && remark.equals(student.getRemark().getRemark())) {
                finish();
                return;
            }

            // Blank input skips validation and is still sent, which clears the remark. For
            // example, with a stored remark "Amy" and an emptied field, remark is "" and goes to
            // the server as is.
            if (CommonUtils4.isNotBlank(remark)) {
                if (!InputValidator.validateName(EditRemarkNameActivity.this, remark)) {
                    return;
                }
                // Forbidden words stop the save with a toast and keep the screen open.
                if (AppHelper.getInstance().containsForbiddenWord(remark)) {
                    CommonUtils4.showToastResStyled(R.string.tip_nick_forbidden, false);
                        return;
                }
            }

            CancellableTask putRemarkNameApi = new PutRemarkNameApi(student.getStudentId(), new RemarkName(remark)) {
                @Override
                public void onSuccess(Void data) {
                    CommonUtils4.showToastText("修改成功");
                    // The caller receives the new name under "name" with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("name", remark);
                    EditRemarkNameActivity.this.setResult(RESULT_OK, intent);
                    Bundle bundle = new Bundle();
                    // The student is updated before it is serialised, so the broadcast bundle
                    // carries the new remark.
                    student.setRemark(new RemarkName(remark));
                    bundle.putString("student", JsonUtils.toJson(student));
                    EditRemarkNameActivity.this.pageDelegate.sendBroadcast("update.member.remark", bundle);
                    EditRemarkNameActivity.this.finish();
                }

                @Override
                public void onError(ApiException e) {
                    // On failure the screen stays open with the typed text.
                    LogUtils.logException(EditRemarkNameActivity.this, e);
                    CommonUtils4.showStyledText("修改失败", false);
                }
            };
            putRemarkNameApi.execute(EditRemarkNameActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unparseable student JSON closes the screen at once, before any view is set up.
        try {
            student = JsonUtils.fromJson(getIntent().getStringExtra("student"), Student.class);
        } catch (Exception e) {
            finish();
            return;
        }
        titleBar.setDelegate(remarkBarDelegate);
        // A fixed label prefix followed by the student's nickname.
        textNickName.setText(StringUtils.createBuilder("学生群名片：").append(student.getNickname()).toString());
        editRemarkName.setBackgroundResource(0);
        // Prefills only a non-empty stored remark and places the cursor after it.
        if (student.getRemark() != null && !CommonUtils4.isEmpty(student.getRemark().getRemark())) {
            editRemarkName.setText(student.getRemark().getRemark());
            editRemarkName.setSelection(student.getRemark().getRemark().length());
        }
    }

    /**
     * Static accessor that the title bar delegate above uses to read the private editor.
     */
    public static EditText getRemarkNameEdit(EditRemarkNameActivity activity) {
        return activity.editRemarkName;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_remark_name;
    }

}
