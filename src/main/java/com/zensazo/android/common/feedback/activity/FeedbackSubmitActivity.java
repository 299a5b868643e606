/*
 * Screen where the user writes a feedback message, attaches up to four images and sends it, either
 * as a new feedback order or as a comment on an existing one. onCreate reads the launch extras
 * into the public flags (update, NPS, workbook, question search) that later decide the order title
 * and which call is made. Images are held as UploadImageView items in an ImageItemAdder over
 * imageContainer, and this list is refilled from saved Uris, picker results or gallery JSON.
 * SubmitClickListener runs the submission on a background thread through the static uploadImage,
 * submitNewFeedback and submitFeedbackUpdate helpers. The static uploadCancelled flag, set when
 * SubmittingDialog is dismissed, lets the background task stop between steps.
 */
package com.zensazo.android.common.feedback.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.data.PhoneInfo;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.teacher.R;
import com.google.gson.JsonObject;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.feedback.api.FeedbackApi;
import com.zensazo.android.common.feedback.data.Order;
import com.zensazo.android.common.feedback.data.UserFeedbackComment;
import com.zensazo.android.common.imgactivity.data.GalleryData;
import com.zensazo.android.common.imgactivity.data.GalleryItem;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.progress.ui.ProgressView;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.ui.misc.TouchScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import unnamed.AlertDialogFragment;
import unnamed.AppHolder;
import unnamed.AppRuntime;
import unnamed.AppInfo;
import unnamed.AttachmentCollector;
import unnamed.BaseTipDialog;
import unnamed.BitmapUtils;
import unnamed.BroadcastRegistry;
import unnamed.ColorRes4;
import unnamed.ColorResources;
import unnamed.CommonUtils;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.DrawableRes3;
import unnamed.FeedbackCreateCallback;
import unnamed.FeedbackPickImageClickListener;
import unnamed.GsonProvider;
import unnamed.ImageLoader2;
import unnamed.ImageItemAdder;
import unnamed.ImageUrlUtils;
import unnamed.JsonUtils;
import unnamed.LayoutIds;
import unnamed.LogUtils;
import unnamed.OrderSaveCallback;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.UploadImageView;
import unnamed.UserSession;
import unnamed.ViewId;
import unnamed.ViewIds4;

public class FeedbackSubmitActivity extends YtkActivity {

    public TouchScrollView.ActivityHolder scrollListener = new TouchScrollView.ActivityHolder() {};
    public int[] location = new int[2];

    @ViewId(resName = "title_bar")
    private BackBar barTitle;
    @ViewId(resName = "divider")
    private View dividerView;
    @ViewId(resName = "edit_feedback")
    private EditText feedbackView;
    @ViewId(resName = "container_image")
    private LinearLayout imageContainer;
    @ViewId(resName = "btn_select_photo")
    private TextView selectPhotoView;
    @ViewId(resName = "btn_feedback")
    private Button feedbackBtn;
    @ViewId(resName = "view_touch_scroll")
    private TouchScrollView scrollView;

    public static final String EXTRA_IS_FROM_NPS = StringUtils.concat("FeedbackSubmitActivity", "_is_from_nps");
    public static final String EXTRA_IS_UPDATE = StringUtils.concat("FeedbackSubmitActivity", "_is_update");
    public static final String EXTRA_FEEDBACK_ID = StringUtils.concat("FeedbackSubmitActivity", "_feedback_id");
    public static final String EXTRA_IS_FROM_WORKBOOK = StringUtils.concat("FeedbackSubmitActivity", "_is_from_workbook");
    public static final String EXTRA_WORKBOOK_NAME = StringUtils.concat("FeedbackSubmitActivity", "_workbook_name");
    public static final String EXTRA_IS_FROM_QUESTION_SEARCH = StringUtils.concat("FeedbackSubmitActivity",
            "_is_from_question_search");
    public static final String EXTRA_QUESTION_IMAGE_URL = StringUtils.concat("FeedbackSubmitActivity",
            "_question_image_url");
    public static final String EXTRA_QUESTION_SOLAR_URL = StringUtils.concat("FeedbackSubmitActivity",
            "_question_solar_url");
    public static final String EXTRA_QUESTION_YTK_URL = StringUtils.concat("FeedbackSubmitActivity", 
            "_question_ytk_url");

    /**
     * Key for the saved-state array of image Uris, written by onSaveInstanceState and read back in
     * onCreate.
     */
    public static final String EXTRA_URIS = StringUtils.concat("FeedbackSubmitActivity", ".uris");

    public boolean isUpdate = false;
    public long feedbackId;
    public boolean isFromNps = false;
    public boolean isFromWorkbook = false;
    public boolean isFromQuestionSearch = false;
    public int questionSolarId;
    public int questionYtkId;
    public String workbookName;

    public ImageItemAdder imageAdapter;
    public String questionImageUrl;
    public Bitmap questionBitmap;
    /**
     * Shared by the submitting dialog and the background submit task. It is reset before each
     * submit, set when the dialog is dismissed, and checked by the task before each image and
     * before the final call.
     */
    public static boolean uploadCancelled;

    /**
     * Progress dialog shown while a submit runs. Each update.dialog.message broadcast carries a
     * message in its args bundle, and the receiver puts that text into the ProgressView; this is
     * how per-image progress reaches the screen.
     */
    public static class SubmittingDialog extends BaseTipDialog {
        @Override
        public final BroadcastRegistry getOwner() {
            BroadcastRegistry registry = new BroadcastRegistry();
            registry.addReceiver("update.dialog.message", this);
            return registry;
        }

        @Override
        public final void onReceive2(Intent intent) {
            if (intent.getAction().equals("update.dialog.message")) {
                Bundle bundle = intent.getBundleExtra("args");
                String string = bundle.getString("message");
                ProgressView pv = (ProgressView) contentView.findViewById(ViewIds4.ytkprogress_view);
                pv.setMessage(string);
            } else if (intent.getAction().equals("update.theme")) {
                updateTheme(false);
            }
        }

        @Override
        public final void onDismissed() {
            super.onDismissed();
            uploadCancelled = true;
        }

        @Override
        public final String getDialogMessage() {
            return getHostContext().getString(StringResources.feedback_submitting);
        }
    }

    /**
     * Asks for confirmation before the user leaves with unsent text or images. Its button clicks
     * arrive as DIALOG_BUTTON_CLICKED broadcasts, which onReceiveBroadcast handles.
     */
    public static class ExitConfirmDialog extends AlertDialogFragment {

        @Override
        public final String getTitle() {
            return "辛苦写的反馈不提交？";
        }

        @Override
        public final String getNegativeText() {
            return "不提交";
        }

    }

    @Override
    public final BroadcastRegistry createBroadcastConfig() {
        // Adds DIALOG_BUTTON_CLICKED to the base receivers so that the exit dialog's answer
        // reaches onReceiveBroadcast.
        BroadcastRegistry owner = super.createBroadcastConfig();
        owner.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return owner;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().setTextColor(feedbackView, ColorRes4.feedback_text_002);
        ThemePlugin.getInstance().setHintTextColor(feedbackView, ColorRes4.feedback_text_001);
        ThemePlugin.getInstance().setTextColor(selectPhotoView, ColorRes4.feedback_text_004);
        ThemePlugin.getInstance().setBackground(dividerView, ColorRes4.feedback_bg_001);
        ThemePlugin.getInstance().setBackgroundDrawable(feedbackBtn, DrawableRes3.ytkui_selector_bg_btn);
        ThemePlugin.getInstance().setTextColor(feedbackBtn, ColorResources.ytkui_text_btn);
    }

    @Override
    public final void onReceiveBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            String dialogClassName = intent.getStringExtra("DIALOG_CLASS");
            if (ExitConfirmDialog.class.getName().equals(dialogClassName)) {
                int hashCode = intent.getIntExtra("broadcast_handler_hash", 0);
                // The activity finishes only when the broadcast's hash equals this instance's
                // hashCode, so a click meant for another page does not close this one. A missing
                // extra reads as 0.
                if (hashCode == hashCode()) {
                    finish();
                }
            }
        } else {
            super.onReceiveBroadcast(intent);
        }
    }

    @Override
    public final void onBackPressed() {
        // Leaving is confirmed only when there is something to lose, meaning non-blank text or at
        // least one image view; otherwise back behaves normally.
        if (CommonUtils4.isNotBlank(feedbackView.getText().toString()) || imageContainer.getChildCount() > 0) {
            pageDelegate.showDialog(ExitConfirmDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getExtras() is used without a null check, so this activity must be started with an
        // extras bundle. feedbackId is read only for updates.
        isUpdate = intent.getExtras().getBoolean(EXTRA_IS_UPDATE);
        if (isUpdate) {
            feedbackId = intent.getExtras().getLong(EXTRA_FEEDBACK_ID);
        }

        isFromNps = intent.getBooleanExtra(EXTRA_IS_FROM_NPS, false);
        isFromWorkbook = intent.getBooleanExtra(EXTRA_IS_FROM_WORKBOOK, false);
        if (isFromWorkbook) {
            workbookName = intent.getStringExtra(EXTRA_WORKBOOK_NAME);
        }
        isFromQuestionSearch = intent.getBooleanExtra(EXTRA_IS_FROM_QUESTION_SEARCH, false);
        if(isFromQuestionSearch) {
            questionImageUrl = intent.getStringExtra(EXTRA_QUESTION_IMAGE_URL);
            // Both question ids default to -1 when absent, and both end up in the question-search
            // title that submitNewFeedback builds.
            questionSolarId = intent.getIntExtra(EXTRA_QUESTION_SOLAR_URL, -1);
            questionYtkId = intent.getIntExtra(EXTRA_QUESTION_YTK_URL, -1);
        }
        // An update shows the detail title and an empty hint; otherwise the NPS flag changes only
        // the hint text.
        if (isUpdate) {
            barTitle.setTitle(getResources().getString(StringResources.feedback_submit_detail));
            feedbackView.setHint("");
        } else if (isFromNps) {
            feedbackView.setHint("哦哦~发现主人对小猿的表现不太满意，请吐槽给小猿。你的意见会帮助小猿变得更好~");
        }
        scrollView.holder = scrollListener;
        imageAdapter = new ImageItemAdder(this, imageContainer);
        
        // Re-adds the images saved by onSaveInstanceState. Entries that are not Uris, such as the
        // null slot left by the question image, are skipped.
        if (savedInstanceState != null) {
            Parcelable[] imageArr = savedInstanceState.getParcelableArray(EXTRA_URIS);
            if (!CommonUtils5.isEmptyArray(imageArr)) {
                for (Parcelable parcelable : imageArr) {
                    if (parcelable instanceof Uri) {
                        addImageFromUri((Uri) parcelable);
                    }
                }
            }
        }
        
        // The question image comes from the image loader's cache, or is null when the URL is
        // blank, and is scaled to fit 2048x2048. It is shown as an item without a Uri, which makes
        // uploadImage use questionBitmap for it.
        if (isFromQuestionSearch) {
            ImageLoader2.getInstance();
            questionBitmap = BitmapUtils.loadScaled(
                    CommonUtils4.isBlank(questionImageUrl) ? null : ImageLoader2.getInstance().getCachedBitmap(questionImageUrl),
                    2048, 2048);
            int width = ImageItemAdder.getItemWidth();
            UploadImageView itemView = imageAdapter.addItemView(width, width);
            itemView.getImageView().setImageBitmap(questionBitmap);
        }
        
        selectPhotoView.setOnClickListener(new FeedbackPickImageClickListener(this));
        feedbackBtn.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves one Uri per image item, in order, and items without a Uri leave a null slot.
        // Nothing is saved when there are no images.
        if (imageAdapter != null && imageAdapter.size() > 0) {
            Uri[] imageArr = new Uri[imageAdapter.size()];
            for (int i = 0; i < imageAdapter.size(); i++) {
                UploadImageView itemView = (UploadImageView) imageAdapter.get(i);
                Uri uri = itemView.getUri();
                imageArr[i] = uri;
            }
            outState.putParcelableArray(EXTRA_URIS, imageArr);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1 carries one image Uri in the result data, which is appended; request 2
                // carries gallery JSON, which replaces the whole image list.
                case 1:
                    Uri uri = data.getData();
                    addImageFromUri(uri);
                    break;
                case 2:
                    // A malformed gallery result is ignored. Parsing happens before restoreImages,
                    // so the current images stay as they were.
                    try {
                        String jsonStr = data.getStringExtra("gallery_data");
                        GalleryData galleryData = JsonUtils.fromJson(jsonStr, GalleryData.class);
                        restoreImages(galleryData);
                    } catch (Exception e) {
                        // ignored
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the image list from gallery data. The existing views and items are cleared first,
     * then each gallery item gets a new square view of the standard item width.
     */
    public final void restoreImages(GalleryData data) {
        ((LinearLayout) imageAdapter.layout).removeAllViews();
        ((List) imageAdapter.items).clear();

        for (int i = 0; i < data.getCount(); ++i) {
            GalleryItem item = data.getItem(i);

            // get item width
            int width = ImageItemAdder.getItemWidth();
            UploadImageView itemView = imageAdapter.addItemView(width, width);

            // set local or remote image
            itemView.data = item;
            // Items with a local Uri are decoded from it. Otherwise the item is marked uploaded
            // with its imageId, and its preview is loaded from a URL built from baseUrl at the
            // item width.
            if (CommonUtils4.isNotBlank(item.getUriString())) {
                String uriString = item.getUriString();
                itemView.data.setUriString(uriString);
                Uri uri = Uri.parse(uriString);
                itemView.imageView.loadLocalImage(uri, width, width);
            } else {
                String imageId = item.getImageId();
                String baseUrl = item.getBaseUrl();
                itemView.data.setImageId(imageId);
                itemView.data.setBaseUrl(baseUrl);

                String url = ImageUrlUtils.buildImageUrl(baseUrl, width, width, false);
                itemView.imageView.loadRemoteImage(url);
                itemView.data.setPreviewUrl(url);
                itemView.markUploaded(imageId);
            }

            // Items whose status is UPLOADED are also marked with their imageId, which covers
            // local-Uri items that were already uploaded.
            if (item.getStatus() == GalleryItem.Status.UPLOADED) {
                itemView.markUploaded(item.getImageId());
            }
        }

    }

    /**
     * Appends one image view for a Uri and stores the Uri string in the view's data. The image is
     * decoded at twice the item width, so a width of 150 gives 300x300.
     */
    public final UploadImageView addImageFromUri(Uri uri) {
        int i = ImageItemAdder.getItemWidth();
        UploadImageView itemView = imageAdapter.addItemView(i, i);
        String uriString = uri.toString();
        itemView.data.setUriString(uriString);
        itemView.imageView.loadLocalImage(Uri.parse(uriString), 2 * i, 2 * i);
        return itemView;
    }

    public static EditText getFeedbackView(FeedbackSubmitActivity activity) {
        return activity.feedbackView;
    }

    @Override
    public final int getLayoutId() {
        return LayoutIds.feedback_activity_submit;
    }

    @Override
    public final int getBackgroundResId() {
        AppRuntime.getInstance().getConfig();
        return R.color.bg_primary;
    }

    /**
     * Adding is allowed while fewer than four image views exist. At four it shows the too-many
     * toast with the limit 4 and returns false.
     */
    public static boolean canAddImage(FeedbackSubmitActivity activity) {
        boolean canAdd = true;
        if (activity.imageContainer.getChildCount() < 4) {
            canAdd = true;
        } else {
            canAdd = false;
            CommonUtils4.showToastText(activity.getString(StringResources.feedback_tip_image_too_many, 4));
        }
        return canAdd;
    }

    /**
     * Called off the main thread by SubmitClickListener. It takes the bitmap from the item's Uri,
     * decoded to fit 2048x2048, or uses questionBitmap for the question image, which has no Uri.
     * The bitmap is written as a JPEG at quality 90 to a timestamped file in the feedback folder
     * of the storage directory. That file is then uploaded, with the shared attachments list
     * wrapped in an AttachmentCollector.
     */
    public static void uploadImage(
            FeedbackSubmitActivity activity, List attachments, UploadImageView imageview) throws Throwable {

        LogUtils.buildLogTag("feedback");
        Bitmap bitmap;
        if (imageview.getUri() != null) {
            bitmap = BitmapUtils.decodeUri(imageview.getUri(), 2048,
                    2048, true);
        } else {
            bitmap = activity.questionBitmap;
        }
        AttachmentCollector attCollector = new AttachmentCollector(attachments);
        File file = null;
        // compress files to local storage
        String filePath = AppInfo.getStorageDirectory().getAbsolutePath()
                + "/feedback";
        CommonUtils4.ensureDirectory(filePath);
        filePath = StringUtils.joinToBuilder(filePath, "/")
                .append(System.currentTimeMillis())
                .append(".jpg")
                .toString();
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // file stays null if writing fails. In that case the exception is only logged and the
            // image is skipped, with no error reaching the caller.
            file = new File(filePath);
        } catch (Exception e) {
            LogUtils.logException("FeedbackSubmitActivity", e);
        }

        if (file != null) {
            Throwable error = FeedbackApi.buildUploadImageCall(file)
                    .execute(activity, attCollector).error;
            // An upload failure is rethrown, which makes the submit task stop uploading the
            // remaining images.
            if (error != null) {
                throw error;
            }
        }
    }

    /**
     * Builds and sends a new feedback order. The title is a source prefix plus the start of the
     * content, the details JSON carries user and device facts, and the content with its
     * attachments becomes the order's single comment.
     */
    public static void submitNewFeedback(FeedbackSubmitActivity activity,
            String content, List attachments) throws Throwable {
        LogUtils.buildLogTag("feedback");
        Order order = new Order();

        // Content of 120 characters gives a 50-character excerpt, while content of 10 characters
        // is kept whole.
        String title = content.substring(
                0, Math.min(50, content.length())); // use the first 50 chars for title
        
        boolean isFromNps = activity.isFromNps;
        boolean isFromWorkbook = activity.isFromWorkbook;
        String workbookName = activity.workbookName;
        boolean isFromQuestionSearch = activity.isFromQuestionSearch;
        int solarId = activity.questionSolarId;
        int questionYtkId = activity.questionYtkId;

        // The prefix follows the launch source, checked in the order NPS, workbook, question
        // search, with a general prefix otherwise; only the first flag that is set counts.
        if (isFromNps) {
            title = "［NPS］" + title;
        } else if (isFromWorkbook) {
            title = String.format("［练习册反馈-%s］", workbookName) + title;
        } else if (isFromQuestionSearch) {
            title = String.format("［搜题反馈］搜题%d，题库%d", solarId, questionYtkId) + title;
        } else {
            title = "［问题反馈］" + title;
        }

        order.setTitle(StringUtils.startBuilder(title).toString());

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userId", Integer.valueOf(UserSession.getInstance().getUserId()));
        jsonObj.addProperty("userAccount", UserSession.getInstance().getAccount());
        jsonObj.addProperty("phoneInfo", PhoneInfo.build().writeJson());
        long apetexDirSize = UniPrefStore.getInstance().getCommonPrefs().getLong("apetex.dir.size", 0L);
        // apetex is reported as exists only when the stored size is positive and equals the size
        // measured now, so a stored 0 always gives none.
        jsonObj.addProperty("apetex", apetexDirSize > 0L
                && apetexDirSize == CommonUtils.calculateApetexDirSize(AppHolder.getContext()) ? "exists" : "none");
        jsonObj.addProperty("sdcard", !AppInfo.hasSdcard() ? "none" : "exists");
        jsonObj.addProperty("availableSpace", Long.valueOf(AppInfo.getStorageDirectory().getUsableSpace()));
        jsonObj.addProperty("root", CommonUtils5.detectRootAccess());
        order.setDetails(GsonProvider.getGson().toJson(jsonObj));
        UserFeedbackComment topicComment = new UserFeedbackComment();
        topicComment.setContent(content);
        topicComment.setUploads(attachments);
        order.setComments(Arrays.asList(topicComment));
        // Runs with the application context rather than the activity: no page owns the call
        // (a null Navigable in ApiCall), so closing the screen does not drop its result.
        Throwable error = FeedbackApi.buildCreateFeedbackCall(order).execute(null,
                new FeedbackCreateCallback()).error;
        if (error != null) {
            throw error;
        }
    }

    /**
     * Sends the content and attachments as a comment on an existing feedback, with the comment id
     * set to feedbackId. Unlike a new order, this call runs with the activity as its owner.
     */
    public static void submitFeedbackUpdate(
            FeedbackSubmitActivity activity, long feedbackId, String content, List attachments) throws Throwable {
        LogUtils.buildLogTag("feedback");
        UserFeedbackComment comment = new UserFeedbackComment();
        comment.setId(feedbackId);
        comment.setContent(content);
        comment.setUploads(attachments);
        Throwable error = FeedbackApi.buildUpdateFeedbackCall(
                feedbackId, comment)
                .execute(activity, new OrderSaveCallback()).error;
        if (error != null) {
            throw error;
        }
    }

}
