/*
 * Adds UploadImageView items to the panel's LinearLayout and records each one in the items list
 * that size and get read. getItemWidth gives a width that fits four items and five margins across
 * the display.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.List;

public final class ImageItemAdder extends Panel {

  public static final int itemMargin;

  public static int getItemWidth() {
    // On a 1080-pixel display with a 20-pixel margin, (1080 - 100) / 4 gives 245 pixels per item;
    // integer division drops any remainder.
    return (AppInfo.getDisplayMetrics().widthPixels - itemMargin * 5) / 4;
  }

  public final UploadImageView addItemView(int i, int j) {
    UploadImageView uploadimageview = new UploadImageView((YtkActivity)activity);
    ViewGroup.MarginLayoutParams layoutparams = new LinearLayout.LayoutParams(i, j);
    // Each item gets only a left margin of itemMargin.
    layoutparams.setMargins(itemMargin, 0, 0, 0);
    ((LinearLayout)layout).addView(uploadimageview, layoutparams);
    ((List)items).add(uploadimageview);
    ImageView imageview = uploadimageview.getImageView();
    RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(-1, -1);
    imageview.setLayoutParams(layoutparams1);
    // The image fills its container and is stretched with FIT_XY. The listener is handed the same
    // ImageView for use when an image loads.
    imageview.setScaleType(ImageView.ScaleType.FIT_XY);
    UploadImageView.ScaleTypeImageListener scaletypeimagelistener = new UploadImageView.ScaleTypeImageListener(imageview);
    uploadimageview.setImageLoadedCallback(scaletypeimagelistener);
    return uploadimageview;
  }

  public final int size() {
    return items.size();
  }

  public final GalleryItemView get(int i) {
    return items.get(i);
  }

  public ImageItemAdder(YtkActivity ytkactivity, LinearLayout linearlayout) {
    super(ytkactivity, linearlayout);
  }

  static 
  {
    itemMargin = Dimens.itemSpacing;
  }
}
