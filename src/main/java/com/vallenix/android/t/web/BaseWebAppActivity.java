/*
 * Sets up the web view after the base onCreate, then loads the subclass's page. The subclass's
 * script objects and enter report come before the load, and cookies are synced just before it. The
 * lifecycle methods pass resume, pause and destroy on to the web view and raise or lower the image
 * picker's ready flag. Activity results and permission grants are handed to that picker so it can
 * finish what the page asked for.
 */
package com.vallenix.android.t.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.web.helper.WebImagePicker;
import com.vallenix.android.teacher.R;

import com.zhihu.matisse.Matisse;

import java.util.List;

import unnamed.ViewId;
import unnamed.WebUtils;

/**
 * A screen that shows one web page in a BaseWebApp: the subclass gives the layout, the page url
 * and the script objects; the page is shown once it has loaded.
 */
public abstract class BaseWebAppActivity extends BaseActivity {
    @ViewId(R.id.web_view)
    public BaseWebApp webView;

    @Override
    public abstract int getLayoutId();

    public abstract String buildPageUrl();

    public abstract void reportEnter();

    public abstract void setupWebInterfaces();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webView must already be bound when super.onCreate returns, since it is used here at
        // once.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, including later navigations inside the view.
                view.setVisibility(WebView.VISIBLE);
            }
        });
        // Script objects are added before loadUrl, so the first page load already has them.
        setupWebInterfaces();
        reportEnter();
        String url = buildPageUrl();
        // A null or empty url loads nothing and syncs no cookies.
        if (url != null && !url.isEmpty()) {
            WebUtils.syncCookies();
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Photos taken or picked for the page while the screen was away reach it now.
        WebImagePicker picker = webView.getMediaWebAppApiHelper();
        // ready is raised before the pending camera and picker results are delivered, and onPause
        // lowers it again.
        picker.ready = true;
        picker.deliverCameraResult();
        picker.deliverChooseResult();
        // A photo whose metadata is still held is finished with the success flag saved for it.
        if (picker.imageMeta != null) {
            picker.finishTakePhoto(picker.pendingSuccess, picker.imageMeta);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lowered before the web view pauses, matching the order in onResume.
        webView.getMediaWebAppApiHelper().ready = false;
        webView.onPause();
    }

    /** Results of the camera (301), the image picker (300) and the upload picker. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WebImagePicker picker = webView.getMediaWebAppApiHelper();
        boolean ok = resultCode == RESULT_OK;
        if (requestCode == 301) {
            String photoPath = picker.getCameraHelper().photoPath;
            // A cancelled or failed shot, or no photo path, gives an empty array rather than null,
            // and that array is still delivered.
            picker.pendingCameraUris = ok && photoPath != null ? new String[]{photoPath} : new String[0];
            picker.deliverCameraResult();
        } else if (requestCode == 300) {
            // A cancelled pick or missing data gives an empty array. Two picked images give two
            // entries, each a uri's string form.
            List<Uri> uris = ok && data != null ? Matisse.obtainResult(data) : null;
            String[] paths = new String[uris == null ? 0 : uris.size()];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = uris.get(i).toString();
            }
            picker.pendingChooseUris = paths;
            picker.deliverChooseResult();
        } else {
            // Any other code goes to the camera helper unchanged.
            picker.getCameraHelper().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A permission the page's picker asked for (under its own codes) hands the grant back to it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WebImagePicker picker = webView.getMediaWebAppApiHelper();
        // Only the first result is read. An empty array, as after a cancelled request, does
        // nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == picker.cameraRequestCode) {
                picker.handlePendingBean();
            } else if (requestCode == picker.altRequestCode) {
                picker.chooseImage();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the base class tears the screen down.
        webView.destroy();
        super.onDestroy();
    }
}
