/*
 * Shows one feedback thread as a list of comments, with a submit button below it. onCreate reads
 * the feedback id from the launching intent and attaches a CommentAdapter. Every onResume requests
 * that thread's detail through FeedbackApi and hands the result to a FeedbackDetailCallback.
 * CommentAdapter binds each comment's text, signature, time and image thumbnails. It may also put
 * a question-correction header on the first row when neither the course id nor the question id is
 * -1. Tapping a thumbnail opens the gallery through the row's view holder.
 */
package com.zensazo.android.common.feedback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.asyncimage.AsyncImageView;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.feedback.api.FeedbackApi;
import com.zensazo.android.common.feedback.data.Order;
import com.zensazo.android.common.feedback.data.UserFeedbackComment;
import com.zensazo.android.common.imgactivity.data.GalleryData;
import com.zensazo.android.common.imgactivity.util.ImgActivityUtils;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.ui.button.BottomSingleButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppHelper;
import unnamed.AppRuntime;
import unnamed.ColorRes4;
import unnamed.CommonUtils3;
import unnamed.DateFormatter;
import unnamed.Dimens;
import unnamed.FeedbackSubmitListener;
import unnamed.GalleryItemView;
import unnamed.GenericValueHolder;
import unnamed.BaseListAdapter;
import unnamed.ImageGalleryView;
import unnamed.LayoutIds;
import unnamed.ListDividerThemePlugin;
import unnamed.LogUtils;
import unnamed.MainThreadUtils;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.UploadImageView;
import unnamed.UrlValidatorHolder;
import unnamed.ViewId;
import unnamed.ViewIds6;

public class FeedbackDetailActivity extends YtkActivity {

    @ViewId(resName = "list_view")
    private ListView listView;

    @ViewId(resName = "btn_feedback_submit")
    private BottomSingleButton btnSubmit;

    public CommentAdapter adapter;
    /**
     * Intent extra key, built by joining the class name with "_feedback_id"; the launcher must
     * store the id as a long under this key.
     */
    public static final String extraFeedbackIdKey = StringUtils.concat("FeedbackDetailActivity", "_feedback_id");


    /**
     * The ids below feed only the first-row header; a value of -1 in courseId or questionId
     * suppresses it.
     */
    public long exerciseId;

    public int courseId;

    public int questionId;

    public String questionTitle;

    public long feedbackId;

    public List<UserFeedbackComment> comments;

    public Order order;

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
     * listView and btnSubmit are used right after super.onCreate, so they must be bound by then.
     * getExtras() returns null when the intent has no extras, which would throw here. A missing
     * key yields 0.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        feedbackId = intent.getExtras().getLong(extraFeedbackIdKey);
        adapter = new CommentAdapter(this);
        listView.setAdapter(adapter);
        btnSubmit.setButtonText(getResources().getString(StringResources.feedback_submit_detail));
        btnSubmit.setDelegate(new FeedbackSubmitListener(this));
    }


    /**
     * Runs on every resume, not only the first, so the thread is fetched again after returning
     * from another screen.
     */
    @Override
    public final void onResume() {
        super.onResume();
        LogUtils.buildLogTag("feedback");
        FeedbackDetailCallback baseUICallback = new FeedbackDetailCallback(this);
        FeedbackApi.buildGetFeedbackTopicDetailCall(feedbackId).enqueue(this, baseUICallback);
    }

    @Override
    public final int getLayoutResId() {
        return LayoutIds.feedback_activity_detail;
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
     * Rows are built in createView, which stores a CommentViewHolder as the view's tag; bindView
     * reads that tag back, so the two must agree on the holder type.
     */
    public final class CommentAdapter extends BaseListAdapter<UserFeedbackComment> {

        @Override
        public final int getLayoutId() {
            return ViewIds6.adapter_feedback_detail;
        }

        @Override
        public final View createView(LayoutInflater inflater, ViewGroup parent) {
            View convertView = inflater.inflate(LayoutIds.feedback_adapter_detail, parent, false);
            CommentViewHolder commentViewHolder = new CommentViewHolder(context);
            AppHelper.injectView(commentViewHolder, convertView);
            convertView.setTag(commentViewHolder);

            return convertView;
        }

        public CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public final void bindView(int position, View convertView) {
            CommentViewHolder viewHolder = (CommentViewHolder) convertView.getTag();
            UserFeedbackComment comment = getItem(position);

            // Rows are recycled, so the header is hidden on every bind and shown again only for
            // position 0.
            viewHolder.feedbackDescription.setVisibility(View.GONE);

            if(position == 0) {
                if(courseId != -1 && questionId != -1) {
                    viewHolder.feedbackDescription.setVisibility(View.VISIBLE);

                    // Only the link color differs between the day theme and any other theme;
                    // questionTitle fills the %s in both.
                    String content = ThemePlugin.getInstance().theme == ThemePlugin.THEME.DAY ?
                            String.format("<font color=#999999>关于</font><font color=#0099FF>一道%s题目</font><font color=#999999>的纠错信息:</font>", questionTitle)
                            : String.format("<font color=#999999>关于</font><font color=#264d87>一道%s题目</font><font color=#999999>的纠错信息:</font>", questionTitle);
                    viewHolder.feedbackDescription.setText(Html.fromHtml(content));
                    viewHolder.feedbackDescription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GenericValueHolder<Object> validatorConfig = UrlValidatorHolder.validatorConfig;
                            // The correction link is built but not opened.
                            String url = String.format("%s%s?%s=%d&%s=%d&%s=%d", "native://", "correctionQuestion", "courseId", (courseId < 0)? 0:courseId, "questionId", (questionId < 0)? 0:questionId, "exerciseId", exerciseId);
                        }
                    });
                }
            }

            viewHolder.feedbackTitle.setText(comment.getContent());

            // A comment without a user, or whose user is not isKefu, gets its signature hidden.
            // Otherwise the signature shows the app name.
            if(comment.getUser() != null && comment.getUser().isKefu()) {
                viewHolder.feedbackSignature.setVisibility(View.VISIBLE);
                viewHolder.feedbackSignature.setText(MainThreadUtils.getAppResources().getString(com.vallenix.android.teacher.R.string.app_name));
            }
            else {
                viewHolder.feedbackSignature.setVisibility(View.GONE);
            }

            viewHolder.feedbackTime.setText(DateFormatter.formatDateTime(comment.getCreatedTime()));
            // Thumbnails appear only when the comment has at least one upload; otherwise the whole
            // container is hidden.
            if(!CommonUtils3.isCollectionEmpty(comment.getUploads())) {
                viewHolder.imageContainer.setVisibility(View.VISIBLE);
                List<String> urls = new ArrayList<String>(comment.getUploads().size());
                for(UserFeedbackComment.UserFeedbackCommentAttachment upload : comment.getUploads()) {
                    urls.add(upload.getContentUrl());
                }
                int defaultFlag = ImageGalleryView.DEFAULT_INDEX;
                // Four square thumbnails share the screen width after five margins are taken out.
                // For example, a width of 1080 with a margin of 20 gives (1080 - 100) / 4 = 245.
                int size = (AppConstants.screenWidth - Dimens.margin * 5) / 4;
                ArrayList<ImageGalleryView> items = viewHolder.items;
                // On the first bind the list is created. On a recycled row both the list and the
                // container are emptied, so thumbnails from the previous comment do not pile up
                // before new ones are added.
                if (items == null) {
                    viewHolder.items = new ArrayList<>();
                } else {
                    items.clear();
                    viewHolder.imageContainer.removeAllViews();
                }
                // Each URL serves as both the base and the preview address of its gallery entry.
                for (String url : urls) {
                    ImageGalleryView imageGalleryView = viewHolder.addImageView(size, size);
                    imageGalleryView.data.setBaseUrl(url);
                    imageGalleryView.data.setPreviewUrl(url);
                    AsyncImageView imageView = imageGalleryView.imageView;
                    int loadFlag = GalleryItemView.DEFAULT_BG_RES;
                    imageView.loadRemoteImage(url);
                }
            }
            else {
                viewHolder.imageContainer.setVisibility(View.GONE);
            }
            // Colors are set on every bind, so recycled rows follow the current theme.
            ListDividerThemePlugin.getInstance2().setTextColor(viewHolder.feedbackSignature, ColorRes4.feedback_text_002);
            ListDividerThemePlugin.getInstance2().setTextColor(viewHolder.feedbackTitle, ColorRes4.feedback_text_002);
            ListDividerThemePlugin.getInstance2().setTextColor(viewHolder.feedbackDescription, ColorRes4.feedback_text_003);
            ListDividerThemePlugin.getInstance2().setTextColor(viewHolder.feedbackTime, ColorRes4.feedback_text_003);

        }


        /**
         * Binds the row's text views by resource name and builds thumbnail views inside the
         * inherited imageContainer.
         */
        public final class CommentViewHolder extends ImageGalleryView.GalleryItemHolder {

            public Context context;

            @ViewId(resName = "feedback_title")
            private TextView feedbackTitle;

            @ViewId(resName = "feedback_signature")
            private TextView feedbackSignature;

            @ViewId(resName = "feedback_time")
            private TextView feedbackTime;

            @ViewId(resName = "feedback_description")
            private TextView feedbackDescription;

            public CommentViewHolder(Context context) {
                this.context = context;
            }

            /**
             * Starts the gallery from the enclosing activity, passing the tapped item's data, null
             * and 2.
             */
            @Override
            public final void openGallery(GalleryData data) {
                ImgActivityUtils.startGallery(FeedbackDetailActivity.this, data, null, 2);
            }


            /**
             * Each new view uses the holder's clickListener as its delegate and gets a left margin
             * of Dimens.margin. It is added to both imageContainer and items, so it must be called
             * after items has been created. The inner image is stretched with FIT_XY to fill the
             * width-by-height cell.
             */
            public final ImageGalleryView addImageView(int width, int height) {
                ImageGalleryView imageGalleryView = new ImageGalleryView(context);
                imageGalleryView.setDelegate(clickListener);
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(width, height);
                params.setMargins(Dimens.margin, 0, 0, 0);
                imageContainer.addView(imageGalleryView, params);
                items.add(imageGalleryView);
                ImageView imageView = imageGalleryView.getImageView();
                android.widget.RelativeLayout.LayoutParams imgParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
                imageView.setLayoutParams(imgParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageGalleryView.setImageLoadedCallback(new UploadImageView.ScaleTypeImageListener(imageView));
                return imageGalleryView;
            }
        }

    }
}
