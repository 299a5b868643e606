/*
 * Builds the JavaScript bridge for a BaseWebApp. It wraps the web view in a CommonWebViewInterface
 * and registers a handler under each bridge bean class it answers. The handlers cover image
 * capture, picking, preview, upload and base64 conversion, sharing, title and button setup,
 * toasts, opening and closing web views and schemes, visibility, clipboard, status bar height,
 * login and user info. All registration happens in the constructor, so the interface is fully
 * populated as soon as the object exists. There is no later registration step to call.
 */
package com.vallenix.android.t.web

import com.bramenia.android.common.webview.CommonWebViewInterface
import com.bramenia.android.common.webview.bean.Base64ToLocalPathBean
import com.bramenia.android.common.webview.bean.CameraBean
import com.bramenia.android.common.webview.bean.CaptureBean
import com.bramenia.android.common.webview.bean.ChooseImageBean
import com.bramenia.android.common.webview.bean.CloseWebViewBean
import com.bramenia.android.common.webview.bean.CopyToClipboardBean
import com.bramenia.android.common.webview.bean.DoShareAsImageBean
import com.bramenia.android.common.webview.bean.DoShareBean
import com.bramenia.android.common.webview.bean.GetImmerseStatusBarHeightBean
import com.bramenia.android.common.webview.bean.GetShareListBean
import com.bramenia.android.common.webview.bean.GetUserInfoBean
import com.bramenia.android.common.webview.bean.GetWebViewInfoBean
import com.bramenia.android.common.webview.bean.JsLoadCompleteBean
import com.bramenia.android.common.webview.bean.LocalPathToBase64Bean
import com.bramenia.android.common.webview.bean.LoginBean
import com.bramenia.android.common.webview.bean.OpenSchemaBean
import com.bramenia.android.common.webview.bean.OpenWebViewBean
import com.bramenia.android.common.webview.bean.PreviewImageBean
import com.bramenia.android.common.webview.bean.SaveImageToAlbumBean
import com.bramenia.android.common.webview.bean.SetLeftButtonBean
import com.bramenia.android.common.webview.bean.SetOnVisibilityChangeBean
import com.bramenia.android.common.webview.bean.SetRightButtonBean
import com.bramenia.android.common.webview.bean.SetTitleBean
import com.bramenia.android.common.webview.bean.ShareAsImageBean
import com.bramenia.android.common.webview.bean.ShowShareWindowBean
import com.bramenia.android.common.webview.bean.ToastBean
import com.bramenia.android.common.webview.bean.UploadImageBean
import unnamed.Base64ToLocalPathHandler
import unnamed.CameraHandler
import unnamed.ChooseImageBridgeHandler
import unnamed.ClipboardBridge
import unnamed.CloseWebViewHandler
import unnamed.GetShareListHandler
import unnamed.GetUserInfoHandler
import unnamed.GetWebViewInfoHandler
import unnamed.ImmerseStatusBarHeightHandler
import unnamed.JsLoadCompleteHandler
import unnamed.JsUploadImageHandler
import unnamed.LocalImageToBase64Handler
import unnamed.LoginHandler
import unnamed.OpenSchemaHandler
import unnamed.OpenWebViewJsHandler
import unnamed.PreviewImageJsHandler
import unnamed.SetRightButtonHandler
import unnamed.SaveImageToAlbumHandler
import unnamed.SetLeftButtonHandler
import unnamed.SetTitleHandler
import unnamed.ShareAsImageJsHandler
import unnamed.ShareListHelper
import unnamed.ShowShareWindowHandler
import unnamed.ToastBridgeHandler
import unnamed.WebCaptureHandler
import unnamed.WebVisibilityHandler

/**
 * The web view is handed both to the interface and to nearly every handler. Each instance
 * therefore binds its own set of handlers to one view, and no handler is shared between views.
 */
class CommonWebApi(private val webApp: BaseWebApp) {

    /**
     * Although declared lazy, it is read at once in the init block. It is therefore created during
     * construction, and that same instance receives every registration and is what later readers
     * get.
     */
    val commonWebAppInterface: CommonWebViewInterface by lazy {
        CommonWebViewInterface(
            webApp
        )
    }

    init {
        // This bare reference to the object forces its class to initialize before any handler is
        // built.
        ShareListHelper

        // Registers 27 distinct bean classes, one handler each. Every handler is created fresh,
        // and all except the toast handler receive the web view. Adding a bridge call means adding
        // its bean class and handler pair here.
        with(commonWebAppInterface) {
            set(CaptureBean::class.java, WebCaptureHandler(webApp))
            set(PreviewImageBean::class.java, PreviewImageJsHandler(webApp))
            set(ChooseImageBean::class.java, ChooseImageBridgeHandler(webApp))
            set(CameraBean::class.java, CameraHandler(webApp))
            set(UploadImageBean::class.java, JsUploadImageHandler(webApp))
            set(JsLoadCompleteBean::class.java, JsLoadCompleteHandler(webApp))
            set(Base64ToLocalPathBean::class.java, Base64ToLocalPathHandler(webApp))
            set(LocalPathToBase64Bean::class.java, LocalImageToBase64Handler(webApp))
            set(SaveImageToAlbumBean::class.java, SaveImageToAlbumHandler(webApp))
            set(GetShareListBean::class.java, GetShareListHandler(webApp))
            set(ShowShareWindowBean::class.java, ShowShareWindowHandler(webApp))
            set(ShareAsImageBean::class.java, ShareAsImageJsHandler(webApp))
            set(DoShareBean::class.java, DoShareHandler(webApp))
            set(DoShareAsImageBean::class.java, DoShareAsImageHandler(webApp))
            set(SetTitleBean::class.java, SetTitleHandler(webApp))
            set(SetLeftButtonBean::class.java, SetLeftButtonHandler(webApp))
            set(SetRightButtonBean::class.java, SetRightButtonHandler(webApp))
            set(ToastBean::class.java, ToastBridgeHandler())
            set(OpenWebViewBean::class.java, OpenWebViewJsHandler(webApp))
            set(CloseWebViewBean::class.java, CloseWebViewHandler(webApp))
            set(OpenSchemaBean::class.java, OpenSchemaHandler(webApp))
            set(SetOnVisibilityChangeBean::class.java, WebVisibilityHandler(webApp))
            set(GetWebViewInfoBean::class.java, GetWebViewInfoHandler(webApp))
            set(
                CopyToClipboardBean::class.java,
                ClipboardBridge(webApp)
            )
            set(
                GetImmerseStatusBarHeightBean::class.java,
                ImmerseStatusBarHeightHandler(webApp)
            )
            set(LoginBean::class.java, LoginHandler(webApp))
            set(GetUserInfoBean::class.java, GetUserInfoHandler(webApp))
        }
    }
}
