/*
 * Serves image requests from the web page: gallery choosing, camera shots, a photo for a question,
 * and upload results. A request is stored in pendingBean, and chooseImage or handlePendingBean
 * starts the matching picker and clears it. Results land in pendingChooseUris, pendingCameraUris
 * or imageMeta and are delivered only while ready is true, each deliver method clearing its bean
 * after one reply. Replies go through a common-library bridge bean's trigger with a numeric error
 * code on failure, or through callJs.
 */
package com.vallenix.android.t.web.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.t.web.BaseWebApp;
import com.vallenix.android.t.web.bean.BaseBean;
import com.vallenix.android.t.web.bean.CameraBean;
import com.vallenix.android.t.web.bean.ChooseImageBean;
import com.vallenix.android.t.web.bean.TakePhotoBean;
import com.vallenix.android.t.web.bean.UploadImageBean;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Set;

import unnamed.PermissionRequester;
import unnamed.SelectionConfig;
import unnamed.PickerStyles;
import unnamed.DefaultImageEngine;
import unnamed.PermissionGuard;
import unnamed.JsonUtils;
import unnamed.AppImageEngine;
import unnamed.ResultSupplier;
import unnamed.Intrinsics;
import unnamed.PermissionUtils;
import unnamed.EvaluateJsRunnable;
import unnamed.CameraPickClickListener;
import unnamed.CommonUtils4;
import unnamed.GalleryPickClickListener;

public final class WebImagePicker implements ExamPicHelper.UploadCallback {

    public TakePhotoBean takePhotoBean;
    public ExamPicHelper picHelper;
    public CameraBean cameraBean;
    public ExamPicHelper.ImageMeta imageMeta;
    public UploadImageBean uploadImageBean;
    public ChooseImageBean chooseImageBean;
    public CameraHelper cameraHelper;
    /**
     * Hold an upload outcome that arrived while ready was false.
     */
    public boolean pendingSuccess;
    /**
     * Gates every delivery: while false, deliverUploadResult does nothing and the other results
     * wait in their fields.
     */
    public boolean ready = false;

    /**
     * null means no result yet; an empty array means cancelled or failed and is reported as an
     * error.
     */
    public String[] pendingChooseUris = null;
    public String[] pendingCameraUris = null;
    public BaseBean pendingBean = null;

    /**
     * Masking keeps each code within 0..65535, e.g. hash 0x12345678 gives 0x5678 here and 0x5679
     * for the next code.
     */
    public int cameraRequestCode = this.hashCode() & 0xFFFF;
    public int altRequestCode = (this.hashCode() + 1) & 0xFFFF;

    public CameraHelper.StateCallback emptyCallback = new CameraHelper.StateCallback() {};
    // camera could not be started: report an empty result
    public CameraHelper.FailureCallback cameraCancelCallback = new CameraHelper.FailureCallback() {
        @Override
        public final void onFailure() {
            WebImagePicker picker = WebImagePicker.this;
            // An empty array is how deliverCameraResult recognises failure, reporting code 1600 or
            // pos "error".
            picker.pendingCameraUris = new String[0];
            picker.deliverCameraResult();
        }
    };
    /**
     * Routes camera results to deliverUploadResult, so a picked image answers uploadImageBean and
     * a cancel reports null metadata.
     */
    public CameraHelper.CameraResultCallback resultCallback = new CameraHelper.CameraResultCallback() {
        @Override
        public final void onPicked(ExamPicHelper.ImageMeta meta) {
            WebImagePicker.deliverUploadResult(WebImagePicker.this, meta);
        }

        @Override
        public final void onCancelled() {
            WebImagePicker.deliverUploadResult(WebImagePicker.this, null);
        }
    };

    public BaseWebApp webApp;
    public String cameraRationale;
    public String storageRationale;

    /**
     * Each rationale is the app name followed by the permission explanation; the activity must be
     * available when this is built.
     */
    public WebImagePicker(BaseWebApp webApp) {
        this.webApp = webApp;
        this.cameraRationale = webApp.getActivity().getResources().getString(com.vallenix.android.teacher.R.string.app_name) +
                webApp.getActivity().getResources().getString(com.vallenix.android.teacher.R.string.web_app_camera_permission_rationale);
        this.storageRationale = webApp.getActivity().getResources().getString(com.vallenix.android.teacher.R.string.app_name) +
                webApp.getActivity().getResources().getString(com.vallenix.android.teacher.R.string.web_app_storage_permission_rationale);
    }

    /**
     * Reports an upload once, only while ready and with an upload request open. Null meta means
     * failure: the common bean gets code 1700, or callJs gets pos "error" and data "{}"; otherwise
     * the meta goes out with no code, or as JSON with pos 0. Clearing uploadImageBean stops a
     * second report.
     */
    public static void deliverUploadResult(WebImagePicker picker,
                                           final ExamPicHelper.ImageMeta meta) {
        if (picker.ready && picker.uploadImageBean != null) {
            boolean setIf = meta == null;
            if (picker.uploadImageBean.getCommonUploadImageBean() != null) {
                picker.uploadImageBean.getCommonUploadImageBean().
                        trigger(picker.webApp, setIf ? Integer.valueOf(1700) : null, meta);
            } else {
                picker.callJs(picker.uploadImageBean.getTrigger(), setIf ? "error": null, meta == null ? "{}" : JsonUtils.toJson(meta));
            }
            picker.uploadImageBean = null;
        }
    }

    /**
     * Starts the gallery picker only for a ChooseImageBean whose count is above zero. The
     * assignment in the condition runs for any ChooseImageBean, so chooseImageBean is set even at
     * count zero, when no picker starts; pendingBean is cleared either way.
     */
    public final void chooseImage() {
        if ((pendingBean instanceof ChooseImageBean)
                && (chooseImageBean = (ChooseImageBean) pendingBean).getCount() > 0) {
            CameraHelper helper = getCameraHelper();
            ChooseImageBean bean = this.chooseImageBean;
            Reference<Activity> activityRef = new WeakReference<>(helper.activity);
            // The fragment reference is always empty, so the activity launches the picker under
            // request code 300.
            Reference<Fragment> fragmentRef = new WeakReference<>(null);
            Set<MimeType> mimeTypes = MimeType.ofImage();
            // reset the picker selection to its defaults, then apply this request
            SelectionConfig spec = SelectionConfig.Holder.INSTANCE;
            spec.themeId = PickerStyles.Matisse_Zhihu;
            spec.maxSelectable = 1;
            spec.spanCount = 3;
            spec.thumbnailScale = 0.5F;
            spec.imageEngine = new DefaultImageEngine();
            spec.initialized = true;
            spec.originalMaxSize = Integer.MAX_VALUE;
            spec.mimeTypes = mimeTypes;
            spec.mediaTypeExclusive = true;
            spec.orientation = -1;
            // count was checked above zero in the condition, so this throw cannot fire on this
            // path.
            int count = bean.getCount();
            if (count < 1) {
                throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
            }
            // The request overrides the defaults, e.g. count 9 allows nine selections in a
            // four-column grid with 0.85 thumbnails and the app's image engine and theme.
            spec.maxSelectable = count;
            spec.spanCount = 4;
            spec.orientation = -1;
            spec.thumbnailScale = 0.85F;
            spec.imageEngine = new AppImageEngine();
            spec.themeId = com.vallenix.android.teacher.R.style.Theme_AppCompat_Matisse;
            Activity activity = activityRef.get();
            if (activity != null) {
                Intent intent = new Intent(activity, MatisseActivity.class);
                Fragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 300, null);
                } else {
                    activity.startActivityForResult(intent, 300);
                }
            }
            // A non-blank callback gets an immediate [0,{}] acknowledgement after the launch
            // attempt; the chosen URIs come later through deliverChooseResult.
            if (chooseImageBean != null && CommonUtils4.isNotBlank(chooseImageBean.callback)) {
                callJs(chooseImageBean.callback, null, "{}");
            }
        }
        pendingBean = null;
    }

    /**
     * Passes the permission and a supplier that requests it under requestCode to PermissionGuard;
     * when that returns false, showRationale gets the rationale text, code and permission.
     */
    public final void requestPermission(String rationale, int requestCode, String permission) {
        final String permission1 = permission;
        final int requestCode1 = requestCode;
        if (! PermissionGuard.INSTANCE.checkAndRequest(
                webApp.getActivity(), permission1,
                new ResultSupplier() {
                    @Override
                    public Object invoke() {
                        PermissionRequester.requestPermissions(webApp.getActivity(),
                                new String[]{permission1}, requestCode1);
                        return null;
                    }
                }
        )) {
            PermissionUtils.showRationale(webApp.getActivity(), rationale, requestCode, permission);
        }
    }

    /**
     * Sends the take-photo outcome as hand-built JSON {"questionId":"id", "cancel":flag,
     * "imageMeta":meta or {}} with pos 0, then clears both fields so it is sent once. cancelUpload
     * gives cancel true and {}, failUpload cancel false and {}, a successful upload cancel false
     * with the meta.
     */
    public final void finishTakePhoto(boolean cancel, ExamPicHelper.ImageMeta imageMeta) {
        if (takePhotoBean != null) {
            final String jsonStr = imageMeta == null ? "{}" : JsonUtils.toJson(imageMeta);
            callJs(takePhotoBean.getTrigger(), null,
                    "{\"questionId\":\"" + takePhotoBean.getQuestionId() + "\", \"cancel\":" + cancel
                            + ", \"imageMeta\":" + jsonStr + "}"
            );
            takePhotoBean = null;
            this.imageMeta = null;
        }
    }

    /**
     * Dispatches the stored request: a TakePhotoBean opens a full-screen chooser popup wired to
     * picHelper, a CameraBean starts the system camera writing to a new temp file. Other types do
     * nothing, and pendingBean is cleared in every case.
     */
    public final void handlePendingBean() {
        if (pendingBean instanceof TakePhotoBean) {
            takePhotoBean = (TakePhotoBean) pendingBean;
            // Created once with this picker as listener, which ExamPicHelper casts back to
            // WebImagePicker.
            if (picHelper == null) {
                picHelper = new ExamPicHelper(webApp.getActivity(), this);
            }
            // show the camera / gallery chooser popup
            ExamPicHelper picHelper = this.picHelper;
            View view = LayoutInflater.from(picHelper.activity)
                    .inflate(com.vallenix.android.teacher.R.layout.view_image_pick_popup, null, false);
            // -1 is MATCH_PARENT for both sizes, so the popup fills the screen and its background
            // view takes taps outside the panel.
            PopupWindow window = new PopupWindow(view, -1, -1);
            View popupBg = view.findViewById(com.vallenix.android.teacher.R.id.tutor_popup_bg);
            PopupDismissListener dismissListener = new PopupDismissListener(picHelper, window);
            popupBg.setOnClickListener(dismissListener);
            view.findViewById(com.vallenix.android.teacher.R.id.tutor_cancel).setOnClickListener(dismissListener);
            view.findViewById(com.vallenix.android.teacher.R.id.tutor_camera)
                    .setOnClickListener(new CameraPickClickListener(picHelper, window));
            view.findViewById(com.vallenix.android.teacher.R.id.tutor_gallery)
                    .setOnClickListener(new GalleryPickClickListener(picHelper, window));
            window.setOutsideTouchable(true);
            window.setFocusable(true);
            window.setAnimationStyle(0);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Gravity 17 is CENTER, anchored on the first child of the activity's content view.
            window.showAtLocation(((ViewGroup) picHelper.activity.findViewById(android.R.id.content)).getChildAt(0),
                    17, 0, 0);
        } else if (pendingBean instanceof CameraBean) {
            cameraBean = (CameraBean) pendingBean;
            CameraHelper helper = getCameraHelper();
            try {
                // The static counter keeps temp names distinct, e.g. 0.webview.camera.temp.jpg
                // then 1.webview.camera.temp.jpg; photoPath records where the camera will write.
                File file = helper.createFile(CameraHelper.tempFileCounter++ + ".webview.camera.temp.jpg");
                helper.photoPath = file.getAbsolutePath();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                Uri uriForFile;
                // From API 24 a file URI cannot be handed to another app, so a FileProvider
                // content URI under this package's provider authority is used; older versions take
                // Uri.fromFile.
                if (Build.VERSION.SDK_INT >= 24) {
                    uriForFile = FileProvider.getUriForFile(UniApplication.getInstance(),
                            UniApplication.getInstance().getPackageName() + ".ape.teacher.provider", file);
                } else {
                    uriForFile = Uri.fromFile(file);
                }
                // "output" is the MediaStore extra-output key; request code 301 marks the camera
                // result.
                intent.putExtra("output", uriForFile);
                helper.activity.startActivityForResult(intent, 301);
            } catch (ActivityNotFoundException e) {
                CommonUtils4.showToastText("没有可用的相机");
                CameraHelper.FailureCallback failureCallback = helper.failureCallback;
                if (failureCallback != null) {
                    failureCallback.onFailure();
                }
            } catch (Exception e) {
                CameraHelper.FailureCallback failureCallback = helper.failureCallback;
                if (failureCallback != null) {
                    failureCallback.onFailure();
                }
            }
        }
        pendingBean = null;
    }

    /**
     * Builds a JSON array whose first element is 0 when pos is null, else the quoted pos, followed
     * by data unchanged: pos "error" with data "{}" gives ["error",{}]. Base64 keeps quotes out of
     * the script's string argument, and the newlines that DEFAULT line wrapping inserts are
     * stripped so the script stays on one line. Nothing runs once the web app is destroyed.
     */
    public final void callJs(String callback, String pos, String data) {
        String callJs =
                (pos == null) ?
                        "[0," + data + "]" :
                        "[" + "\"" + pos + "\"," + data + "]";
        callJs = Base64.encodeToString(callJs.getBytes(), Base64.DEFAULT);
        if (callJs.contains("\n")) {
            callJs = callJs.replaceAll("\n", "");
        }
        String base64Callback = callJs;
        String script = String.format("javascript:window.%s(\"%s\")", callback, base64Callback);
        BaseWebApp webApp = this.webApp;
        if (!webApp.destroyed) {
            // run directly on the web view's looper, otherwise post to its handler
            if (webApp.looper != null && Intrinsics.areEqual(Looper.myLooper(), webApp.looper)) {
                // API 22 and later use evaluateJavascript; earlier versions load a javascript:
                // URL.
                if (Build.VERSION.SDK_INT >= 22) {
                    webApp.evaluateJavascript(script, null);
                } else {
                    webApp.loadUrl(script);
                }
            } else {
                Handler handler = webApp.handler;
                if (handler != null) {
                    // Without a handler the script is dropped.
                    handler.post(new EvaluateJsRunnable(webApp, script));
                }
            }
        }
    }

    /**
     * Lazily builds one CameraHelper for the activity and wires this picker's three callbacks, so
     * camera results and failures return here; later calls reuse it.
     */
    public final CameraHelper getCameraHelper() {
        if (cameraHelper == null) {
            cameraHelper = new CameraHelper(webApp.getActivity());
            cameraHelper.stateCallback = emptyCallback;
            cameraHelper.failureCallback = cameraCancelCallback;
            cameraHelper.resultCallback = resultCallback;
        }
        return cameraHelper;
    }

    /**
     * Sends camera URIs once, only while ready with a camera request and a result. An empty array
     * is failure: code 1600 to the common bean or pos "error" to callJs; otherwise no code and pos
     * 0.
     */
    public final void deliverCameraResult() {
        if (ready && cameraBean != null && pendingCameraUris != null) {
            boolean setIf = pendingCameraUris.length == 0;
            if (cameraBean.getCommonCameraBean() != null) {
                cameraBean.getCommonCameraBean().trigger(webApp, setIf ? Integer.valueOf(1600) : null,
                        Arrays.asList(pendingCameraUris));
            } else {
                callJs(cameraBean.getTrigger(), setIf ? "error": null, JsonUtils.arrayToJson(pendingCameraUris));
            }
            cameraBean = null;
            pendingCameraUris = null;
        }

    }

    /**
     * Same pattern as deliverCameraResult for gallery choices, with code 1500 for an empty
     * selection.
     */
    public final void deliverChooseResult() {
        if (ready && chooseImageBean != null && pendingChooseUris != null) {
            boolean ifSet = pendingChooseUris.length == 0;
            if (chooseImageBean.getCommonChooseImageBean() != null) {
                chooseImageBean.getCommonChooseImageBean().trigger(webApp, ifSet ?
                        Integer.valueOf(1500) : null,
                        Arrays.asList(pendingChooseUris));
            } else {
                callJs(chooseImageBean.getTrigger(), ifSet ? "error": null, JsonUtils.arrayToJson(pendingChooseUris));
            }
            chooseImageBean = null;
            pendingChooseUris = null;
        }
    }

    /**
     * When ready the result goes straight to finishTakePhoto, where the flag becomes the cancel
     * value; otherwise meta and flag are kept in imageMeta and pendingSuccess.
     */
    public final void onUploadResult(boolean success, ExamPicHelper.ImageMeta meta) {
        if (ready) {
            finishTakePhoto(success, meta);
        } else {
            imageMeta = meta;
            pendingSuccess = success;
        }
    }

    /**
     * Reported as cancel true with empty metadata.
     */
    public final void cancelUpload() {
        onUploadResult(true, null);
    }

    /**
     * Reported as cancel false with empty metadata.
     */
    public final void failUpload() {
        onUploadResult(false, null);
    }

}
