/*
 * Lists the user's feedback topics and offers a button to submit new feedback. onCreate wires a
 * TopicAdapter, an item-click listener and the button delegate. Every onResume requests the topic
 * list through FeedbackApi and passes it to a FeedbackListCallback. updateEmptyView switches the
 * container between the list and an empty-state tip based on the adapter's item count.
 * TopicAdapter marks topics that have news and shows each one's description and update time.
 */
package com.zensazo.android.common.feedback.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.feedback.api.FeedbackApi;
import com.zensazo.android.common.feedback.data.UserFeedbackTopic;
import com.zensazo.android.common.ui.button.BottomSingleButton;
import com.zensazo.android.common.ui.tip.EmptyView;

import unnamed.AppHelper;
import unnamed.AppRuntime;
import unnamed.ColorRes4;
import unnamed.DateFormatter;
import unnamed.FeedbackListButtonListener;
import unnamed.FeedbackListItemClickListener;
import unnamed.BaseListAdapter;
import unnamed.LayoutIds;
import unnamed.ListDividerThemePlugin;
import unnamed.ListFooterHelper;
import unnamed.LogUtils;
import unnamed.StringResources;
import unnamed.ViewId;
import unnamed.ViewHolder;
import unnamed.ViewIds6;

public class FeedbackListActivity extends YtkActivity {

    public TopicAdapter adapter;

    public static final int defaultPosition = 0;

    @ViewId(resName = "feedback_container")
    private ViewGroup feedbackContainer;

    @ViewId(resName = "list_view")
    private ListView listView;

    @ViewId(resName = "btn_feedback_submit")
    private BottomSingleButton btnSubmit;


    /**
     * Reapplies the themed list divider and item selector to listView.
     */
    @Override
    public final void onSent() {
        super.onSent();
        ListDividerThemePlugin.getInstance2().applyListDivider(listView, ColorRes4.feedback_bg_001);
        ListDividerThemePlugin.getInstance2().setSelector(listView, R.drawable.ytkui_selector_bg_list_item);
    }

    /**
     * The item-click listener and button delegate both receive this activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = new TopicAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FeedbackListItemClickListener(this));
        btnSubmit.setButtonText(getResources().getString(StringResources.feedback_btn_submit));
        btnSubmit.setDelegate(new FeedbackListButtonListener(this));
    }

    /**
     * The view with ListFooterHelper.EMPTY_VIEW_RES is looked up before anything is created, so
     * repeated calls reuse one EmptyView instead of stacking several. When the list is empty, an
     * existing view is brought to the front and shown; otherwise a new full-size one is added, and
     * the tip text is set either way. When the list has items, the view is removed outright, so
     * the next empty state builds it again.
     */
    public static void updateEmptyView(FeedbackListActivity activity) {
        if (activity.adapter.getItemCount() == 0) {
            ViewGroup viewGroup = activity.feedbackContainer;
            String message = activity.getString(StringResources.feedback_tip_list_empty);
            int emptyViewResId = ListFooterHelper.EMPTY_VIEW_RES;
            EmptyView emptyView = (EmptyView)viewGroup.findViewById(emptyViewResId);
            if (emptyView != null) {
                viewGroup.bringChildToFront(emptyView);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView = new EmptyView(viewGroup.getContext());
                emptyView.setId(emptyViewResId);
                viewGroup.addView(emptyView, new android.view.ViewGroup.LayoutParams(-1, -1));
            }
            emptyView.setTipText(message);
        }
        else {
            ViewGroup viewGroup = activity.feedbackContainer;
            int emptyViewResId = ListFooterHelper.EMPTY_VIEW_RES;
            View emptyView = viewGroup.findViewById(emptyViewResId);
            if(emptyView != null) {
                viewGroup.removeView(emptyView);
            }
        }
    }

    /**
     * Refetches on every resume, so the list reflects topics added or read elsewhere.
     */
    @Override
    public final void onResume() {
        super.onResume();
        LogUtils.buildLogTag("feedback");
        FeedbackListCallback baseUICallback = new FeedbackListCallback(this);
        FeedbackApi.buildListFeedbackCall().enqueue(this, baseUICallback);
    }

    @Override
    public final int getLayoutResId() {
        return LayoutIds.feedback_activity_list;
    }

    /**
     * Always returns bg_primary whatever the runtime config holds.
     */
    @Override
    public final int getBackgroundResId() {
        AppRuntime.getInstance().getConfig();
        return R.color.bg_primary;
    }


    /**
     * createView tags each inflated row with a TopicViewHolder, which bindView reads back.
     */
    public static final class TopicAdapter extends BaseListAdapter<UserFeedbackTopic> {

        @Override
        public final int getLayoutId() {
            return ViewIds6.adapter_feedback;
        }

        @Override
        public final View createView(LayoutInflater inflater, ViewGroup parent) {
            View convertView = inflater.inflate(LayoutIds.feedback_adapter_list, parent, false);
            TopicViewHolder viewHolder = new TopicViewHolder();
            AppHelper.injectView(viewHolder, convertView);
            convertView.setTag(viewHolder);
            return convertView;
        }

        public TopicAdapter(Context context) {
            super(context);
        }



        @Override
        public final void bindView(int position, View convertView) {
            TopicViewHolder viewHolder = (TopicViewHolder) convertView.getTag();
            UserFeedbackTopic topic = (UserFeedbackTopic) getItem(position);
            // INVISIBLE rather than GONE keeps the icon's and hint's space, so rows with and
            // without news stay aligned.
            if(topic.isHasNew()) {
                viewHolder.unreadIcon.setVisibility(View.VISIBLE);
                viewHolder.hasNewText.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.unreadIcon.setVisibility(View.INVISIBLE);
                viewHolder.hasNewText.setVisibility(View.INVISIBLE);
            }

            viewHolder.feedbackTitle.setText(topic.getDescription());
            viewHolder.feedbackTime.setText(DateFormatter.formatDateTime(topic.getUpdatedTime()));
            // The icon and colors are reset on every bind, so recycled rows follow the current
            // theme.
            ListDividerThemePlugin.getInstance2().setImageResource(viewHolder.unreadIcon, R.drawable.feedback_icon_unread);
            ListDividerThemePlugin.getInstance2().setTextColor(viewHolder.feedbackTitle, ColorRes4.feedback_text_002);
            ListDividerThemePlugin.getInstance2().setTextColor(viewHolder.hasNewText, ColorRes4.feedback_text_003);
            ListDividerThemePlugin.getInstance2().setTextColor(viewHolder.feedbackTime, ColorRes4.feedback_text_003);
        }

        /**
         * Fields are filled by resource name through AppHelper.injectView in createView.
         */
        public static final class TopicViewHolder implements ViewHolder {
            @ViewId(resName = "feedback_unread")
            private ImageView unreadIcon;

            @ViewId(resName = "has_new_text_hint")
            private TextView hasNewText;

            @ViewId(resName = "feedback_title")
            private TextView feedbackTitle;

            @ViewId(resName = "feedback_time")
            private TextView feedbackTime;
        }
    }



}
