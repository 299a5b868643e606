/*
 * Shows the comment thread of one feedback order and lets the user add to it. The order id arrives
 * in the "feedback_id" extra, which FeedbackListActivity sets. onCreate binds the adapter and the
 * submit button, and each onResume clears the feedback badge and reloads the order, so the thread
 * is refreshed after returning from the submit screen. The static column helpers lay out four
 * equal columns across the screen.
 */
package com.vallenix.android.t.feedback.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.zensazo.android.common.feedback.data.Order;
import com.vallenix.android.t.feedback.data.UserFeedbackComment;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadgeManager;
import unnamed.DisplayConfig;
import unnamed.FeedbackCommentAdapter;
import unnamed.FeedbackNavigator;
import unnamed.GetFeedbackOrderApi;
import unnamed.ThemeManager;
import unnamed.ViewId;

public class FeedbackDetailActivity extends BaseActivity {
    /**
     * Read once when the class loads, so later changes to DisplayConfig.spacing are not picked up.
     */
    private static final int margin = DisplayConfig.spacing;
    FeedbackCommentAdapter adapter;
    List<UserFeedbackComment> comments;
    long feedbackId;
    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.btn_feedback_submit)
    private Button submitButton;

    // Width of one of four columns with a margin around and between them
    public static int getColumnWidth() {
        // Integer division drops the remainder: with a 1082 pixel screen and a margin of 20, (1082
        // - 100) / 4 gives 245.
        return (DisplayConfig.screenWidth - (margin * 5)) / 4;
    }

    public static int getMargin() {
        return margin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the intent carries no extras, while a missing key instead yields 0.
        this.feedbackId = getIntent().getExtras().getLong("feedback_id");
        this.adapter = new FeedbackCommentAdapter(this, this);
        this.listView.setAdapter(this.adapter);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Passes true with this order's id, where the list screen passes false and 0.
                FeedbackNavigator.toFeedbackSubmit(FeedbackDetailActivity.this, true, FeedbackDetailActivity.this.feedbackId);
            }
        });
        this.comments = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BadgeManager.clearBadge("feedback");
        new GetFeedbackOrderApi(this.feedbackId) {
            @Override
            protected final void onSuccess(Object obj) {
                Order result = (Order) obj;
                super.onSuccess(result);
                // The fetched list replaces the previous one rather than being appended to it.
                FeedbackDetailActivity.this.comments = result.getComments();
                FeedbackDetailActivity.this.adapter.setItems(FeedbackDetailActivity.this.comments);
                FeedbackDetailActivity.this.adapter.notifyDataSetChanged();
            }
        }.call(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.profile_activity_feedback_detail;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemeManager.getInstance().setBackground((View) this.submitButton, R.drawable.selector_bg_btn);
        ThemeManager.getInstance().setTextColor(this.submitButton, R.color.text_btn);
        ThemeManager.getInstance().setDivider(this.listView, R.color.divider_list);
        ThemeManager.getInstance().setSelector(this.listView);
    }
}
