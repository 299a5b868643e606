package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.vallenix.android.solar.share.wechat.WechatShareUtil;
import com.vallenix.android.t.UniApplication;

import java.io.File;

/**
 * WeChat shares for callers without a context at hand (the legacy ShareAgent): they go through
 * WechatShareUtil with the application context. Each returns the transaction of the request sent
 * to WeChat.
 */
public final class WechatShareHelper {
    private WechatShareHelper() {
    }

    /**
     * A web page to a WeChat chat.
     */
    public static String shareWebPage(String webpageUrl, Bitmap thumb, String title, String description) {
        return WechatShareUtil.Companion.shareWithWeChatSession(UniApplication.getInstance(), webpageUrl, thumb, title,
                description);
    }

    /**
     * A web page to the WeChat timeline.
     */
    public static String shareWebPageToTimeline(String webpageUrl, Bitmap thumb, String title, String description) {
        return WechatShareUtil.Companion.shareWithWeChatTimeline(UniApplication.getInstance(), webpageUrl, thumb, title,
                description);
    }

    /**
     * A local image (a file:// URI) to a WeChat chat. WeChat image messages carry no text, so the
     * title is not sent.
     */
    public static String shareImage(Uri uri, String title) {
        return WechatShareUtil.Companion.shareImageWithWechatSession(UniApplication.getInstance(), new File(uri.getPath()));
    }
}
