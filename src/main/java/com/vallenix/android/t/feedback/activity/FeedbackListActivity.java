/*
 * Lists the user's feedback topics and leads either to one topic's detail or to a new submission.
 * Each onResume clears the feedback badge and refetches the topics, so the list reflects
 * submissions made on other screens. The result replaces the adapter's items, and onFinish then
 * shows or hides an empty-state tip in the container. Tapping a row opens FeedbackDetailActivity
 * with that topic's order id under "feedback_id", the key the detail screen reads.
 */
package com.vallenix.android.t.feedback.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.feedback.data.UserFeedbackTopic;
import com.vallenix.android.teacher.R;

import java.util.List;

import unnamed.BadgeManager;
import unnamed.EmptyTipHelper;
import unnamed.FeedbackNavigator;
import unnamed.FeedbackTopicAdapter;
import unnamed.ListFeedbackTopicsApi;
import unnamed.ThemeManager;
import unnamed.ViewId;

public class FeedbackListActivity extends BaseActivity {
    FeedbackTopicAdapter adapter;
    @ViewId(R.id.feedback_container)
    ViewGroup container;
    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.btn_feedback_submit)
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = new FeedbackTopicAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast requires every adapter item to be a UserFeedbackTopic.
                UserFeedbackTopic topic = (UserFeedbackTopic) adapterView.getItemAtPosition(i);
                Activity activity = FeedbackListActivity.this;
                long orderId = topic.getOrderId();
                Intent intent = new Intent(activity, FeedbackDetailActivity.class);
                intent.putExtra("feedback_id", orderId);
                activity.startActivity(intent);
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FeedbackNavigator.toFeedbackSubmit(FeedbackListActivity.this, false, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BadgeManager.clearBadge("feedback");
        new ListFeedbackTopicsApi() {
            @Override
            protected final void onSuccess(Object obj) {
                List<UserFeedbackTopic> orders = (List) obj;
                super.onSuccess(orders);
                // Each fetch replaces the adapter's items rather than adding to them.
                FeedbackListActivity.this.adapter.setItems(orders);
                FeedbackListActivity.this.adapter.notifyDataSetChanged();
            }

            @Override
            protected final void onFinish() {
                // The badge is cleared again when the request ends, after already being cleared
                // before it started in onResume.
                BadgeManager.clearBadge("feedback");
                super.onFinish();
                // The tip depends on the adapter's count after this request: a fetch returning no
                // topics shows it, and one returning three hides it.
                if (FeedbackListActivity.this.adapter.getItemCount() == 0) {
                    EmptyTipHelper.show(FeedbackListActivity.this.container, FeedbackListActivity.this.getString(R.string.tip_feedback_list_empty));
                } else {
                    EmptyTipHelper.hide(FeedbackListActivity.this.container);
                }
            }
        }.call(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.profile_activity_feedback_list;
    }

    @Override
    public final void applyTheme() {
        // Restyles the submit button and the list's divider and selector through ThemeManager
        // after the base theme is applied.
        super.applyTheme();
        ThemeManager.getInstance().setBackground((View) this.submitButton, R.drawable.selector_bg_btn);
        ThemeManager.getInstance().setTextColor(this.submitButton, R.color.text_btn);
        ThemeManager.getInstance().setDivider(this.listView, R.color.divider_list);
        ThemeManager.getInstance().setSelector(this.listView);
    }
}
