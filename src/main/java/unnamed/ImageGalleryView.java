/*
 * An UploadImageView subclass with a nested abstract holder for a row of gallery items. The
 * holder's click listener collects the data of every item in list order, marks which item was
 * tapped, and passes the result to openGallery, which subclasses implement.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.zensazo.android.common.imgactivity.data.GalleryData;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImageGalleryView extends UploadImageView {




    public abstract static class GalleryItemHolder implements ViewHolder {
        @ViewId(resName = "container_image")
        public LinearLayout imageContainer;
        public ArrayList items;
        public GalleryItemView.ItemClickListener clickListener;

        public abstract void openGallery(GalleryData data);

        public GalleryItemHolder() {
            this.clickListener = new GalleryItemView.ItemClickListener() {
                @Override
                public final void onItemClick(GalleryItemView view) {
                    // Capacity matches the item count; every element of items is cast to
                    // ImageGalleryView, so the list may hold only those.
                    GalleryData data = new GalleryData(items.size());
                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        ImageGalleryView galleryItemView = (ImageGalleryView) iterator.next();
                        data.addItem(galleryItemView.getData());
                    }
                    // Index of the tapped view within items: for items a, b, c and a tap on b it
                    // is 1; a view not in the list gives -1.
                    data.setIndex(items.indexOf(view));
                    openGallery(data);
                }
            };
        }
    }
    public static final int DEFAULT_INDEX = 0;

    public ImageGalleryView(Context context) {
        super(context);
    }
}
