/*
 * Handles a JS bridge capture request for a web view. It measures the web app at its unconstrained
 * size, checks the requested crop rectangle, and answers bad input with code 601. For a valid
 * rectangle it converts the fractions to pixel bounds, shows a tip dialog and reserves a numbered
 * .jpg file from ImageLoader2. It then schedules a CaptureTask on the host view 100 ms later. If
 * no path is obtained, 600 is sent and the dialog is dismissed.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.vallenix.android.t.web.BaseWebApp;
import com.vallenix.android.t.web.helper.CaptureTask;
import com.vallenix.android.t.web.helper.ShareScreenShotBrowserHelper;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.CaptureBean;
import com.zensazo.android.common.base.activity.YtkActivity;

public final class WebCaptureHandler implements JsBridgeCallback {

  public final BaseWebApp webApp;

  public WebCaptureHandler(BaseWebApp baseWebApp) {
    this.webApp = baseWebApp;
  }

  @Override
  public final void onResult(JsBridgeBean bean) {
    CaptureBean captureBean = (CaptureBean) bean;
    // A null bean ends the call without any answer to the page.
    if (captureBean == null) {
      return;
    }

    float[] cropRect = captureBean.getRect();
    View view = webApp;
    int[] size;
    if (view == null) {
      size = null;
    } else {
      // 以未限定的尺寸测量 WebView
      size = new int[2];
      // MeasureSpec mode 0 is UNSPECIFIED, so the measured size is the content's full size rather
      // than the visible area.
      view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
      size[0] = view.getMeasuredWidth();
      size[1] = view.getMeasuredHeight();
    }
    if (size == null) {
      return;
    }

    int fullWidth = size[0];
    int fullHeight = size[1];
    float[] rect;
    // Rect is left, top, right, bottom as fractions of the full size, and null or empty means the
    // whole page. Right and bottom above 1 are clamped to 1. Any other bad value answers 601.
    if (cropRect == null || cropRect.length == 0) {
      rect = new float[]{0, 0, 1, 1};
    } else if (cropRect.length != 4
        || cropRect[2] <= 0 || cropRect[3] <= 0 || cropRect[0] < 0
        || cropRect[0] >= 1 || cropRect[1] < 0 || cropRect[1] >= 1
        || cropRect[2] < cropRect[0] || cropRect[3] < cropRect[1]) {
      rect = null;
    } else {
      // Clamping writes into the bean's own array.
      if (cropRect[2] > 1) {
        cropRect[2] = 1;
      }
      if (cropRect[3] > 1) {
        cropRect[3] = 1;
      }
      rect = cropRect;
    }
    if (rect == null) {
      captureBean.trigger(webApp, 601);
    } else {
      // Left and top round down while right and bottom round up, so a partly covered pixel is
      // kept. For example, fractions 0.25, 0.1, 0.75, 1 on 1000 x 3000 give 250, 300, 750, 3000, a
      // 500 x 2700 capture.
      int left = (int) Math.floor(rect[0] * fullWidth);
      int top = (int) Math.floor(rect[1] * fullHeight);
      int right = (int) Math.ceil(rect[2] * fullWidth);
      int bottom = (int) Math.ceil(rect[3] * fullHeight);
      ShareScreenShotBrowserHelper shareScreenShotBrowserHelper = webApp.getShareScreenShotBrowserHelper();
      Activity activity = shareScreenShotBrowserHelper.hostView.getActivity();
      if (activity instanceof YtkActivity) {
        ((YtkActivity) activity).pageDelegate.showDialog(BaseTipDialog.class);
      }
      shareScreenShotBrowserHelper.captureBean = captureBean;
      String path = null;
      try {
        String filePath = ImageLoader2.getInstance().getDiskFile(
                ShareScreenShotBrowserHelper.screenshotCount + "webviewpic" + ".jpg").toString();
        // The counter grows only after a path is obtained, so each successful request gets a new
        // file number.
        ShareScreenShotBrowserHelper.screenshotCount++;
        path = filePath;
      } catch (Throwable tr) {
        LogUtils.logException(shareScreenShotBrowserHelper, tr);
        // On failure path stays null, so 600 is sent here and the dialog is dismissed below.
        shareScreenShotBrowserHelper.captureBean.trigger(shareScreenShotBrowserHelper.hostView, 600);
      }
      shareScreenShotBrowserHelper.imagePath = path;

      if (TextUtils.isEmpty(path)) {
        Activity activity2 = shareScreenShotBrowserHelper.hostView.getActivity();
        if (activity2 instanceof YtkActivity) {
          ((YtkActivity) activity2).pageDelegate.dismissDialog(BaseTipDialog.class);
        }
      } else {
        // The crop is passed as x, y, width, height.
        shareScreenShotBrowserHelper.hostView.postDelayed(new CaptureTask(shareScreenShotBrowserHelper, left, top, right - left, bottom - top, captureBean), 100L);
      }
    }
  }
}
