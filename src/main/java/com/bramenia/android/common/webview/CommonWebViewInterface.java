/*
 * Receives calls from page JavaScript, with one @JavascriptInterface method per bridge action, and
 * each takes a single Base64 string. Every such method follows the same path. It asks
 * JsBridgeCallbackResolver for a JsBridgeCallback tied to the action's bean class and stops if
 * none comes back. Otherwise it decodes the string to a JSON object and binds the first element of
 * its "arguments" array to that bean. It then copies the "callback" string onto the bean and posts
 * an action-specific task carrying bean, callback and this interface to the UI-thread handler
 * inherited from BaseWebViewInterface. The methods share only the inherited Gson instance and
 * handler, keep no fields of their own and need no call order.
 */
package com.bramenia.android.common.webview;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.bramenia.android.common.webview.base.BaseWebViewInterface;
import com.bramenia.android.common.webview.base.ApplyBridgeResultTask;
import com.bramenia.android.common.webview.base.BroadcastBridgeResultTask;
import com.bramenia.android.common.webview.base.CompleteBridgeResultTask;
import com.bramenia.android.common.webview.base.ConcludeBridgeResultTask;
import com.bramenia.android.common.webview.base.DeliverBridgeResultTask;
import com.bramenia.android.common.webview.base.DispatchBridgeResultTask;
import com.bramenia.android.common.webview.base.EmitBridgeResultTask;
import com.bramenia.android.common.webview.base.EnqueueBridgeResultTask;
import com.bramenia.android.common.webview.base.ExecuteBridgeResultTask;
import com.bramenia.android.common.webview.base.FinishBridgeResultTask;
import com.bramenia.android.common.webview.base.FireBridgeResultTask;
import com.bramenia.android.common.webview.base.ForwardBridgeResultTask;
import com.bramenia.android.common.webview.base.HandleBridgeResultTask;
import com.bramenia.android.common.webview.base.InvokeBridgeResultTask;
import com.bramenia.android.common.webview.base.NotifyBridgeResultTask;
import com.bramenia.android.common.webview.base.PerformBridgeResultTask;
import com.bramenia.android.common.webview.base.PostBridgeResultTask;
import com.bramenia.android.common.webview.base.ProcessBridgeResultTask;
import com.bramenia.android.common.webview.base.PublishBridgeResultTask;
import com.bramenia.android.common.webview.base.RelayBridgeResultTask;
import com.bramenia.android.common.webview.base.ResolveBridgeResultTask;
import com.bramenia.android.common.webview.base.RouteBridgeResultTask;
import com.bramenia.android.common.webview.base.ScheduleBridgeResultTask;
import com.bramenia.android.common.webview.base.SendBridgeResultTask;
import com.bramenia.android.common.webview.base.SubmitBridgeResultTask;
import com.bramenia.android.common.webview.base.TransmitBridgeResultTask;
import com.bramenia.android.common.webview.base.TriggerBridgeResultTask;
import com.bramenia.android.common.webview.base.YieldBridgeResultTask;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.Base64ToLocalPathBean;
import com.bramenia.android.common.webview.bean.CameraBean;
import com.bramenia.android.common.webview.bean.CaptureBean;
import com.bramenia.android.common.webview.bean.ChooseImageBean;
import com.bramenia.android.common.webview.bean.CloseWebViewBean;
import com.bramenia.android.common.webview.bean.CopyToClipboardBean;
import com.bramenia.android.common.webview.bean.DoShareAsImageBean;
import com.bramenia.android.common.webview.bean.DoShareBean;
import com.bramenia.android.common.webview.bean.GetImmerseStatusBarHeightBean;
import com.bramenia.android.common.webview.bean.GetShareListBean;
import com.bramenia.android.common.webview.bean.GetUserInfoBean;
import com.bramenia.android.common.webview.bean.GetWebViewInfoBean;
import com.bramenia.android.common.webview.bean.JsLoadCompleteBean;
import com.bramenia.android.common.webview.bean.LocalPathToBase64Bean;
import com.bramenia.android.common.webview.bean.LoginBean;
import com.bramenia.android.common.webview.bean.OpenSchemaBean;
import com.bramenia.android.common.webview.bean.OpenWebViewBean;
import com.bramenia.android.common.webview.bean.PayBean;
import com.bramenia.android.common.webview.bean.PreviewImageBean;
import com.bramenia.android.common.webview.bean.SaveImageToAlbumBean;
import com.bramenia.android.common.webview.bean.SetLeftButtonBean;
import com.bramenia.android.common.webview.bean.SetOnVisibilityChangeBean;
import com.bramenia.android.common.webview.bean.SetRightButtonBean;
import com.bramenia.android.common.webview.bean.SetTitleBean;
import com.bramenia.android.common.webview.bean.ShareAsImageBean;
import com.bramenia.android.common.webview.bean.ShowShareWindowBean;
import com.bramenia.android.common.webview.bean.ToastBean;
import com.bramenia.android.common.webview.bean.UploadImageBean;

import org.jetbrains.annotations.NotNull;

import unnamed.JsBridgeCallback;
import unnamed.JsBridgeCallbackResolver;
import unnamed.TextCharsets;
import unnamed.WebViewController;

/**
 * JavaScript bridge. Each method receives a Base64-encoded JSON call holding "arguments" and "callback";
 * the first argument is parsed into the method's bean and the handling is posted to the UI thread.
 */
public final class CommonWebViewInterface extends BaseWebViewInterface {
    /**
     * Exposed to page script through the WebView JavaScript bridge. Android runs such calls on a
     * background bridge thread rather than the main thread, so the real handling is posted to the
     * UI-thread handler at the end instead of being run here.
     */
    @JavascriptInterface
    public final void camera(@NotNull String base64) {
        // The resolver gets the undecoded string, the literal "base64", this interface and
        // CameraBean.class. Only its result decides whether the call goes on: a null callback ends
        // the method silently, with no decoding, parsing or posting.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, CameraBean.class);
        if (callback != null) {
            // Flag 0 is Base64.DEFAULT. Malformed Base64 makes decode throw
            // IllegalArgumentException, which nothing here catches, so it leaves the method. The
            // decoded bytes become text through the TextCharsets.DEFAULT charset.
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            // This parse sits outside the try below, so a syntax error in the envelope propagates
            // out of the method instead of yielding a null bean.
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            // A call without an "arguments" key leaves jsonArray null, and the size check below
            // then treats it like an empty array.
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                // Only element 0 is used. For {"arguments":[{"a":1},{"b":2}]} the bean is built
                // from {"a":1}, and {"b":2} is ignored. An absent or empty array parses an empty
                // object instead, so a bean with Gson's default field values still exists.
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), CameraBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), CameraBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            // The callback name is attached only to a bean that was built. When binding failed,
            // the "callback" key is never read.
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                // A missing "callback" key becomes the empty string, so the setter never receives
                // null. For {"callback":"cb7"} it receives "cb7".
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // The task is queued, not run, so this method returns to script before the camera
            // action is handled. FireBridgeResultTask receives the bean, the resolved callback and
            // this interface.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new FireBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    /**
     * Same pipeline as camera. The only differences are the bean class CaptureBean and the task
     * ForwardBridgeResultTask.
     */
    @JavascriptInterface
    public final void capture(@NotNull String base64) {
        // When the resolver returns null for CaptureBean, nothing is decoded or posted for this
        // call.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, CaptureBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            // Only two top-level keys of the decoded object are ever read, "arguments" and
            // "callback". Any other keys are ignored.
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), CaptureBean.class);
                } else {
                    // Worked case: {"callback":"c"} with no "arguments" key yields a CaptureBean
                    // parsed from {}, and its callback string is then set to "c".
                    jsBridgeBean = getGson().fromJson(new JsonObject(), CaptureBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // ForwardBridgeResultTask runs later on the handler's looper, using the bean and
            // callback built above.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new ForwardBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    /**
     * The string decoded below is the call envelope itself. Any data the conversion needs is read
     * only from the first argument, by Gson into Base64ToLocalPathBean, and is not interpreted in
     * this method.
     */
    @JavascriptInterface
    public final void base64ToLocalPath(@NotNull String base64) {
        // Resolution is keyed on Base64ToLocalPathBean.class. A null result for this type stops
        // the call before the envelope is decoded.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, Base64ToLocalPathBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                // Gson's getAsJsonArray throws IllegalStateException if "arguments" holds a
                // non-array value such as a string or an object. That exception is not caught
                // here.
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), Base64ToLocalPathBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), Base64ToLocalPathBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // RouteBridgeResultTask is the task posted for this action. It receives a null bean
            // whenever the first argument failed to bind.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new RouteBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void localPathToBase64(@NotNull String base64) {
        // Same resolver gate as the other actions, here bound to LocalPathToBase64Bean.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, LocalPathToBase64Bean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            // Having the "arguments" key present is enough to attempt the array conversion. Only
            // an absent key leaves jsonArray null.
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                // The size check guards get(0). With "arguments":[] the size is 0, so the else
                // branch parses {} instead of indexing an empty array.
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), LocalPathToBase64Bean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), LocalPathToBase64Bean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // The method is void, so nothing goes back to the page synchronously. The bean reaches
            // SendBridgeResultTask only when the UI thread runs the posted task.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new SendBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    /**
     * Preview requests follow the shared flow. PreviewImageBean and EmitBridgeResultTask are the
     * only action-specific parts.
     */
    @JavascriptInterface
    public final void previewImage(@NotNull String base64) {
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, PreviewImageBean.class);
        if (callback != null) {
            // Decoding and text conversion run on the bridge thread, before anything is handed to
            // the UI thread.
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // A JSON null as the first argument makes Gson return null here. The bean then
                    // stays null even though no exception was thrown.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), PreviewImageBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), PreviewImageBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                // Substituting "" keeps the callback string defined on every built bean, even when
                // the page sent no callback name.
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // Besides the bean and the callback, EmitBridgeResultTask also receives this
            // interface.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new EmitBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void chooseImage(@NotNull String base64) {
        // ChooseImageBean.class appears in the resolver call and in both Gson calls below. All
        // three name the same type.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, ChooseImageBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            // getGson is inherited from BaseWebViewInterface and serves every bridge method of
            // this class. The methods keep no Gson of their own.
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // For arguments [{...}] the object is bound to ChooseImageBean. If a field's
                    // JSON type does not match the bean's field, Gson throws JsonSyntaxException,
                    // which the catch below absorbs.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), ChooseImageBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), ChooseImageBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // RelayBridgeResultTask takes over from here on the UI thread.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new RelayBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    /**
     * Toast calls use ToastBean and EnqueueBridgeResultTask. Otherwise the flow matches every
     * other bridge method in the class.
     */
    @JavascriptInterface
    public final void toast(@NotNull String base64) {
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, ToastBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            // The envelope is expected as an object shaped like
            // {"arguments":[{...}],"callback":"name"}. Both keys are optional.
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            // Declared before the try so that a swallowed binding error leaves the value at null,
            // which the guard below then checks.
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), ToastBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), ToastBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                // str2 can be null only when the "callback" key was absent, because getAsString on
                // a present primitive returns its text.
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // EnqueueBridgeResultTask is posted even when jsBridgeBean is null. Each resolved
            // toast call therefore leads to exactly one posted task.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new EnqueueBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void copyToClipboard(@NotNull String base64) {
        // Nothing reaches the clipboard action unless the resolver returns a callback for
        // CopyToClipboardBean.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, CopyToClipboardBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                // This conversion runs whether or not a bean is later built, unlike the "callback"
                // lookup further down.
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // Gson fills CopyToClipboardBean from the first argument alone.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), CopyToClipboardBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), CopyToClipboardBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                // The callback name travels on the bean. The resolved JsBridgeCallback is a
                // separate object, passed alongside the bean below.
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // NotifyBridgeResultTask is the task posted for copyToClipboard.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new NotifyBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    /**
     * Login requests reuse the shared decode, bind and post sequence, with LoginBean and
     * ExecuteBridgeResultTask.
     */
    @JavascriptInterface
    public final void login(@NotNull String base64) {
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, LoginBean.class);
        if (callback != null) {
            // Each call decodes its own string and the class keeps no fields. Repeated login calls
            // are therefore handled independently of one another.
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // Arguments after the first never reach LoginBean.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), LoginBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), LoginBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    // A numeric callback value such as 42 is also accepted, because getAsString on
                    // a JSON number returns its text, here "42".
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // ExecuteBridgeResultTask receives the LoginBean, possibly null, with its callback
            // string already set when it exists.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new ExecuteBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void shareAsImage(@NotNull String base64) {
        // The resolver runs before any decoding, so an unresolved call costs only the resolver
        // lookup.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, ShareAsImageBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            // The static type is JsBridgeBean. Each action's bean class must therefore extend
            // JsBridgeBean for the Gson results below to be assigned here.
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), ShareAsImageBean.class);
                } else {
                    // With no usable arguments, the empty object {} still produces a
                    // ShareAsImageBean instance.
                    jsBridgeBean = getGson().fromJson(new JsonObject(), ShareAsImageBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // FinishBridgeResultTask is the task queued for shareAsImage.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new FinishBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    /**
     * Share-window requests differ from the rest only in ShowShareWindowBean and
     * CompleteBridgeResultTask.
     */
    @JavascriptInterface
    public final void showShareWindow(@NotNull String base64) {
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, ShowShareWindowBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            // The argument lookup and the callback lookup both read from this one parsed
            // jsonObject.
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // Trace: arguments [{"k":"v"}] has size 1, so element 0, {"k":"v"}, is bound
                    // to ShowShareWindowBean.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), ShowShareWindowBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), ShowShareWindowBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                // When "callback" was absent, the empty string is stored rather than null.
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // CompleteBridgeResultTask runs only after this method has returned to script.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new CompleteBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void doShare(@NotNull String base64) {
        // DoShareBean keys the resolver lookup for this call.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, DoShareBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            // JsonObject.get returns Java null for an absent key. The null checks that follow rely
            // on this.
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), DoShareBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), DoShareBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // InvokeBridgeResultTask receives the DoShareBean built above.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new InvokeBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void doShareAsImage(@NotNull String base64) {
        // The resolved JsBridgeCallback is passed unchanged as the second constructor argument of
        // the posted task.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, DoShareAsImageBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                // A JSON object under "arguments" instead of an array throws here. It is not read
                // as a single argument.
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), DoShareAsImageBean.class);
                } else {
                    // Parsing {} instead of skipping the bean keeps an argument-free call distinct
                    // from a failed one: the first yields a bean, the second yields null.
                    jsBridgeBean = getGson().fromJson(new JsonObject(), DoShareAsImageBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // PerformBridgeResultTask is posted for doShareAsImage.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new PerformBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    /**
     * Upload calls enter here. UploadImageBean and PostBridgeResultTask are the action-specific
     * parts.
     */
    @JavascriptInterface
    public final void uploadImage(@NotNull String base64) {
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, UploadImageBean.class);
        if (callback != null) {
            // The whole envelope, including any large argument data, is decoded in memory on the
            // bridge thread before the bean is bound.
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // Gson matches the field names of the first argument against UploadImageBean.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), UploadImageBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), UploadImageBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                // Keeps the setter's input non-null when no callback was sent.
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // PostBridgeResultTask receives the UploadImageBean on the UI thread.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new PostBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void saveImageToAlbum(@NotNull String base64) {
        // If no callback is resolved for SaveImageToAlbumBean, the method returns with no effect.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, SaveImageToAlbumBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            // Stays null when binding throws JsonSyntaxException.
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), SaveImageToAlbumBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), SaveImageToAlbumBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            // This guard skips the callback lookup entirely when binding failed.
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // TransmitBridgeResultTask is the task for this action. A Handler runs posts in order,
            // so it is queued behind any earlier posts on the same handler.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new TransmitBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    /**
     * Closing requests run through the same steps. The posted ConcludeBridgeResultTask is what
     * acts on CloseWebViewBean.
     */
    @JavascriptInterface
    public final void closeWebView(@NotNull String base64) {
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, CloseWebViewBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                // A non-array "arguments" value stops the call here, before any task is posted.
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // When the page passes an argument, CloseWebViewBean is bound from its first
                    // element. Without one, the else branch builds the bean from {}.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), CloseWebViewBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), CloseWebViewBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // ConcludeBridgeResultTask is posted for closeWebView with the bean, the callback and
            // this interface.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new ConcludeBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    /**
     * Page-load notifications use JsLoadCompleteBean and DeliverBridgeResultTask.
     */
    @JavascriptInterface
    public final void jsLoadComplete(@NotNull String base64) {
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, JsLoadCompleteBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // Any first-argument object is accepted as long as Gson can bind it to
                    // JsLoadCompleteBean.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), JsLoadCompleteBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), JsLoadCompleteBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                // An absent "callback" key again becomes "".
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // DeliverBridgeResultTask is posted with the bean and the callback.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new DeliverBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void pay(@NotNull String base64) {
        // PayBean selects the resolver entry. A null return means no payment task is posted.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, PayBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // Only the first argument is bound to PayBean. Gson converts its values to the
                    // bean's declared field types and throws JsonSyntaxException when it cannot,
                    // which the catch below absorbs.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), PayBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), PayBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                // For {"callback":"onPay"} the bean's callback string becomes "onPay".
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // HandleBridgeResultTask takes the PayBean on the UI thread.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new HandleBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    /**
     * Even a call with no "arguments" key gets a GetImmerseStatusBarHeightBean, parsed from {}.
     */
    @JavascriptInterface
    public final void getImmerseStatusBarHeight(@NotNull String base64) {
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, GetImmerseStatusBarHeightBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                // Same conversion as the other methods. An array of any length is accepted here.
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), GetImmerseStatusBarHeightBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), GetImmerseStatusBarHeightBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                // Absent callback becomes "".
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // ResolveBridgeResultTask is queued for this action with the bean and the callback.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new ResolveBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void getWebViewInfo(@NotNull String base64) {
        // GetWebViewInfoBean.class is the key passed to the resolver. A null result ends the call.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, GetWebViewInfoBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), GetWebViewInfoBean.class);
                } else {
                    // No arguments produce a GetWebViewInfoBean built from {}.
                    jsBridgeBean = getGson().fromJson(new JsonObject(), GetWebViewInfoBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // DispatchBridgeResultTask is the task posted for getWebViewInfo.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new DispatchBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void getUserInfo(@NotNull String base64) {
        // GetUserInfoBean gates this call through the resolver, like the bean classes of the other
        // actions.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, GetUserInfoBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // Empty or absent arguments still yield a GetUserInfoBean with Gson defaults.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), GetUserInfoBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), GetUserInfoBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // ProcessBridgeResultTask receives the GetUserInfoBean.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new ProcessBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void openSchema(@NotNull String base64) {
        // OpenSchemaBean is the resolver key for this call.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, OpenSchemaBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // Only the first argument is bound to OpenSchemaBean. Later ones are dropped.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), OpenSchemaBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), OpenSchemaBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // TriggerBridgeResultTask is posted for openSchema.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new TriggerBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void openWebView(@NotNull String base64) {
        // OpenWebViewBean is the resolver key for this call.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, OpenWebViewBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // Without arguments, OpenWebViewBean is built from {}.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), OpenWebViewBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), OpenWebViewBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // ScheduleBridgeResultTask is the task posted for openWebView.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new ScheduleBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void setLeftButton(@NotNull String base64) {
        // SetLeftButtonBean is the resolver key for this call.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, SetLeftButtonBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // The first argument is bound to SetLeftButtonBean.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), SetLeftButtonBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), SetLeftButtonBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // BroadcastBridgeResultTask is the task posted for setLeftButton.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new BroadcastBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void setRightButton(@NotNull String base64) {
        // SetRightButtonBean is the resolver key for this call.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, SetRightButtonBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // The first argument is bound to SetRightButtonBean. A binding failure leaves
                    // a null bean.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), SetRightButtonBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), SetRightButtonBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // SubmitBridgeResultTask is the task posted for setRightButton.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new SubmitBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void setTitle(@NotNull String base64) {
        // SetTitleBean is the resolver key for this call.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, SetTitleBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), SetTitleBean.class);
                } else {
                    // A call without arguments gets a SetTitleBean built from {}.
                    jsBridgeBean = getGson().fromJson(new JsonObject(), SetTitleBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // YieldBridgeResultTask is the task posted for setTitle.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new YieldBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void setOnVisibilityChange(@NotNull String base64) {
        // SetOnVisibilityChangeBean is the resolver key for this call.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, SetOnVisibilityChangeBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    // The first argument is bound to SetOnVisibilityChangeBean.
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), SetOnVisibilityChangeBean.class);
                } else {
                    jsBridgeBean = getGson().fromJson(new JsonObject(), SetOnVisibilityChangeBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                // The callback name is stored on the bean, as in every other action.
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // PublishBridgeResultTask is the task posted for setOnVisibilityChange.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new PublishBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    @JavascriptInterface
    public final void getShareList(@NotNull String base64) {
        // GetShareListBean is the resolver key for this call.
        JsBridgeCallback callback = (JsBridgeCallback)JsBridgeCallbackResolver.resolve(base64, "base64", this, GetShareListBean.class);
        if (callback != null) {
            String str = new String(Base64.decode(base64, 0), TextCharsets.DEFAULT);
            JsonObject jsonObject = getGson().fromJson(str, JsonObject.class);
            JsonElement arguments = jsonObject.get("arguments");
            JsonArray jsonArray = null;
            if (arguments != null) {
                jsonArray = arguments.getAsJsonArray();
            }
            JsBridgeBean jsBridgeBean = null;
            try {
                if (jsonArray != null && jsonArray.size() >= 1) {
                    jsBridgeBean = getGson().fromJson(jsonArray.get(0), GetShareListBean.class);
                } else {
                    // Absent or empty arguments yield a GetShareListBean built from {}.
                    jsBridgeBean = getGson().fromJson(new JsonObject(), GetShareListBean.class);
                }
            } catch (JsonSyntaxException ignored) {
            }
            if (jsBridgeBean != null) {
                JsonElement callback2 = jsonObject.get("callback");
                String str2 = null;
                if (callback2 != null) {
                    str2 = callback2.getAsString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                jsBridgeBean.setCallbackStr$yfd_android_common_webview_interface_release(str2);
            }
            // ApplyBridgeResultTask is the task posted for getShareList.
            getUiThreadHandler$yfd_android_common_webview_interface_release().post(new ApplyBridgeResultTask(jsBridgeBean, callback, this));
        }
    }

    /**
     * Only hands the WebViewController to BaseWebViewInterface. This class adds no state of its
     * own, and the Gson instance and UI-thread handler used by the bridge methods come from the
     * superclass.
     */
    public CommonWebViewInterface(@NotNull WebViewController webview) {
        super(webview);
    }
}
