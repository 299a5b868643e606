/*
 * Shows a single message. onCreate builds a UserMessage from a JSON intent extra, which is either
 * a full "user_message" or a "common_message" reduced to id and title with the current time, and
 * it finishes the screen if no message results. The title and date are shown at once.
 * GetMessageDetailApi then fetches the message by id and, on success, replaces the title, date and
 * body. The same success marks the message read by setting status 0 and broadcasts an
 * UpdateMessageEvent when the status was not already 0. The page entry is logged with the message
 * id after the request is started.
 */
package com.vallenix.android.t.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.zensazo.android.common.navibar.BackBar;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.frog.MessageFrogData;
import com.vallenix.android.t.data.setting.CommonMessage;
import com.vallenix.android.t.data.setting.MessageDetail;
import com.vallenix.android.t.data.setting.UserMessage;
import com.vallenix.android.t.ui.question.UniUbbView;
import com.vallenix.android.teacher.R;

import unnamed.BaseTipDialog;
import unnamed.FrogLogger2;
import unnamed.GetMessageDetailApi;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.TimeFormatter;
import unnamed.UpdateMessageEvent;
import unnamed.ViewId;

public class MessageDetailActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    @ViewId(R.id.text_mail_title)
    TextView mailTitleText;

    @ViewId(R.id.text_date)
    TextView dateText;

    @ViewId(R.id.divider)
    private View divider;

    @ViewId(R.id.ubb_content)
    UniUbbView contentView;

    /**
     * Shared with the detail callback, which reads and changes its status; if it is still null
     * after parsing, the screen finishes.
     */
    UserMessage userMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("user_message")) {
            String  userMessageStr = getIntent().getStringExtra("user_message");
            try {
                userMessage = JsonUtils.fromJson(userMessageStr, UserMessage.class);
            } catch (Exception e) {
                // finish() does not leave onCreate; the null check below is what stops the rest
                // from running.
                LogUtils.error(this, "", e);
                finish();
            }
        } else if (getIntent().hasExtra("common_message")) {
            String  commonMessageStr = getIntent().getStringExtra("common_message");
            // Messages opened from this extra get a close icon on the left of the bar; it is set
            // before parsing, so it applies even when parsing fails.
            titleBar.setLeftDrawableId(R.drawable.selector_bar_item_close);
            try {
                CommonMessage commonMessage = JsonUtils.fromJson(commonMessageStr, CommonMessage.class);
                userMessage = new UserMessage();
                userMessage.setId(commonMessage.getId());
                userMessage.setTitle(commonMessage.getTitle());
                // Only the id and title are copied, so until the detail arrives the shown date is
                // the moment the screen opened.
                userMessage.setTimestamp(System.currentTimeMillis());
            } catch (Exception e) {
                LogUtils.error(this, "", e);
                finish();
            }
        }

        // Also reached when the intent carries neither extra.
        if (userMessage == null) {
            finish();
            return;
        }
        UserMessage m = userMessage;
        mailTitleText.setText(m.getTitle());
        dateText.setText(TimeFormatter.format(m.getTimestamp()));

        int id = userMessage.getId();
        // The request shows a BaseTipDialog while loading, and its callback writes into this
        // activity's views.
        new GetMessageDetailApi(id) {
            @Override
            protected final void onSuccess(Object rsp) {
                MessageDetail messageDetail = (MessageDetail) rsp;
                // A null detail leaves the values that were shown from the intent.
                if (messageDetail != null) {
                    MessageDetailActivity.this.mailTitleText.setText(messageDetail.getTitle());
                    MessageDetailActivity.this.dateText.setText(TimeFormatter.format(messageDetail.getTimestamp()));
                    MessageDetailActivity.this.contentView.setUbbAndRefresh(messageDetail.getContent());
                    // Any non-zero status counts as unread here, so the broadcast is sent only
                    // when the status actually flips to 0.
                    if (userMessage.getStatus() != 0) {
                        userMessage.setStatus(0);
                        MessageDetailActivity.this.contextDelegate.sendBroadcast(new UpdateMessageEvent(userMessage));
                    }
                }
            }

            @Override
            protected final Class<? extends BaseTipDialog> getLoadingDialogClass() {
                return BaseTipDialog.class;
            }
        }.call(this);

        // Enter is logged here with the message id, which is why logPageEnter is empty.
        FrogLogger2.getInstance().logData(new MessageFrogData(userMessage.getId(), "Message", "enter"));
    }

    @Override
    public final void logPageEnter() {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected final String getFrogPage() {
        // Same page name that the entry log in onCreate uses.
        return "Message";
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyTextColor(mailTitleText, R.color.profile_section_item_text_label);
        ThemePlugin.getInstance().applyTextColor(dateText, R.color.profile_message_time_text);
        ThemePlugin.getInstance().applyAltBackground(divider, R.color.divider_list);
    }
}
