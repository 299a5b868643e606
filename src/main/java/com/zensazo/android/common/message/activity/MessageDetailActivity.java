package com.zensazo.android.common.message.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.message.api.MessageApi;
import com.zensazo.android.common.message.data.CommonMessage;
import com.zensazo.android.common.message.data.MessageDetail;
import com.zensazo.android.common.message.data.UserMessage;
import com.zensazo.android.common.message.frog.MessageFrogData;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.ubb.view.UbbView;

import unnamed.BaseTipDialog;
import unnamed.ColorIds;
import unnamed.DetailLoadingDialog;
import unnamed.DrawableIds;
import unnamed.JsonUtils;
import unnamed.LayoutIds;
import unnamed.LogUtils;
import unnamed.MessageDetailCallback;
import unnamed.MessageLogger;
import unnamed.MessageNotifier;
import unnamed.MessageUpdateIntent;
import unnamed.StringUtils;
import unnamed.ThemeManager;
import unnamed.TimeUtils;
import unnamed.ViewId;

public class MessageDetailActivity extends MessageBaseActivity {

    @ViewId(resName = "title_bar")
    private BackBar titleBar;
    @ViewId(resName = "text_title")
    TextView titleText;
    @ViewId(resName = "text_date")
    TextView dateText;
    @ViewId(resName = "divider")
    View divider;
    @ViewId(resName = "ubb_content")
    UbbView contentView;

    UserMessage message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // user_message holds a full UserMessage as JSON. common_message holds a CommonMessage, of
        // which only the id and title are kept, stamped with the current time.
        if (getIntent().hasExtra("user_message")) {
            String message = getIntent().getStringExtra("user_message");
            try {
                this.message = JsonUtils.fromJson(
                        message, UserMessage.class);
            } catch (Exception e) {
                LogUtils.error(this, "", e);
                finish();
            }
        } else if (getIntent().hasExtra("common_message")) {
            String message = getIntent().getStringExtra("common_message");
            // Only the common_message entry swaps the left bar icon for the close drawable.
            titleBar.setLeftDrawableId(DrawableIds.ytknavibar_selector_close);
            try {
                CommonMessage m =
                        JsonUtils.fromJson(
                                message, CommonMessage.class);
                this.message = new UserMessage();
                this.message.setId(m.getId());
                this.message.setTitle(m.getTitle());
                this.message.setTimestamp(System.currentTimeMillis());
                // Reached only when the CommonMessage parsed. The unread flag is cleared on
                // opening it.
                MessageNotifier.setHasUnread(false);
            } catch (Exception e) {
                LogUtils.error(this, "", e);
                finish();
            }
        }
        if (message == null) {
            finish();
            return;
        }
        // The divider stays hidden until the detail call finishes, when onFinish shows it along
        // with the local title and date.
        divider.setVisibility(View.GONE);
        final int messageId = message.getId();
        MessageApi
                .buildGetMessageDetailCall(messageId)
                .call(getActivity(), new MessageDetailCallback(messageId) {
                    @Override
                    public void onSuccess(@Nullable MessageDetail messageDetail) {
                        super.onSuccess(messageDetail);
                        if (messageDetail != null) {
                            titleText.setText(messageDetail.getTitle());
                            dateText.setText(TimeUtils.formatTime(messageDetail.getTimestamp()));
                            contentView.render(messageDetail.getContent());
                            // Status 0 marks the message read. Another status is reset and
                            // broadcast, so a listening list screen can replace its copy with the
                            // same id.
                            if (message.getStatus() != 0) {
                                message.setStatus(0);
                                contextDelegate.sendBroadcast(new MessageUpdateIntent(message));
                            }
                        }
                    }

                    @Override
                    public Class<? extends BaseTipDialog> getLoadingDialogClass() {
                        return DetailLoadingDialog.class;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        titleText.setText(message.getTitle());
                        dateText.setText(TimeUtils.formatTime(message.getTimestamp()));
                        divider.setVisibility(View.VISIBLE);
                    }
                });
        // The entry event carries the message id, which is why logActivityEnter is emptied in this
        // class.
        MessageLogger.getInstance();
        int logMessageId = message.getId();
        if (StringUtils.isNotBlank("Message") && StringUtils.isNotBlank("enter")) {
            new MessageFrogData(logMessageId, "/event", "Message", "enter").log();
        }
    }

    @Override
    protected void logActivityEnter() {
        // the entry is logged with the message id in onCreate instead
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.message_activity_detail;
    }

    @NonNull
    @Override
    protected String getPageName() {
        return "Message";
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        ThemeManager.getInstance().applyTextColor(titleText, ColorIds.message_text_001);
        ThemeManager.getInstance().applyTextColor(dateText, ColorIds.message_text_002);
        ThemeManager.getInstance().applyBackground(divider, ColorIds.message_bg_004);
    }
}
