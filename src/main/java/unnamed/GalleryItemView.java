/*
 * Abstract base view for one gallery item that holds its GalleryItem and a click delegate set from
 * outside. The accessors read the image id and uri from the held item, so data must be set before
 * they are called.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zensazo.android.common.imgactivity.data.GalleryItem;
import com.zensazo.android.common.layout.YtkRelativeLayout;

public abstract class GalleryItemView extends YtkRelativeLayout {
    public static final int DEFAULT_BG_RES =
            DrawableIds5.imgactivity_default_img_bg;
    public GalleryItem data;

    public ItemClickListener delegate;

    public GalleryItemView(Context context) {
        super(context);
    }

    public GalleryItem getData() {
        return data;
    }

    public String getImageId() {
        return data.getImageId();
    }

    public Uri getUri() {
        // Empty or null uri text gives null rather than an empty Uri.
        return TextUtils.isEmpty(data.getUriString()) ? null : Uri.parse(data.getUriString());
    }

    public void setDelegate(ItemClickListener delegate) {
        this.delegate = delegate;
    }

    public interface ItemClickListener {
        void onItemClick(GalleryItemView cardView);
    }
}
