/*
 * Lets the user write feedback text, attach images, and send it either as a new feedback order or
 * as a comment on an existing feedback whose id comes in the intent. onCreate reads the intent
 * extras, restores saved image URIs and wires the pick and submit buttons. Picked images reach the
 * shared imageAdapter through onActivityResult and addImage. Submitting runs an AsyncTask that
 * uploads the images one by one and then calls the create or update API with the uploaded
 * attachments, while broadcasts refresh the progress dialog and the static uploadCancelled flag
 * can stop the work between steps. Pressing back with text or images opens a discard dialog, and
 * that dialog's button broadcast finishes the activity.
 */
package com.vallenix.android.t.feedback.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.ui.TouchScrollView;
import com.zensazo.android.common.navibar.BackBar;
import com.vallenix.android.t.activity.addon.GalleryImageActivity.GalleryImageData;
import com.vallenix.android.t.activity.addon.GalleryImageActivity.GalleryImageItem;
import com.vallenix.android.t.activity.addon.GalleryImageActivity.GalleryImageItem.Status;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.zensazo.android.common.feedback.data.Order;
import com.vallenix.android.t.feedback.data.UserFeedbackComment;
import com.vallenix.android.t.feedback.data.UserFeedbackComment.UserFeedbackCommentAttachment;
import com.vallenix.android.teacher.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ArrayHelper;
import unnamed.BroadcastRegistry;
import unnamed.BroadcastIntent;
import unnamed.CreateFeedbackApi;
import unnamed.DebugUtils;
import unnamed.DialogButtonIntent;
import unnamed.DiscardFeedbackDialog;
import unnamed.FeedbackImageAdapter;
import unnamed.FeedbackImageItem;
import unnamed.FeedbackInfoUtils;
import unnamed.ImageStreamUtils;
import unnamed.ImageUrlUtils;
import unnamed.ImageUtils;
import unnamed.JsonHelper;
import unnamed.KeyboardUtils;
import unnamed.StringUtils;
import unnamed.SubmitProgressDialog;
import unnamed.ThemeManager;
import unnamed.ToastUtils;
import unnamed.TouchAreaChecker;
import unnamed.UiUtils;
import unnamed.UpdateFeedbackApi;
import unnamed.UploadAttachmentApi;
import unnamed.ViewId;

/*
 * 提交反馈
 * extra: is_update
 */
public class FeedbackSubmitActivity extends BaseActivity {
    private static final String CLASS_NAME = FeedbackSubmitActivity.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores the image URIs and onCreate reads them
     * back.
     */
    private static final String URIS_KEY = CLASS_NAME + ".uris";
    /**
     * Static, so it is shared by every instance and read from the background thread. onPreExecute
     * resets it to false. Any call to setUploadCancelled(true) makes a running submit return null
     * at its next check.
     */
    static boolean uploadCancelled;

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.view_touch_scroll)
    private TouchScrollView touchScrollView;
    @ViewId(R.id.edit_feedback)
    EditText feedbackEdit;
    @ViewId(R.id.container_image)
    LinearLayout imageContainer;
    @ViewId(R.id.btn_select_photo)
    private TextView selectPhotoButton;
    @ViewId(R.id.divider)
    private View divider;
    @ViewId(R.id.btn_feedback)
    private Button submitButton;

    /**
     * Holds the attached images in order; both the upload loop and onSaveInstanceState walk it by
     * index.
     */
    FeedbackImageAdapter imageAdapter;
    boolean isUpdate;
    long feedbackId;
    /**
     * Set from the "from" extra, -1 when absent. The value 1 selects a special edit hint and is
     * passed to FeedbackInfoUtils.buildTitle as a flag.
     */
    int from;

    // reports whether a touch falls inside the feedback edit box
    private TouchAreaChecker touchListener = new TouchAreaChecker() {
        @Override
        public final boolean isInTouchArea(MotionEvent motionEvent) {
            // Fills the shared location array with the edit box's top-left screen position, so the
            // test below compares raw screen coordinates. For example, with the box at (40, 300)
            // and sized 600x200, a touch at raw (100, 450) is inside and one at (100, 520) is not.
            FeedbackSubmitActivity.this.feedbackEdit.getLocationOnScreen(FeedbackSubmitActivity.this.location);
            return motionEvent.getRawX() >= FeedbackSubmitActivity.this.location[0] && motionEvent.getRawX() <= FeedbackSubmitActivity.this.location[0] + FeedbackSubmitActivity.this.feedbackEdit.getWidth() && motionEvent.getRawY() >= FeedbackSubmitActivity.this.location[1] && motionEvent.getRawY() <= FeedbackSubmitActivity.this.location[1] + FeedbackSubmitActivity.this.feedbackEdit.getHeight();
        }
    };

    /**
     * Scratch buffer reused by the touch checker on every call, to avoid allocating an array per
     * touch.
     */
    int[] location = new int[2];

    /**
     * Returns the value it stores, so a caller can set and test the flag in one expression.
     */
    public static boolean setUploadCancelled(boolean cancelled) {
        uploadCancelled = cancelled;
        return cancelled;
    }

    @Override
    public final BroadcastRegistry getBroadcastConfig() {
        // The registry returned here includes the DIALOG_BUTTON_CLICKED receiver, which is how
        // onBroadcast learns of discard dialog clicks.
        return createBroadcastConfig();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle; without one this throws. feedback_id is read only in update mode.
        this.isUpdate = intent.getExtras().getBoolean("is_update");
        if (this.isUpdate) {
            this.feedbackId = intent.getExtras().getLong("feedback_id");
        }
        this.from = intent.getIntExtra("from", -1);
        if (this.isUpdate) {
            this.titleBar.setTitle(getResources().getString(R.string.feedback_submit_detail));
            this.feedbackEdit.setHint("");
        } else if (this.from == 1) {
            this.feedbackEdit.setHint("哦哦~发现主人对小猿的表现不太满意，请吐槽给小猿。你的意见会帮助小猿变得更好~");
        }
        // Gives the scroll view a way to tell whether a touch landed on the edit box.
        TouchScrollView.setTouchAreaChecker(this.touchScrollView, this.touchListener);
        this.imageAdapter = new FeedbackImageAdapter(this, this.imageContainer);
        // A non-null bundle means the activity is being recreated, so the URIs written by
        // onSaveInstanceState are turned back into image items. Entries that are not Uri are
        // skipped.
        if (bundle != null) {
            Parcelable[] parcelableArray = bundle.getParcelableArray(URIS_KEY);
            if (!ArrayHelper.isEmpty(parcelableArray)) {
                for (Parcelable parcelable : parcelableArray) {
                    if (parcelable instanceof Uri) {
                        addImage((Uri) parcelable);
                    }
                }
            }
        }
        this.selectPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedbackSubmitActivity feedbackSubmitActivity = FeedbackSubmitActivity.this;
                // The limit counts the views in the container, not the adapter entries. With four
                // images shown, the toast names the limit and no picker is launched.
                boolean canAddImage = feedbackSubmitActivity.imageContainer.getChildCount() < 4;
                if (!canAddImage) {
                    UiUtils.toast(feedbackSubmitActivity.getString(R.string.tip_feedback_image_too_many, new Object[]{Integer.valueOf(4)}));
                }
                if (canAddImage) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");
                    try {
                        // Request code 2 is what onActivityResult matches to add the returned URI
                        // as an image.
                        feedbackSubmitActivity.startActivityForResult(pickIntent, 2);
                    } catch (ActivityNotFoundException e) {
                        // no app can pick an image
                    }
                }
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                KeyboardUtils.hideSoftInput(FeedbackSubmitActivity.this, FeedbackSubmitActivity.this.feedbackEdit);
                // A blank text stops the submit before any upload, so images are never sent alone.
                final String content = FeedbackSubmitActivity.this.feedbackEdit.getText().toString();
                if (StringUtils.isBlank(content)) {
                    ToastUtils.show((int) R.string.tip_feedback_empty);
                    return;
                }
                AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected final String doInBackground(Void... params) {
                        FeedbackSubmitActivity feedbackSubmitActivity = FeedbackSubmitActivity.this;
                        String result = null;
                        List list = null;
                        // getCount is read on every iteration, and the progress text shows i+1
                        // over the count; for example, the second of three images sends 2/3 to the
                        // dialog through the "update.dialog.message" broadcast.
                        for (int i = 0; i < feedbackSubmitActivity.imageAdapter.getCount(); i++) {
                            BroadcastIntent broadcastIntent = new BroadcastIntent("update.dialog.message");
                            Bundle bundle = new Bundle();
                            bundle.putString("message", "正在上传图片" + (i + 1) + "/" + feedbackSubmitActivity.imageAdapter.getCount());
                            broadcastIntent.putExtras(bundle);
                            feedbackSubmitActivity.contextDelegate.sendBroadcast(broadcastIntent);
                            if (FeedbackSubmitActivity.uploadCancelled) {
                                return result;
                            }
                            try {
                                FeedbackImageItem imageItem = (FeedbackImageItem) feedbackSubmitActivity.imageAdapter.getItem(i);
                                DebugUtils.trace("feedback");
                                // The image is compressed with bounds 1080 by 1920 before the
                                // stream is opened, and the upload call blocks this background
                                // thread until the server answers.
                                InputStream stream = ImageStreamUtils.openStream(feedbackSubmitActivity, ImageUtils.compress(imageItem.getUri(), 1080, 1920, true));
                                UserFeedbackCommentAttachment attachment = (UserFeedbackCommentAttachment) new UploadAttachmentApi(stream).syncCall(feedbackSubmitActivity, false);
                                // The list is created lazily, so when no image is uploaded the
                                // comment gets null uploads rather than an empty list.
                                if (list == null) {
                                    list = new ArrayList();
                                }
                                list.add(attachment);
                            } catch (Exception e) {
                                DebugUtils.logError(feedbackSubmitActivity, "", e);
                                // stop uploading; the feedback goes out with the images uploaded so far
                                break;
                            }
                        }
                        // Checked again after the loop, so a cancel during the last upload still
                        // prevents the feedback from being sent.
                        if (FeedbackSubmitActivity.uploadCancelled) {
                            return result;
                        }
                        try {
                            // A new feedback is wrapped in an Order whose title is built from the
                            // text and the from-flag, with a single comment. An update sends only
                            // the comment, tagged with feedbackId.
                            if (!feedbackSubmitActivity.isUpdate) {
                                DebugUtils.trace("feedback");
                                Order order = new Order();
                                order.setTitle(FeedbackInfoUtils.buildTitle(content, feedbackSubmitActivity.from == 1));
                                order.setDetails(FeedbackInfoUtils.buildDetails());
                                UserFeedbackComment userFeedbackComment = new UserFeedbackComment();
                                userFeedbackComment.setContent(content);
                                userFeedbackComment.setUploads(list);
                                order.setComments(Arrays.asList(new UserFeedbackComment[]{userFeedbackComment}));
                                new CreateFeedbackApi(order).syncCall(feedbackSubmitActivity, false);
                            } else {
                                DebugUtils.trace("feedback");
                                UserFeedbackComment userFeedbackComment2 = new UserFeedbackComment();
                                userFeedbackComment2.setId(feedbackSubmitActivity.feedbackId);
                                userFeedbackComment2.setContent(content);
                                userFeedbackComment2.setUploads(list);
                                new UpdateFeedbackApi(feedbackSubmitActivity.feedbackId, userFeedbackComment2).syncCall(feedbackSubmitActivity, false);
                            }
                            // An empty string marks success; onPostExecute finishes the activity
                            // only for exactly this value.
                            return "";
                        } catch (HttpStatusException e) {
                            // HTTP 410 Gone gets its own message saying the issue was closed;
                            // every other failure gets the generic failure text and is logged.
                            if (e.getStatusCode() == 410) {
                                return "该问题已经自动关闭了哦~";
                            }
                            DebugUtils.logError(feedbackSubmitActivity, "", e);
                            return "提交反馈失败";
                        } catch (Exception e) {
                            DebugUtils.logError(feedbackSubmitActivity, "", e);
                            return "提交反馈失败";
                        }
                    }

                    @Override
                    protected final void onPostExecute(String result) {
                        super.onPostExecute(result);
                        FeedbackSubmitActivity.this.contextDelegate.dismissDialog(SubmitProgressDialog.class);
                        if (StringUtils.isNotBlank(result)) {
                            UiUtils.toast(result);
                        } else if ("".equals(result)) {
                            FeedbackSubmitActivity.this.finish();
                        }
                    }

                    @Override
                    protected final void onPreExecute() {
                        super.onPreExecute();
                        // Clears any cancel left over from a previous submit before the dialog
                        // appears and the background work starts.
                        FeedbackSubmitActivity.setUploadCancelled(false);
                        FeedbackSubmitActivity.this.contextDelegate.showDialog(SubmitProgressDialog.class, null);
                    }
                };
                Void[] params = new Void[0];
                // The thread-pool executor lets this task run alongside other AsyncTasks instead
                // of waiting in the default serial queue.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only URIs are saved, one per adapter entry in order, and onCreate restores them through
        // addImage.
        if (this.imageAdapter != null && this.imageAdapter.getCount() > 0) {
            Uri[] uriArr = new Uri[this.imageAdapter.getCount()];
            for (int i = 0; i < this.imageAdapter.getCount(); i++) {
                uriArr[i] = ((FeedbackImageItem) this.imageAdapter.getItem(i)).getUri();
            }
            bundle.putParcelableArray(URIS_KEY, uriArr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK, so cancelled pickers add nothing.
        if (resultCode == -1) {
            if (requestCode == 2) {
                // Result of the picker started with request code 2; each pick appends one image.
                addImage(intent.getData());
            } else if (requestCode == 10) {
                try {
                    // The JSON is parsed before clear(), so a parse failure leaves the current
                    // images untouched; any exception is swallowed without a message.
                    GalleryImageData galleryImageData = (GalleryImageData) JsonHelper.fromJson(intent.getStringExtra("image_gallery_data"), GalleryImageData.class);
                    // This result replaces the whole image list with the returned gallery items,
                    // in their order.
                    this.imageAdapter.clear();
                    for (int index = 0; index < galleryImageData.getCount(); index++) {
                        GalleryImageItem item = galleryImageData.getItem(index);
                        int size = FeedbackImageAdapter.getImageSize();
                        FeedbackImageItem imageItem = this.imageAdapter.addItem(size, size);
                        imageItem.galleryItem = item;
                        // Items with a local URI string are shown from it. Otherwise a preview URL
                        // of the thumbnail size is built from the base URL, loaded into the view,
                        // and the image id is recorded as already uploaded.
                        if (!TextUtils.isEmpty(item.getUriString())) {
                            imageItem.setUriString(item.getUriString());
                        } else {
                            String imageId = item.getImageId();
                            String baseUrl = item.getBaseUrl();
                            imageItem.galleryItem.setImageId(imageId);
                            imageItem.galleryItem.setBaseUrl(baseUrl);
                            String previewUrl = ImageUrlUtils.getUrl(baseUrl, size, size, false);
                            imageItem.imageView.loadImage(previewUrl, (int) R.drawable.default_img_bg);
                            imageItem.galleryItem.setPreviewUrl(previewUrl);
                            imageItem.setUploadedImageId(imageId);
                        }
                        // Items marked UPLOADED keep their image id even when they also have a
                        // local URI.
                        if (item.getStatus() == Status.UPLOADED) {
                            imageItem.setUploadedImageId(item.getImageId());
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Adds a square item sized by FeedbackImageAdapter.getImageSize and points it at the URI; the
     * returned item is ignored by both callers.
     */
    private FeedbackImageItem addImage(Uri uri) {
        int size = FeedbackImageAdapter.getImageSize();
        FeedbackImageItem imageItem = this.imageAdapter.addItem(size, size);
        imageItem.setUriString(uri.toString());
        return imageItem;
    }

    @Override
    public final BroadcastRegistry createBroadcastConfig() {
        return super.createBroadcastConfig().addReceiver("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            // Only a click coming from this activity's DiscardFeedbackDialog finishes it; other
            // dialog clicks are consumed and do nothing.
            if (new DialogButtonIntent(intent).matches((Object) this, DiscardFeedbackDialog.class)) {
                finish();
            }
            return;
        }
        super.onBroadcast(intent);
    }

    // asks before leaving when text or images would be lost
    @Override
    public void onBackPressed() {
        boolean hasContent;
        // Any non-blank text or at least one image view counts as content worth confirming before
        // leaving.
        if (StringUtils.isNotBlank(this.feedbackEdit.getText().toString()) || this.imageContainer.getChildCount() > 0) {
            hasContent = true;
        } else {
            hasContent = false;
        }
        if (hasContent) {
            this.contextDelegate.showDialog(DiscardFeedbackDialog.class, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.profile_activity_feedback_submit;
    }

    @Override
    public final void applyTheme() {
        // Colors and backgrounds come from ThemeManager, so they follow the current theme rather
        // than being fixed in the layout.
        super.applyTheme();
        ThemeManager.getInstance().applyTextColor(this.feedbackEdit, (int) R.color.text_006);
        ThemeManager.getInstance().applyBackgroundColor(this.feedbackEdit, (int) R.color.text_013);
        ThemeManager.getInstance().applyTextColor(this.selectPhotoButton, (int) R.color.text_002);
        ThemeManager.getInstance().applyBackgroundColor(this.divider, (int) R.color.divider_list);
        ThemeManager.getInstance().applyBackground((View) this.submitButton, (int) R.drawable.selector_bg_btn);
        ThemeManager.getInstance().applyTextColor(this.submitButton, (int) R.color.text_btn);
    }
}
