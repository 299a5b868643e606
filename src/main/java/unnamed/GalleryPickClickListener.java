/*
 * Click handler for a popup: it clears the helper's busy flag, has CropImage open a gallery image
 * picker for the helper's activity, then dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.vallenix.android.t.web.helper.ExamPicHelper;
import com.zensazo.android.common.imagecrop.CropImage;

public final class GalleryPickClickListener implements View.OnClickListener {
    public final ExamPicHelper helper;
    public final PopupWindow popup;

    @Override
    public final void onClick(View view) {
        this.helper.busy = false;
        CropImage.pickImage(this.helper.activity, CropImage.PickPhotoType.GALLERY);
        this.popup.dismiss();
    }

    public GalleryPickClickListener(ExamPicHelper examPicHelper, PopupWindow popupWindow) {
        this.helper = examPicHelper;
        this.popup = popupWindow;
    }
}
