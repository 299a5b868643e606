/*
 * Lets the user pick or shoot a photo and crop it into an avatar. With no saved state, the intent
 * action launches either the gallery (request 1) or the camera (request 2), and the camera writes
 * into imageUri. onActivityResult decodes the chosen image into the crop view. The title bar's
 * right button renders that view, cuts out the area inside the crop frame's border, scales it to
 * 300x300 and starts an upload through AvatarUploadCallback.
 */
package com.vallenix.android.t.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.CheckedTextView;

import androidx.core.content.FileProvider;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.ui.setting.CropImageView;
import com.vallenix.android.teacher.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.zensazo.android.common.ape.api.ApeGalleryApi;
import com.zensazo.android.common.navibar.BackAndTextBar;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapStreamUtils;
import unnamed.CommonUtils4;
import unnamed.ImageLoader2;
import unnamed.ImageUtils2;
import unnamed.LegacyBaseActivity;
import unnamed.LogUtils;
import unnamed.ViewId;

public class ClipAvatarActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackAndTextBar titleBar;

    @ViewId(R.id.image)
    private CropImageView imageView;
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Handles the title bar's confirm button, which turns the current crop into the uploaded
     * avatar.
     */
    public BackAndTextBar.BackAndTextBarDelegateAdapter titleBarDelegate = new BackAndTextBar.BackAndTextBarDelegateAdapter() {
        @Override
        public final void onRightClick(CheckedTextView checkedTextView) {
            CropImageView cropView = ClipAvatarActivity.getImageView(ClipAvatarActivity.this);
            // The bitmap is the full size of the view, so the crop rectangle can be read in view
            // coordinates.
            Bitmap bitmap = Bitmap.createBitmap(cropView.getWidth(), cropView.getHeight(), Bitmap.Config.ARGB_8888);
            cropView.draw(new Canvas(bitmap));
            // 截取裁剪框内部(去掉边框)的区域
            Rect cropRect = cropView.cropRect;
            int border = CropImageView.BORDER_WIDTH;
            // The frame border is trimmed on every side. For example, a rect at (100,200) sized
            // 600x600 with a border of 4 gives x=104, y=204 and a 592x592 result.
            Bitmap crop = Bitmap.createBitmap(bitmap, cropRect.left + border, cropRect.top + border,
                    cropRect.width() - border * 2, cropView.cropRect.height() - border * 2);
            try {
                // The scale is forced to 300x300, so a crop that is not square gets stretched.
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(crop, 300, 300, true);
                InputStream saveBitmapAsStream = BitmapStreamUtils.saveBitmapAsStream(ClipAvatarActivity.this, createScaledBitmap);
                new AvatarUploadCallback(ClipAvatarActivity.this, ApeGalleryApi.getPublicImagePrefix(), saveBitmapAsStream, createScaledBitmap).call(ClipAvatarActivity.this);
            } catch (Exception e) {
                // Failures are only logged here. The activity stays open, so the user can try
                // again.
                LogUtils.logException(ClipAvatarActivity.this, e);
            }
        }
    };
    /**
     * This is where the camera is told to write its photo. It is saved in onSaveInstanceState so
     * request 2 can still be read after the activity is recreated.
     */
    public Uri imageUri;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_clip_avatar;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On recreation the stored URI is restored and no new picker or camera is launched, so the
        // user is not sent to it twice.
        if (bundle != null) {
            this.imageUri = (Uri) bundle.getParcelable("uri");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getAction().equals("choose.picture")) {
                    Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    try {
                        // If no gallery app handles the pick, a toast is shown and the screen
                        // stays open with nothing to crop.
                        startActivityForResult(intent2, 1);
                    } catch (Exception e) {
                        CommonUtils4.showToastText("没有可用的相册");
                    }
                } else if (intent.getAction().equals("take.picture")) {
                    Intent intent3 = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The millisecond timestamp gives each photo its own cache file name.
                    String format = String.format("photo_%d.jpg", new Object[]{Long.valueOf(System.currentTimeMillis())});
                    try {
                        File createCacheFile = LogUtils.createCacheFile("photo", format);
                        if (Build.VERSION.SDK_INT >= 24) {
                            this.imageUri = FileProvider.getUriForFile(UniApplication.getInstance(), UniApplication.getInstance().getPackageName() + ".ape.teacher.provider", createCacheFile);
                        } else {
                            this.imageUri = Uri.fromFile(createCacheFile);
                        }
                        // "output" is the MediaStore.EXTRA_OUTPUT key, which makes the camera save
                        // the full image at imageUri.
                        intent3.putExtra("output", this.imageUri);
                        startActivityForResult(intent3, 2);
                    } catch (Exception e) {
                        CrashReport.postCatchedException(new Throwable("take picture failed", e));
                        CommonUtils4.showToastText("没有可用的相机");
                    }
                }
            }
        }
        this.titleBar.setBackgroundResource(R.color.black);
        this.titleBar.setDelegate(this.titleBarDelegate);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // For request 1 the image comes from the returned data URI, and for request 2 from
        // imageUri. Any result other than -1 (RESULT_OK) closes the screen. Decoding is
        // synchronized on ImageUtils2.class so that only one decode runs at a time. A failed
        // decode shows a toast and closes the screen.
        if (i == 1) {
            if (i2 == -1) {
                try {
                    Uri data = intent.getData();
                    Bitmap decodeScaledBitmap;
                    synchronized (ImageUtils2.class) {
                        decodeScaledBitmap = ImageUtils2.decodeScaledBitmap(data);
                    }
                    decodeScaledBitmap.getWidth();
                    decodeScaledBitmap.getHeight();
                    LogUtils.buildLogTag(this);
                    this.imageView.setImageBitmap(decodeScaledBitmap);
                } catch (Exception e) {
                    LogUtils.logException(this, e);
                    CommonUtils4.showToastText("失败");
                    finish();
                }
            } else {
                finish();
            }
        } else if (i != 2) {
        } else {
            if (i2 == -1) {
                try {
                    Uri uri = this.imageUri;
                    Bitmap decodeScaledBitmap2;
                    synchronized (ImageUtils2.class) {
                        decodeScaledBitmap2 = ImageUtils2.decodeScaledBitmap(uri);
                    }
                    decodeScaledBitmap2.getWidth();
                    decodeScaledBitmap2.getHeight();
                    LogUtils.buildLogTag(this);
                    this.imageView.setImageBitmap(decodeScaledBitmap2);
                } catch (Exception e2) {
                    LogUtils.logException(this, e2);
                    CommonUtils4.showToastText("失败");
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // It is only stored when set, so a gallery flow saves nothing.
        if (this.imageUri != null) {
            bundle.putParcelable("uri", this.imageUri);
        }
    }

    /**
     * The static accessor lets the anonymous title bar delegate reach the private crop view.
     */
    public static CropImageView getImageView(ClipAvatarActivity activity) {
        return activity.imageView;
    }

    public final boolean useLightStatusBar() {
        return false;
    }

    /**
     * Saves a bitmap to a path through ImageLoader2 off the main thread. It does nothing when the
     * path is blank or the bitmap is null.
     */
    public static final class SaveAvatarTask extends AsyncTask<Void, Void, Void> {
        public Bitmap bitmap;
        public String path;

        public SaveAvatarTask(String str, Bitmap bitmap2) {
            this.path = str;
            this.bitmap = bitmap2;
        }

        @Override
        public final Void doInBackground(Void... voidArr) {
            if (CommonUtils4.isNotBlank(this.path) && this.bitmap != null) {
                ImageLoader2.getInstance().saveBitmap(this.path, this.bitmap);
            }
            return null;
        }
    }

    /**
     * Shows the "正在上传" message while an upload is in progress.
     */
    public static class UploadingDialog extends LegacyBaseActivity {
        @Override
        public final String getMessage() {
            return "正在上传";
        }
    }
}
