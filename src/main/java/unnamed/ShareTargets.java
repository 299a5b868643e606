/*
 * Static table of share destinations, built once when the class loads, plus the set of target ids
 * selected by default. Each ShareTarget pairs a numeric id with an internal name, the packages of
 * apps tied to it, a display label, a platform label and an icon. The email, copy and save-image
 * targets list no package and have an empty platform label.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class ShareTargets {
    /**
     * Each target's id equals its position in this list, for example WeChat is id 3 at index 3.
     * The field is not final and can be replaced.
     */
    public static ArrayList TARGETS;
    /**
     * Holds the Integer ids 1 to 5: QQ friends, QZone, WeChat friends, WeChat timeline and Weibo.
     * The computer target and the three local actions are left out.
     */
    public static final HashSet DEFAULT_SHARE_IDS;
    public static final class ShareTarget {
        public String title;
        public String text;
        public boolean checked;
        public int id;
        public String name;
        public String[] packages;
        public String displayName;
        public String platformName;
        public int iconRes;
        /**
         * The constructor sets this to true for every target.
         */
        public boolean visible;

        public ShareTarget(int id, String name, String[] packages, String displayName, String platformName, int iconRes) {
            super();
            this.id = id;
            this.name = name;
            this.packages = packages;
            this.displayName = displayName;
            this.platformName = platformName;
            this.iconRes = iconRes;
            this.visible = true;
        }
    }

    static  {
        ShareTargets.TARGETS = new ArrayList();
        ShareTargets.TARGETS.add(new ShareTarget(0, "Computer", new String[]{"com.tencent.mobileqq"}, "我的电脑", "QQ", DrawableIds.ytkshare_icon_mycomputer));
        ShareTargets.TARGETS.add(new ShareTarget(1, "QQ", new String[]{"com.tencent.mobileqq"}, "QQ好友", "QQ", DrawableIds.ytkshare_icon_qq));
        ShareTargets.TARGETS.add(new ShareTarget(2, "QZone", new String[]{"com.tencent.mobileqq"}, "QQ空间", "QQ", DrawableIds.ytkshare_icon_qzone));
        ShareTargets.TARGETS.add(new ShareTarget(3, "WeChat", new String[]{"com.tencent.mm"}, "微信好友", "微信", DrawableIds.ytkshare_icon_weixin));
        ShareTargets.TARGETS.add(new ShareTarget(4, "WeChatTimeline", new String[]{"com.tencent.mm"}, "微信朋友圈", "微信", DrawableIds.ytkshare_icon_weixin_timeline));
        // Weibo is tied to two package names, while every other app target has one.
        ShareTargets.TARGETS.add(new ShareTarget(5, "SinaWeibo", new String[]{"com.sina.weibo", "com.sina.weibog3"}, "新浪微博", "微博", DrawableIds.ytkshare_icon_weibo));
        ShareTargets.TARGETS.add(new ShareTarget(6, "EmailPdf", new String[0], "电子邮件", "", DrawableIds.ytkshare_icon_mail));
        ShareTargets.TARGETS.add(new ShareTarget(7, "Copy", new String[0], "复制", "", DrawableIds.ytkshare_icon_copy));
        ShareTargets.TARGETS.add(new ShareTarget(8, "SaveImage", new String[0], "保存图片", "", DrawableIds.ytkshare_icon_save_image));
        HashSet set = new HashSet<>();
        DEFAULT_SHARE_IDS = set;
        ShareTargets.DEFAULT_SHARE_IDS.add(1);
        ShareTargets.DEFAULT_SHARE_IDS.add(2);
        ShareTargets.DEFAULT_SHARE_IDS.add(3);
        ShareTargets.DEFAULT_SHARE_IDS.add(4);
        ShareTargets.DEFAULT_SHARE_IDS.add(5);
    }
}
