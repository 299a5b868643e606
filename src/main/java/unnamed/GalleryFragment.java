/*
 * Fragment that shows one gallery image full screen, configured by its arguments. The order is
 * onCreate, then onInitView. onCreate reads the flags and parses the item JSON. onInitView shows a
 * spinner, then loads the bitmap either by decoding a local URI right away or from the image
 * loader's cache and network, using a cached low-resolution preview as a placeholder. showBitmap
 * reveals the delete and save buttons and binds the host's attachments. The host activity must
 * implement GalleryActions, because the click handlers and showBitmap cast it. A confirmed delete
 * comes back as a broadcast handled in onReceive2.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.imgactivity.data.GalleryAttachment;
import com.zensazo.android.common.imgactivity.data.GalleryItem;
import com.zensazo.android.common.imgactivity.ui.TouchImageView;

import java.io.IOException;
import java.util.List;

public class GalleryFragment extends BaseThemedFragment {

    public static final int NO_VALUE = 0;

    public boolean isDeletable;
    public boolean isSavable;
    public boolean needsDeleteConfirm;
    public boolean showBack;
    public GalleryItem galleryItem;

    @ViewId(resName = "touch_image")
    private TouchImageView imageView;
    @ViewId(resName = "progress")
    private View progressView;
    @ViewId(resName = "back")
    private View backView;
    @ViewId(resName = "delete")
    private View deleteView;
    @ViewId(resName = "save")
    private View saveView;

    public int imageId;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        LogUtils.buildLogTag(this);
        return inflater.inflate(ImgActivityLayoutRes.imgactivity_fragment_gallery,
                container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LogUtils.buildLogTag(this);
        super.onCreate(savedInstanceState);
        isDeletable = getArguments().getBoolean("deletable");
        isSavable = getArguments().getBoolean("savable");
        needsDeleteConfirm = getArguments().getBoolean("delete_confirm");
        showBack = getArguments().getBoolean("show_back");
        // Falls back to NO_VALUE (0) when the argument is absent.
        imageId = getArguments().getInt("image_id", NO_VALUE);
        final String galleryItemJson = getArguments().getString("gallery_item");
        try {
            // If parsing fails, galleryItem stays null and the host is asked to go back.
            // onInitView reads galleryItem without a null check.
            galleryItem = JsonUtils.parse(galleryItemJson, GalleryItem.class);
        } catch (Exception e) {
            LogUtils.logException(this, e);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public final void onInitView() {
        backView.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // Delete and save stay hidden until showBitmap runs, so they only appear once a full image
        // is displayed.
        deleteView.setVisibility(View.GONE);
        saveView.setVisibility(View.GONE);

        imageView.setSupportDoubleClick(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击关闭
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Besides showing the spinner, this marks the fragment as loading: getReadyImageView
        // returns null while the spinner is visible.
        progressView.setVisibility(View.VISIBLE);
        if (CommonUtils4.isNotBlank(galleryItem.getUriString())) {
            try {
                // Decodes on the calling thread, sampled against 2048×2048 bounds. The finally
                // block hides the spinner whether decoding succeeds, throws IOException or runs
                // out of memory.
                Bitmap bitmap =
                        BitmapUtils.decodeSampledBitmap(Uri.parse(galleryItem.getUriString()),
                                2048, 2048, true);
                showBitmap(bitmap);
            } catch (IOException e) {
                LogUtils.logException(this, e);
            } catch (OutOfMemoryError e){
                CommonUtils4.showToastRes(StringRes.imgactivity_tip_image_upload_out_of_memory);
                LogUtils.logException(this, e);
            } finally {
                hideProgress();
            }
        } else {
            // Both the cache lookup and the async load use this single 2048-bounded URL, so a
            // cache hit skips the network entirely.
            final String courseSetImageUrl = ImageUrlUtils.buildUrl(galleryItem.getBaseUrl(), 2048, 2048, true);
            Bitmap cachedBitmap = ImageLoader2.getInstance().getCachedBitmap(
                    courseSetImageUrl);
            if (cachedBitmap != null) {
                showBitmap(cachedBitmap);
                hideProgress();
            } else {
                // 显示缓存的不够清晰的图片
                Bitmap cached = ImageLoader2.getInstance().getCachedBitmap(
                        galleryItem.getPreviewUrl());
                // The preview goes straight into imageView instead of through showBitmap. Delete
                // and save therefore stay hidden and attachments stay unbound, even though the
                // spinner is gone.
                if (cached != null) {
                    imageView.setImageBitmap(cached);
                    hideProgress();
                }
                // 加载新图片
                ImageLoader2.getInstance().getBitmapAsync(
                        courseSetImageUrl, true,
                        new BitmapLoadCallback(this));
            }
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击关闭
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without confirmation the host deletes immediately. Otherwise the dialog's button
                // click reaches onReceive2 as a broadcast.
                if (!needsDeleteConfirm) {
                    ((GalleryActions) getActivity()).onDelete();
                } else {
                    helper.showDialog(RemoveConfirmDialog.class);
                }
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GalleryActions) getActivity()).onSave(galleryItem);
            }
        });
    }

    /**
     * Returns null while the spinner is visible, so callers get the view only after loading has
     * ended.
     */
    public final TouchImageView getReadyImageView() {
        boolean loading = progressView.getVisibility() == View.VISIBLE;
        return loading ? null : imageView;
    }

    public final void showBitmap(Bitmap cachedBitmap) {
        imageView.setImageBitmap(cachedBitmap);
        // 只有当图片加载了，能显示了，才显示按钮
        if (isDeletable) {
            deleteView.setVisibility(View.VISIBLE);
        }
        if (isSavable) {
            saveView.setVisibility(View.VISIBLE);
        }
        // Attachments are bound only while the fragment is attached. Each non-null attachment gets
        // the item, the bitmap and the view.
        if (getActivity() != null) {
            List<GalleryAttachment> list = ((GalleryActions) getActivity()).getAttachments();
            if (!CommonUtils3.isCollectionEmpty(list)) {
                for (GalleryAttachment galleryAttachment : list) {
                    if (galleryAttachment != null) {
                        galleryAttachment.bindDataAndInvalidate(galleryItem, cachedBitmap,
                                imageView);
                    }
                }
            }
        }
    }

    @Override
    public final BroadcastRegistry getOwner() {
        BroadcastRegistry owner = super.getOwner();
        // Registers this fragment for dialog button broadcasts so the confirm dialog's result
        // reaches onReceive2.
        owner.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return owner;
    }

    @Override
    public final void onReceive2(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            // Both the dialog class name and this fragment's hashCode must match (the extra
            // defaults to 0). Dialogs opened by other handlers are therefore ignored.
            if (RemoveConfirmDialog.class.getName().equals(intent.getStringExtra("DIALOG_CLASS"))
                    && hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
                ((GalleryActions) getActivity()).onDelete();
            }
        } else {
            // Actions other than dialog clicks go to the base class.
            super.onReceive2(intent);
        }
    }

    // Gives the image loading callback access to the bound image view
    public static TouchImageView getImageView(GalleryFragment fragment) {
        return fragment.imageView;
    }

    public final void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * Confirmation dialog for removal. The negative button carries the remove label, so pressing
     * it is what triggers the delete broadcast.
     */
    public static class RemoveConfirmDialog extends AlertDialogFragment {
        @Override
        public final String getTitle() {
            return getString(StringRes.imgactivity_tip_confirm_remove);
        }

        @Override
        public final String getNegativeText() {
            return getString(StringRes.imgactivity_remove);
        }
    }

    /**
     * Callbacks the host activity must provide. The fragment casts getActivity() to this type
     * without checking.
     */
    public interface GalleryActions {
        void onDelete();

        void onSave(GalleryItem galleryItem);

        List<GalleryAttachment> getAttachments();
    }
}
