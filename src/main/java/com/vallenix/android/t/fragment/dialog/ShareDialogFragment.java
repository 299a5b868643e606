package com.vallenix.android.t.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDialogFragment;
import unnamed.Dimens;
import unnamed.ShareCallback;
import unnamed.UiUtils;
import unnamed.ViewId;

/**
 * 分享对话框.
 */
public class ShareDialogFragment extends BaseDialogFragment {
    // 设置对应类型的回调类.
    public static ShareCallback setCallback(ShareDialogFragment f, ShareCallback c) {
        // The callback is only read when an item is tapped, so it may be set before or after the
        // dialog is shown; the same object is returned so the caller can keep using it.
        f.callback = c;

        return c;
    }

    @ViewId(R.id.container_bg)
    private View containerBg;
    @ViewId(R.id.text_title)
    private TextView titleView;
    @ViewId(R.id.divider)
    private View divider;
    /**
     * Holds one horizontal LinearLayout per grid row, rebuilt on every onShow.
     */
    @ViewId(R.id.container_activities)
    private ViewGroup activitiesContainer;

    /**
     * Static, so the padding and icon size are computed once when the class initialises and shared
     * by all instances.
     */
    private static final int paddingHorizontal = Dimens.horizontalSpacing;
    private static final int paddingVertical = Dimens.verticalSpacing;
    private static final int iconSize = UiUtils.dpToPx(48f);

    /**
     * 类型-包名列表.
     */
    public static List<SharePackageInfo> sharePackages = new ArrayList<SharePackageInfo>();

    static {
        // Entries appear in this order whenever they are available, so the index-8 entry comes
        // first. Index types 8 and 0 list the same single package, so they always show or hide
        // together. The index-4 entry lists two package names, and either one matching turns it
        // on. The third argument is the starting active package name; refreshAvailability replaces
        // it only for types 4, 5 and 6.
        sharePackages.add(new SharePackageInfo(8, new String[] {"com.tencent.mobileqq"},
                "com.tencent.mobileqq", "我的电脑", R.drawable.share_icon_mycomputer));
        sharePackages.add(new SharePackageInfo(0, new String[] {"com.tencent.mobileqq"},
                "com.tencent.mobileqq", "QQ好友", R.drawable.share_icon_qq));
        sharePackages.add(new SharePackageInfo(1, new String[] {"com.tencent.mobileqq"},
                "com.tencent.mobileqq", "QQ空间", R.drawable.share_icon_qzone));
        sharePackages.add(new SharePackageInfo(2, new String[] {"com.tencent.mm"}, "com.tencent.mm",
                "微信好友", R.drawable.share_icon_weixin));
        sharePackages.add(new SharePackageInfo(3, new String[] {"com.tencent.mm"}, "com.tencent.mm",
                "朋友圈", R.drawable.share_icon_weixin_timeline));
        sharePackages.add(new SharePackageInfo(4, new String[] {"com.sina.weibo",
                "com.sina.weibog3"}, "com.sina.weibo", "新浪微博", R.drawable.share_icon_sina));
        sharePackages.add(new SharePackageInfo(5, new String[] {"com.android.mms"},
                "com.android.mms", "短信", R.drawable.share_icon_message));
        sharePackages.add(new SharePackageInfo(6, new String[] {"com.android.email"},
                "com.android.email", "电子邮件", R.drawable.share_icon_mail));
        sharePackages.add(new SharePackageInfo(7, new String[] {"com.vallenix.android.t.copy"}, "com.vallenix.android.t.copy",
                "复制", R.drawable.share_icon_copy));
    }

    /**
     * 分享事件监听器.
     */
    ShareCallback callback;

    /**
     * 分享项点击监听器.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // The tag is set in onShow only on real cells, and only those cells get this listener,
            // so the tag here is always a SharePackageInfo.
            SharePackageInfo info = (SharePackageInfo) v.getTag();

            if (callback != null) {
                // Types 0 and 8 share one route, 1 to 4 each have their own, and 5, 6, 7 and any
                // other value fall through to shareToOther; for example the type-7 entry built
                // last in the static block goes to shareToOther.
                if (info.getIndexType() == 0 || info.getIndexType() == 8) {// QQ
                    callback.shareToQq(info);
                } else if (info.getIndexType() == 1) {// QQ空间
                    callback.shareToQzone(info);
                } else if (info.getIndexType() == 2) {// 微信
                    callback.shareToWeixin(info);
                } else if (info.getIndexType() == 3) {// 朋友圈
                    callback.shareToWeixinTimeline(info);
                } else if (info.getIndexType() == 4) {// 新浪微博
                    callback.shareToWeibo(info);
                } else {
                    callback.shareToOther(info);
                }
            }

            // Runs even when no callback is set, so a tap always closes the dialog.
            dismissAndNotify();
        }
    };

    @Override
    protected final Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog =
                new Dialog((FbActivity) getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        // The layout comes from getLayoutId, so a subclass's layout must still contain
        // container_bg for the sizing below.
        View contentView =
                LayoutInflater.from((FbActivity) getActivity()).inflate(getLayoutId(), null);

        // getArguments() is dereferenced without a null check, so arguments must be supplied
        // before the dialog is created. A missing or zero width keeps the layout's own size;
        // otherwise the height is read too, falling back to 0 when absent, and the background is
        // centred in its RelativeLayout parent.
        if (getArguments().getInt("dialog_width", 0) != 0) {
            RelativeLayout.LayoutParams bgParams =
                    new RelativeLayout.LayoutParams(getArguments().getInt("dialog_width"),
                            getArguments().getInt("dialog_height"));
            bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            contentView.findViewById(R.id.container_bg).setLayoutParams(bgParams);
        }

        dialog.setContentView(contentView);
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * Public and overridable so another layout can be used with the same view ids.
     */
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void onShow(Dialog dialog) {
        super.onShow(dialog);

        // Refreshed on every show so apps installed or removed since the last show are reflected
        // before the grid is built.
        refreshAvailability();

        // onShow can run more than once, so rows from an earlier show are cleared before new ones
        // are added.
        activitiesContainer.removeAllViews();

        List<SharePackageInfo> availablePackages = new ArrayList<SharePackageInfo>();
        for (SharePackageInfo packageInfo : sharePackages) {
            if (packageInfo.isShow()) {
                availablePackages.add(packageInfo);
            }
        }

        LinearLayout line = null;

        // Float division rounds the row count up so a partial last row is kept; with 7 available
        // entries and 4 columns, 7 / 4 = 1.75 becomes 2 rows, giving 8 cells. With no available
        // entries the row count is 0, the loop never runs and the container stays empty.
        int ItemNum = (int) (Math.ceil((float) availablePackages.size() / (float) getColumnCount()));
        int totalItemNum = ItemNum * getColumnCount();

        for (int index = 0; index < totalItemNum; index++) {
            View item;
            if (index < availablePackages.size()) {
                SharePackageInfo sharePackageInfo = availablePackages.get(index);
                CharSequence caption = sharePackageInfo.getDisplayName();
                int iconId = sharePackageInfo.getIconId();

                LinearLayout linearLayout = new LinearLayout((FbActivity) getActivity());
                item = linearLayout;

                linearLayout.setOrientation(LinearLayout.VERTICAL);

                ImageView imageView = new ImageView((FbActivity) getActivity());
                imageView.setImageResource(iconId);
                ThemePlugin.getInstance().applyAlpha(imageView);
                linearLayout.addView(imageView, new LinearLayout.LayoutParams(iconSize, iconSize));

                TextView textView = new TextView((FbActivity) getActivity());
                UiUtils.setTextSize(textView, R.dimen.text_13);
                ThemePlugin.getInstance().applyTextColor(textView, R.color.text_share_dialog);
                textView.setText(caption);
                textView.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, Dimens.verticalSpacing, 0, 0);
                linearLayout.addView(textView, params);

                linearLayout.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal,
                        paddingVertical);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                item.setTag(sharePackageInfo);
                item.setOnClickListener(itemClickListener);
            } else {
                // Filler cells are blank views with no tag or listener, so the last row's real
                // cells keep the same width as those in full rows; in the 7-entry example, cell 8
                // is one of these.
                item = new View((FbActivity) getActivity());
            }

            // Each multiple of the column count closes the current row and starts a new one. At
            // index 0 there is no previous row yet, hence the null check.
            if (index % getColumnCount() == 0) {
                if (line != null) {
                    activitiesContainer.addView(line, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }

                line = new LinearLayout((FbActivity) getActivity());
            }

            // Zero width with weight 1 makes every cell in a row take an equal share of its width.
            LinearLayout.LayoutParams itemParams =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParams.weight = 1f;
            line.addView(item, itemParams);
        }

        // The final row is never closed by the loop, since no later index reaches a multiple of
        // the column count, so it is added here.
        if (line != null) {
            activitiesContainer.addView(line, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Must be positive, because onShow divides by it and takes remainders by it.
     */
    public int getColumnCount() {
        return 4;
    }

    public void refreshAvailability() {
        // All flags are cleared first, so an entry whose app no longer resolves is hidden.
        for (int i = 0; i < sharePackages.size(); i++) {
            sharePackages.get(i).setShow(false);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        List<ResolveInfo> availableActivities =
                ((FbActivity) getActivity()).getPackageManager().queryIntentActivities(intent, 0);

        // For each resolved activity, every package name of every entry is compared. For types 4,
        // 5 and 6 the matched package and activity class name are stored; if several activities
        // from matching packages resolve, the last one in the query result wins. Other types keep
        // their constructor package name and a null activity name.
        for (ResolveInfo resolveInfo : availableActivities) {
            for (SharePackageInfo packageInfo : sharePackages) {
                for (String p : packageInfo.getPackageNames()) {
                    if (p.equals(resolveInfo.activityInfo.packageName)) {
                        packageInfo.setShow(true);

                        if (packageInfo.getIndexType() == 4 || packageInfo.getIndexType() == 5
                                || packageInfo.getIndexType() == 6) {
                            packageInfo.setActivePackageName(p);
                            packageInfo.setActivityName(resolveInfo.activityInfo.name);
                        }
                    }
                }
            }
        }
    }

    /**
     * Every item tap ends here: the dialog is closed first, then notifyDismissed is called.
     */
    public final void dismissAndNotify() {
        dismiss();
        notifyDismissed();
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();

        ThemePlugin.getInstance().applyBackground(containerBg,
                R.drawable.shape_dialog_bg_noborder);
        ThemePlugin.getInstance().applyAltBackground(divider, R.color.line_share_dialog);
        ThemePlugin.getInstance().applyTextColor(titleView, R.color.text_share_dialog);
    }

    /**
     * One share target. indexType picks the callback route in onClick and decides whether
     * refreshAvailability stores the resolved activity. packageNames is the set matched against
     * resolved activities, and show is rewritten on every refresh.
     */
    public static class SharePackageInfo extends BaseData {
        private int indexType;
        private String[] packageNames;
        private String activePackageName;
        private String activityName;
        private String displayName;
        private int iconId;
        private boolean show;
        private boolean available;

        public SharePackageInfo(int indexType, String[] packageNames, String activePackageName,
                                String displayName, int iconId) {
            super();

            this.indexType = indexType;
            this.packageNames = packageNames;
            this.activePackageName = activePackageName;
            this.displayName = displayName;
            this.iconId = iconId;
        }

        public int getIndexType() {
            return indexType;
        }

        public String[] getPackageNames() {
            return packageNames;
        }

        public String getActivePackageName() {
            return activePackageName;
        }

        public void setActivePackageName(String activePackageName) {
            this.activePackageName = activePackageName;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public int getIconId() {
            return iconId;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }
    }
}
