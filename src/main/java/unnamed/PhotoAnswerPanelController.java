/*
 * Fills a panel's LinearLayout with one image view per answer image, shrinking any image wider
 * than the layout, and opens a gallery when a view is clicked. addImages creates each view, adds
 * it to the layout and to the items list it shares with its superclass, and hands it the one
 * galleryListener. A click builds GalleryData from every view in items, with the clicked view's
 * index, and passes it to the delegate of listener's panel.
 */
package unnamed;

import android.widget.LinearLayout;

import com.vallenix.android.t.data.preview.ImageAnswer;
import com.vallenix.android.t.ui.question.PhotoAnswerPanel;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.imgactivity.data.GalleryData;

import java.util.List;
import java.util.Map;

public final class PhotoAnswerPanelController extends Panel {

    /**
     * Prefix joined with each imageId to form the image URL passed to bindImage.
     */
    public String urlBase;
    public boolean enabled;
    /**
     * May stay null, in which case clicks open nothing.
     */
    public Listener listener;

    public static abstract class Listener {
        /** The panel that made this listener; its delegate opens the gallery. */
        public final PhotoAnswerPanel panel;

        public Listener(PhotoAnswerPanel panel) {
            this.panel = panel;
        }
    }

    public PhotoAnswerPanelController(YtkActivity activity, LinearLayout linearLayout, String urlBase, boolean enabled) {
        super(activity, linearLayout);
        this.urlBase = urlBase;
        this.enabled = enabled;
    }

    /**
     * map gives captions by imageId and may be null.
     */
    public final void addImages(List<ImageAnswer.ImageItem> list, Map<String, String> map) {
        for (ImageAnswer.ImageItem next : list) {
            ImgActivityItemView examPanelImgItemView = new ImgActivityItemView((YtkActivity) this.activity);
            int width = next.getWidth();
            int height = next.getHeight();
            // Scale to the layout width keeping the aspect ratio: an 800x600 image in a 400-wide
            // layout gets 400 by round(600 * 400 / 800.0) = 300.
            if (next.getWidth() > ((LinearLayout) this.layout).getWidth()) {
                width = ((LinearLayout) this.layout).getWidth();
                height = Math.round(((float) (next.getHeight() * width)) * 1.0f / ((float) next.getWidth()));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, Dimens.marginTop, 0, 0);
            ((LinearLayout) this.layout).addView(examPanelImgItemView, layoutParams);
            this.items.add(examPanelImgItemView);
            examPanelImgItemView.setDelegate(this.galleryListener);
            // bindImage receives the original size, not the scaled one.
            examPanelImgItemView.bindImage(next.getImageId(), StringUtils.concat(this.urlBase, next.getImageId()), next.getWidth(), next.getHeight(), this.enabled);
            if (map != null && map.containsKey(next.getImageId())) {
                examPanelImgItemView.setCaption(map.get(next.getImageId()));
            }
        }
    }


    /**
     * Built during construction, before any addImages call hands it to a view.
     */
    public GalleryItemView.ItemClickListener galleryListener = new GalleryItemView.ItemClickListener() {
        @Override
        public final void onItemClick(GalleryItemView galleryItemView) {
            List<GalleryItemView> itemViews = PhotoAnswerPanelController.this.items;
            GalleryData galleryData = new GalleryData(itemViews.size());
            for (GalleryItemView itemView : itemViews) {
                galleryData.addItem(itemView.getData());
            }
            galleryData.setIndex(itemViews.indexOf(galleryItemView));

            if (PhotoAnswerPanelController.this.listener != null) {
                // The delegate is read from the listener's panel. Without a delegate, nothing opens.
                PhotoAnswerPanel.PhotoAnswerPanelDelegate delegate = PhotoAnswerPanelController.this.listener.panel.delegate;
                if (delegate != null) {
                    delegate.onGalleryOpen(galleryData);
                }
            }
        }
    };
}
