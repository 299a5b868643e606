/*
 * Handles a popup option that starts a camera photo pick through the crop library for the helper's
 * activity, then dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.vallenix.android.t.web.helper.ExamPicHelper;
import com.zensazo.android.common.imagecrop.CropImage;

public final class CameraPickClickListener implements View.OnClickListener {
    public final ExamPicHelper helper;
    public final PopupWindow window;

    public CameraPickClickListener(ExamPicHelper helper, PopupWindow popupWindow) {
        this.helper = helper;
        this.window = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // The flag is raised before the pick launches, and the popup is dismissed only after the
        // launch call returns.
        this.helper.busy = true;
        CropImage.pickImage(this.helper.activity, CropImage.PickPhotoType.CAMERA);
        this.window.dismiss();
    }
}
