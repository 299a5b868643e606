/*
 * Loads a ShareInfo through a request that each subclass supplies, then sends it to QQ, Qzone,
 * WeChat, a named app or the clipboard. Subclasses provide createRequest and buildShareUrl.
 * fetchShareInfo runs the request, stores the result in the shareInfo field and rewrites its share
 * URL, and LoadShareInfoTask does this on a background thread before calling onShareInfoReady.
 * Each share method builds a ShareCallback subclass whose onShareInfoLoaded chooses between link
 * and image sharing, either from a flag or from whether the share URL is null. Image cache keys
 * used while sharing are recorded in cachedImageUrls, which clearCachedImages later walks to drop
 * memory-cache bitmaps and disk files.
 */
package com.vallenix.android.t.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zensazo.android.common.base.activity.YtkActivity;
import com.vallenix.android.t.share.data.ShareInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApiExecutor;
import unnamed.CancellableTask;
import unnamed.CommonUtils4;
import unnamed.FrogLogger2;
import unnamed.ImageLoader2;
import unnamed.LogUtils;
import unnamed.ShareCallback;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.WechatShareHelper;

public abstract class ShareAgent {
    /**
     * A static pool shared by all instances; a cached pool creates threads on demand and reuses
     * idle ones.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    private static String appId = "YOUR_QQ_APP_ID";

    /**
     * Written by fetchShareInfo; if running the request throws, it keeps its previous value, which
     * is null before any successful fetch.
     */
    public ShareInfo shareInfo;
    /**
     * Cache keys recorded by the image-sharing paths so clearCachedImages can release them later;
     * being a set, a key added twice is stored once.
     */
    Set<String> cachedImageUrls = new HashSet<String>();

    public enum ShareMode {
        QQ, MY_COMPUTER, QZONE, WECHAT_SESSION, WECHAT_TIMELINE, OTHER
    }

    /**
     * Sends the share image to a WeChat chat: resolves the cached file for the share URL and
     * passes its file Uri, with the share text, to sendImageToWechat.
     */
    class WechatSessionShareCallback extends ShareCallback {
        public WechatSessionShareCallback(ShareAgent agent, YtkActivity activity) {
            super(agent, activity);
        }

        @Override
        public void onShareInfoLoaded(ShareInfo shareInfo) {
            String filePath = shareInfo.getShareUrl();
            cachedImageUrls.add(filePath);
            Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(filePath);
            if (bitmap != null) {
                // Copy the cached bitmap under a fresh key so this share gets its own cache entry,
                // e.g. "a.png" becomes "a.png1234". Both the original and the fresh key are
                // recorded in cachedImageUrls.
                filePath += String.valueOf(System.currentTimeMillis());
                ImageLoader2.getInstance().saveBitmap(filePath, bitmap);
                cachedImageUrls.add(filePath);
            }
            // When no bitmap is cached, the original key is used unchanged, so the Uri points at
            // whatever disk file ImageLoader2 gives for that key.
            Uri uri = Uri.fromFile(ImageLoader2.getInstance().getDiskFile(filePath));
            sendImageToWechat(uri, shareInfo.getText());
        }
    }

    /**
     * Shares the jump URL as a web page to the WeChat timeline, with the title, the description
     * and, if it is already cached, the thumbnail bitmap.
     */
    class WechatTimelineShareCallback extends ShareCallback {
        public WechatTimelineShareCallback(ShareAgent agent, YtkActivity activity) {
            super(agent, activity);
        }

        @Override
        public void onShareInfoLoaded(ShareInfo shareInfo) {
            Bitmap bitmap = null;
            // A blank thumb URL skips the cache lookup; that case and a cache miss both leave
            // bitmap null, and the null is passed on as is.
            if (StringUtils.isNotBlank(shareInfo.getThumbUrl())) {
                bitmap = ImageLoader2.getInstance().getCachedBitmap(shareInfo.getThumbUrl());
            }
            WechatShareHelper.shareWebPageToTimeline(shareInfo.getJumpUrl(), bitmap, shareInfo.getTitle(),
                    shareInfo.getDescription());
        }
    }

    /**
     * Loads the share info on a background thread and hands the result to the agent on the UI
     * thread.
     */
    public static final class LoadShareInfoTask extends AsyncTask<Object, Void, ShareInfo> {
        final ShareAgent agent;
        final YtkActivity activity;
        final Class loadingClass;

        public LoadShareInfoTask(ShareAgent agent, YtkActivity activity) {
            this.agent = agent;
            this.loadingClass = null;
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // A loading dialog is shown only when loadingClass is set; onPostExecute dismisses it
            // under the same check.
            if (loadingClass != null) {
                activity.dialogManager.showDialog(loadingClass, null);
            }
        }

        @Override
        protected ShareInfo doInBackground(Object... params) {
            // The return value of loadShareInfo is ignored; the result is read back from
            // agent.shareInfo, which is the same object fetchShareInfo returns.
            loadShareInfo(agent, activity);
            return getShareInfo(agent);
        }

        @Override
        protected void onPostExecute(ShareInfo shareInfo) {
            if (loadingClass != null) {
                activity.dialogManager.dismissDialog(loadingClass);
            }
            // Can receive null when no fetch has succeeded yet, so onShareInfoReady overrides must
            // handle null.
            agent.onShareInfoReady(shareInfo);
        }
    }

    /**
     * Copies the jump URL to the clipboard as plain text, then shows the message as a toast.
     */
    public static final class CopyShareCallback extends ShareCallback {
        final boolean copyToClipboard;
        final YtkActivity activity;
        final String message;

        public CopyShareCallback(ShareAgent agent, YtkActivity activity, YtkActivity shareActivty,
                String message) {
            super(agent, activity);
            this.copyToClipboard = true;
            // The clipboard is reached through shareActivty, not through the activity given to the
            // superclass.
            this.activity = shareActivty;
            this.message = message;
        }

        @Override
        public void onShareInfoLoaded(ShareInfo shareInfo) {
            if (copyToClipboard) {
                ClipData clip = ClipData.newPlainText(null, shareInfo.getJumpUrl());
                ClipboardManager clipboard =
                        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clip);
            }
            UiUtils.toast(message);
        }
    }

    /**
     * Reads the field without loading anything; returns null until a fetch has set it.
     */
    public static ShareInfo getShareInfo(ShareAgent agent) {
        return agent.shareInfo;
    }

    /**
     * Blocks the caller until the request returns, which is why LoadShareInfoTask calls it from
     * doInBackground.
     */
    private ShareInfo fetchShareInfo(YtkActivity activity) {
        try {
            CancellableTask request = createRequest();
            ApiExecutor requestSender = new ApiExecutor(request);
            this.shareInfo = (ShareInfo) requestSender.execute(activity).data;
            // The subclass rebuilds the share URL from the freshly loaded info. If the response
            // data was null, this line throws, the catch logs it, and the field stays null.
            shareInfo.setShareUrl(buildShareUrl(this.shareInfo));
        } catch (Exception e) {
            // Every failure is swallowed and logged, so callers only ever see the field's value
            // and never an exception.
            LogUtils.error(this, "getShareInfo failed");
        }
        return this.shareInfo;
    }

    public static ShareInfo loadShareInfo(ShareAgent agent, YtkActivity activity) {
        return agent.fetchShareInfo(activity);
    }

    /**
     * The default task class is ShareCallback; subclasses may return another.
     */
    public Class<? extends ShareCallback> getTaskClass() {
        return ShareCallback.class;
    }

    /**
     * Supplies the request whose response data must be a ShareInfo; any other type fails the cast
     * and is logged as a failed fetch.
     */
    public abstract CancellableTask createRequest();

    /**
     * Hook that LoadShareInfoTask calls on the UI thread; empty by default.
     */
    public void onShareInfoReady(ShareInfo shareInfo) {
    }

    /**
     * Called after each successful request, and its return replaces the loaded info's share URL. A
     * null return makes shareToQQ2 and shareToComponent fall back to link or text sharing instead
     * of an image.
     */
    public abstract String buildShareUrl(ShareInfo shareInfo);

    /**
     * 分享到QQ
     */
    public final void shareToQQ2(YtkActivity activity) {
        Boolean[] aBoolean = {false};
        new ShareCallback(this, activity) {
            @Override
            public void onShareInfoLoaded(ShareInfo shareInfo) {
                try {
                    // A null share URL means there is no image, so the title, description, jump
                    // URL and thumb URL go out as a QQ link; otherwise the cached image file is
                    // shared.
                    if (shareInfo.getShareUrl() == null) {
                        shareLinkToQQ(activity, shareInfo.getTitle(),
                                shareInfo.getDescription(), shareInfo.getJumpUrl(),
                                shareInfo.getThumbUrl());
                    } else {
                        String filePath = shareInfo.getShareUrl();
                        cachedImageUrls.add(filePath);
                        Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(filePath);
                        if (bitmap != null) {
                            // Same fresh-key copy as in WechatSessionShareCallback, so this share
                            // gets its own cache entry.
                            filePath += String.valueOf(System.currentTimeMillis());
                            ImageLoader2.getInstance().saveBitmap(filePath, bitmap);
                            cachedImageUrls.add(filePath);
                        }
                        Uri uri = Uri.fromFile(ImageLoader2.getInstance().getDiskFile(filePath));
                        shareImageToQQ(activity, uri);
                    }
                } catch (Exception e) {
                    // Any failure, including a null shareInfo, is logged and the share is dropped
                    // without telling the user.
                    LogUtils.error(this, "", e);
                }
            }
        }.execute(aBoolean);
    }

    /**
     * Only the Uri's path is sent, so the Uri must be a file Uri like those built from
     * getDiskFile.
     */
    public static void shareImageToQQ(YtkActivity activity, Uri uri) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", uri.getPath());
        params.putInt("req_type", 5);
        // A Tencent instance is created on each call with the class-wide appId; the null listener
        // means the share result is not observed.
        Tencent tencent = Tencent.createInstance(appId, activity);
        tencent.shareToQQ(activity, params, null);
    }

    public static void shareLinkToQQ(YtkActivity activity, String title, String summary,
            String targetUrl, String imageUrl) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        Tencent tencent = Tencent.createInstance(appId, activity);
        tencent.shareToQQ(activity, params, null);
    }

    /**
     * 分享图片到手机qq
     */
    public static void shareImageToMobileQQ(YtkActivity activity, String text, Uri uri) {
        // Explicit intent to a fixed QQ activity; if that app is not installed, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        activity.startActivity(intent);
    }

    /**
     * 分享到电脑qq
     */
    public static void shareToMyComputer(YtkActivity activity, String appName,
            ArrayList<String> imageList) {
        final Bundle params = new Bundle();
        params.putString("app_name", appName);
        params.putInt("req_type", 5);
        params.putString("title", "share");
        params.putString("description", "share");
        params.putStringArrayList("file_data", imageList);
        Tencent tencent = Tencent.createInstance(appId, activity);
        // All three listener callbacks are empty, so completion, errors and cancellation are all
        // ignored.
        tencent.sendToMyComputer(activity, params, new IUiListener() {

            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }

        });
    }

    /**
     * 分享到QQ空间
     */
    public final void shareToQzone2(YtkActivity activity) {
        final boolean directShare = true;
        // Shares the info as a Qzone link through shareInfoToQzone; exceptions are caught and
        // logged.
        new ShareCallback(this, activity) {
            @Override
            public void onShareInfoLoaded(ShareInfo shareInfo) {
                try {
                    if (directShare) {
                        shareInfoToQzone(activity, shareInfo);
                    } else {
                        String filePath = shareInfo.getShareUrl();
                        cachedImageUrls.add(filePath);
                        Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(filePath);
                        if (bitmap != null) {
                            filePath += String.valueOf(System.currentTimeMillis());
                            ImageLoader2.getInstance().saveBitmap(filePath, bitmap);
                        }
                        shareToQzoneWithImage(activity, shareInfo, filePath);
                    }
                } catch (Exception e) {
                    LogUtils.error(this, "", e);
                }
            }
        }.execute(false);
    }

    /**
     * Unlike shareInfoToQzone, the title comes from the text and the target URL is the share URL
     * rather than the jump URL.
     */
    public static void shareToQzoneWithImage(YtkActivity activity, ShareInfo shareInfo,
            String filepath) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.getText());
        params.putString("targetUrl", shareInfo.getShareUrl());
        if (shareInfo.getDescription() != null) {
            params.putString("summary", shareInfo.getDescription());
        }
        // With a null path, no image list is added to the bundle.
        if (filepath != null) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(filepath);
            params.putStringArrayList("imageUrl", imageUrls);
        }
        final int QZONE_SHARE_FLAG = 0x01;
        params.putInt("cflag",
                QZONE_SHARE_FLAG);
        Tencent tencent = Tencent.createInstance(appId, activity);
        tencent.shareToQzone(activity, params, null);
    }

    public static void shareInfoToQzone(YtkActivity activity, ShareInfo shareInfo) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // Falls back to the text when the title is null; a null description or thumb URL leaves
        // that key out of the bundle.
        params.putString("title", shareInfo.getTitle() != null ?
                shareInfo.getTitle() : shareInfo.getText());
        params.putString("targetUrl", shareInfo.getJumpUrl());
        if (shareInfo.getDescription() != null) {
            params.putString("summary", shareInfo.getDescription());
        }
        String imageUrl = shareInfo.getThumbUrl();
        if (imageUrl != null) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(imageUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        }
        final int QZONE_SHARE_FLAG = 0x01;
        params.putInt("cflag",
                QZONE_SHARE_FLAG);
        Tencent tencent = Tencent.createInstance(appId, activity);
        tencent.shareToQzone(activity, params, null);
    }

    /**
     * @param activity
     * @param shareAsLink 为true时分享网页链接，否则分享图片
     */
    public final void shareToWechatSession(YtkActivity activity, boolean shareAsLink) {
        // In link mode, the jump URL goes to WeChat as a web page with the cached thumbnail if
        // there is one; otherwise WechatSessionShareCallback sends the share image.
        if (shareAsLink) {
            new ShareCallback(this, activity) {
                @Override
                public void onShareInfoLoaded(ShareInfo shareInfo) {
                    Bitmap bitmap = null;
                    if (StringUtils.isNotBlank(shareInfo.getThumbUrl())) {
                        bitmap = ImageLoader2.getInstance().getCachedBitmap(shareInfo.getThumbUrl());
                    }
                    WechatShareHelper.shareWebPage(shareInfo.getJumpUrl(), bitmap, shareInfo.getTitle(),
                            shareInfo.getDescription());
                }
            }.execute(true);
        } else {
            new WechatSessionShareCallback(this, activity)
                    .execute(false);
        }
    }

    public static void sendImageToWechat(Uri uri, String title) {
        WechatShareHelper.shareImage(uri, title);
    }

    /**
     * 分享到微信好友，调用微信ui
     */
    public static void shareImageToWechatUi(YtkActivity activity, Uri uri, String text) {
        // Explicit intent to a fixed WeChat activity; startActivity throws
        // ActivityNotFoundException if that app is missing.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        activity.startActivity(intent);
    }

    public final void shareToWechatTimeline(YtkActivity activity) {
        new WechatTimelineShareCallback(this, activity)
                .execute(true);
    }

    /**
     * 指定了具体分享对象名称的分享行为
     */
    public final void shareToComponent(YtkActivity activity, String packageName, String className) {
        // Branches the same way as shareToQQ2: a text share when the share URL is null, otherwise
        // an image intent aimed at the given component. Unlike shareToQQ2, exceptions here
        // propagate out of onShareInfoLoaded.
        new ShareCallback(this, activity) {
            @Override
            public void onShareInfoLoaded(ShareInfo shareInfo) {
                if (shareInfo.getShareUrl() == null) {
                    shareTextToComponent(activity, shareInfo.getText(), packageName, className);
                } else {
                    String filePath = shareInfo.getShareUrl();
                    cachedImageUrls.add(filePath);
                    Bitmap bitmap = ImageLoader2.getInstance().getCachedBitmap(filePath);
                    if (bitmap != null) {
                        filePath += String.valueOf(System.currentTimeMillis());
                        ImageLoader2.getInstance().saveBitmap(filePath, bitmap);
                        cachedImageUrls.add(filePath);
                    }
                    Uri uri = Uri.fromFile(ImageLoader2.getInstance().getDiskFile(filePath));

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The image MIME type is used with the text as EXTRA_TEXT, so the target
                    // receives both the caption and the file Uri.
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, shareInfo.getText());
                    intent.putExtra(Intent.EXTRA_STREAM, uri);

                    intent.setClassName(packageName, className);
                    activity.startActivity(intent);
                }
            }
        }.execute(false);
    }

    /**
     * Walks every recorded key and skips blank ones; the set itself is left as it is.
     */
    public final void clearCachedImages() {
        for (String filePath : cachedImageUrls) {
            ImageLoader2 imageCache = ImageLoader2.getInstance();
            if (!StringUtils.isBlank(filePath)) {
                // acquireKey and releaseKey bracket the recycle, removal and delete steps, and the
                // release sits in finally so it runs even if a step throws.
                imageCache.acquireKey(filePath);
                try {
                    Bitmap bitmap = ImageLoader2.memoryCache.get(filePath);
                    // An already recycled bitmap is not recycled again; a bitmap recycled here
                    // cannot be drawn afterwards, so nothing should still be showing it.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    ImageLoader2.memoryCache.remove(filePath);
                    // Removes the key's disk copy as well, so a later getDiskFile for this key
                    // points at a deleted file.
                    CommonUtils4.deleteRecursively(imageCache.getDiskFile(filePath));
                } finally {
                    imageCache.releaseKey(filePath);
                }
            }
        }
    }

    /**
     * Starts the given component with the text. No new-task flag is set, so an Activity context is
     * expected.
     */
    public static void shareTextToComponent(Context context, String text, String packageName,
            String className) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);

        intent.setClassName(packageName, className);
        context.startActivity(intent);
    }

    /**
     * The five platform modes map directly; for any other mode the package name decides, e.g.
     * OTHER with "com.android.mms" logs "message". pkgName must be non-null in that case, and a
     * package that matches nothing logs nothing.
     */
    public static void reportShareChannel(ShareMode shareMode, String pkgName, String name) {
        String channel = null;
        if (shareMode == ShareMode.QQ) {
            channel = "qq";
        } else if (shareMode == ShareMode.MY_COMPUTER) {
            channel = "computer";
        } else if (shareMode == ShareMode.QZONE) {
            channel = "qzone";
        } else if (shareMode == ShareMode.WECHAT_SESSION) {
            channel = "wechatfriends";
        } else if (shareMode == ShareMode.WECHAT_TIMELINE) {
            channel = "wechatfriendcircle";
        } else if (pkgName.equals("com.sina.weibo")) {
            channel = "weibo";
        } else if (pkgName.equals("com.android.mms")) {
            channel = "message";
        } else if (pkgName.equals("com.android.email")) {
            channel = "email";
        } else if (pkgName.equals("com.vallenix.android.t.copy")) {
            channel = "copy";
        }
        if (channel != null) {
            FrogLogger2.getInstance().logClick(name, channel);
        }
    }
}
