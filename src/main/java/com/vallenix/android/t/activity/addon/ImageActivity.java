/*
 * Shows one image full screen in a TouchImageView, loading it from the intent's url through
 * ImageManager and closing when the image is tapped. onCreate reads options from the intent, then
 * takes the bitmap from the cache, renders an SVG, decodes a bundled resource, or fetches it
 * asynchronously behind a LoadingImageDialog. Cancelling that dialog arrives as a DIALOG_CANCELED
 * broadcast and finishes the activity. lifeTime adds up the time spent resumed across pauses and
 * recreation, and finish returns it to the caller as the result extra "life_time".
 */
package com.vallenix.android.t.activity.addon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.ui.image.TouchImageView;
import com.vallenix.android.teacher.R;

import unnamed.ApiCallback;
import unnamed.BroadcastRegistry;
import unnamed.DeviceConfig;
import unnamed.DialogIntentWrapper;
import unnamed.ErrorLogger;
import unnamed.ViewId;
import unnamed.ImageManager;
import unnamed.ImageSaver;
import unnamed.LoadingImageDialog;
import unnamed.ToastUtils;

public class ImageActivity extends BaseActivity {

    /**
     * Milliseconds spent resumed so far; it survives recreation through the saved-state key
     * "life_time".
     */
    private long lifeTime;

    /**
     * Start of the current resumed span; it is also set in onCreate, so a finish before the first
     * onResume still measures from creation.
     */
    private long resumeTime;

    private boolean savable;

    private boolean sharable;

    /**
     * Drawable resource used when the url is not cached; 0 means none.
     */
    private int imageId;

    @ViewId(R.id.image_cover)
    protected View coverView;
    @ViewId(R.id.view_touch_image)
    TouchImageView imageView;
    @ViewId(R.id.text_save)
    private TextView saveText;
    @ViewId(R.id.text_share)
    private TextView shareText;
    String url;

    @Override
    public final BroadcastRegistry getBroadcastConfig() {
        return createBroadcastConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @ViewId fields are used right below, so they must already be bound once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        this.resumeTime = System.currentTimeMillis();
        // 1024 is FLAG_FULLSCREEN, and the 1 below is portrait orientation, which is applied
        // unless the caller allows rotation.
        getWindow().addFlags(1024);
        this.url = getIntent().getStringExtra("url");
        int coverColor = getIntent().getIntExtra("cover_color", 0);
        if (coverColor != 0) {
            this.coverView.setBackgroundColor(coverColor);
        }
        if (!getIntent().getBooleanExtra("rotatable", false)) {
            setRequestedOrientation(1);
        }
        this.savable = getIntent().getBooleanExtra("savable", false);
        this.sharable = getIntent().getBooleanExtra("sharable", false);
        this.imageId = getIntent().getIntExtra("image_id", 0);
        if (savedInstanceState != null) {
            this.lifeTime = savedInstanceState.getLong("life_time", 0);
        }
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ImageActivity.this.onBackPressed();
            }
        });
        this.saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // SVG images are cached under the url plus "?full", the key that onCreate stores
                // the full render under, so the save uses the bitmap on screen; a missing cache
                // entry falls back to imageId.
                String key = ImageActivity.this.url.endsWith(".svg") ? ImageActivity.this.url + "?full" : ImageActivity.this.url;
                Bitmap bitmap = ImageManager.getInstance().getBitmap(key);
                if (bitmap == null && ImageActivity.this.imageId != 0) {
                    bitmap = BitmapFactory.decodeResource(getResources(), ImageActivity.this.imageId);
                }
                ImageSaver.save(ImageActivity.this, bitmap, ImageManager.getInstance().getCachePath(ImageActivity.this.url));
            }
        });
        // The listeners above are set before this check, but without a url nothing can be shown,
        // so the activity closes at once.
        if (this.url == null) {
            finish();
        } else {
            ImageManager imageManager = ImageManager.getInstance();
            boolean svg = this.url.endsWith(".svg");
            if (svg) {
                // Full-size SVG renders are cached under their own key
                Bitmap bitmap = imageManager.getBitmap(this.url + "?full");
                if (bitmap == null) {
                    DeviceConfig.getInstance();
                    // Renders the SVG within the device's maximum image size; a failed render
                    // (null) is not cached and closes the activity.
                    int maxSize = DeviceConfig.getMaxImageSize();
                    Bitmap bitmap2 = imageManager.renderSvg(this.url, maxSize, 0.0f);
                    if (bitmap2 != null) {
                        imageManager.putBitmap(this.url + "?full", bitmap2);
                        bitmap = bitmap2;
                    } else {
                        bitmap = bitmap2;
                    }
                }
                if (bitmap != null) {
                    this.imageView.setImageBitmap(bitmap);
                    updateVisibility();
                } else {
                    finish();
                }
            } else {
                Bitmap bitmap3 = ImageManager.getInstance().getBitmap(this.url);
                if (bitmap3 != null) {
                    this.imageView.setImageBitmap(bitmap3);
                    updateVisibility();
                } else if (this.imageId != 0) {
                    this.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), this.imageId));
                    updateVisibility();
                } else {
                    // Only this branch shows LoadingImageDialog, and onFinish dismisses it.
                    this.dialogManager.showDialog(LoadingImageDialog.class, null);
                    imageManager.asyncGetBitmap(this.url, true, new ApiCallback() {
                        @Override
                        public final void onError(Throwable exception) {
                            ErrorLogger.logException(ImageActivity.this, "asyncGetBitmap failed, url=" + ImageActivity.this.url, exception);
                            ToastUtils.showToast(R.string.server_failed, false);
                            ImageActivity.this.finish();
                        }

                        @Override
                        public final void onResponse(@Nullable Object result) {
                            Bitmap bitmap2 = (Bitmap) result;
                            // A null result is handled like an error: it is logged, a toast is
                            // shown and the activity closes.
                            if (bitmap2 == null) {
                                ErrorLogger.log(ImageActivity.this, "asyncGetBitmap null, url=" + ImageActivity.this.url);
                                ToastUtils.showToast(R.string.server_failed, false);
                                ImageActivity.this.finish();
                                return;
                            }
                            ImageActivity.this.imageView.setImageBitmap(bitmap2);
                            ImageActivity.this.updateVisibility();
                        }

                        @Override
                        public final void onFinish() {
                            ImageActivity.this.dialogManager.dismissDialog(LoadingImageDialog.class);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("life_time", this.lifeTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.lifeTime += System.currentTimeMillis() - this.resumeTime;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_image;
    }

    /**
     * The save and share buttons appear only after an image is on screen, and only when the intent
     * asked for them; 0 is View.VISIBLE.
     */
    final void updateVisibility() {
        if (this.savable) {
            this.saveText.setVisibility(0);
        }
        if (this.sharable) {
            this.shareText.setVisibility(0);
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Adds the span since the last resume, then returns the total with RESULT_OK (-1), also
        // when closing early because no image could be shown.
        this.lifeTime += System.currentTimeMillis() - this.resumeTime;
        data.putExtra("life_time", this.lifeTime);
        setResult(-1, data);
        super.finish();
    }

    @Override
    public final BroadcastRegistry createBroadcastConfig() {
        // Adds a DIALOG_CANCELED receiver on top of the base registrations so that reportEcho sees
        // loading-dialog cancellations.
        return super.createBroadcastConfig().addReceiver("DIALOG_CANCELED", this);
    }

    @Override
    public final void reportEcho(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            // Only a cancelled LoadingImageDialog that belongs to this activity finishes it; other
            // DIALOG_CANCELED broadcasts stop here and are not passed to super.
            if (new DialogIntentWrapper(intent).matches((Object) this, LoadingImageDialog.class)) {
                finish();
            }
            return;
        }
        super.reportEcho(intent);
    }
}
