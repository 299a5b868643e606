/*
 * Shows a cancelable dialog anchored to the bottom of the screen that lays out share targets in
 * rows of three and forwards a tap to a ShareHandler. createDialog inflates the layout and binds
 * containerView, titleView and activitiesContainer, which onDialogCreated then needs.
 * onDialogCreated calls updateShareTargets, which sets the visible and checked flags on the shared
 * static ShareTargets.TARGETS list, and builds one cell per visible target. Each cell carries its
 * target as a view tag; clickListener reads it to pick a ShareHandler method by id, or shows a
 * toast when the target is unavailable, and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zensazo.android.common.share.YtkShareAgent;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShareDialogFragment extends BaseDialogFragment3 {

    /**
     * Applied as padding on all four sides of every target cell.
     */
    public static final int horizontalPadding = Dimens.horizontalSpacing;
    public static final int verticalPadding = Dimens.verticalSpacing;

    public View containerView;
    public TextView titleView;
    public ViewGroup activitiesContainer;

    /**
     * Receives the share action for a tapped target; when null, a tap only dismisses the dialog.
     */
    public ShareHandler shareHandler;

    @Override
    public final void onDialogCreated(Dialog dialog) {
        // The base getShareTitle returns null, leaving the title from the inflated layout unless a
        // subclass overrides it.
        if (getShareTitle() != null) {
            titleView.setText(getShareTitle());
        }
        // Must run before the filtering below, since it decides each target's visible flag.
        updateShareTargets();

        // Cleared first so building again does not append a second set of rows.
        activitiesContainer.removeAllViews();
        List<ShareTargets.ShareTarget> shareTargets = new ArrayList<>();
        for (ShareTargets.ShareTarget shareTarget : (ArrayList<ShareTargets.ShareTarget>) ShareTargets.TARGETS) {
            if (shareTarget.visible) {
                shareTargets.add(shareTarget);
            }
        }

        FragmentActivity activity = getActivity();
        // 每行 3 个，不足一行时用空白占位补齐
        int k = 3 * ((shareTargets.size() + 3 - 1) / 3);
        LinearLayout linearLayout = null;
        for (int i = 0; i < k; i += 1) {
            // Zero width with weight 1 splits each row into three equal columns.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0F;
            View view;
            if (i < shareTargets.size()) {
                ShareTargets.ShareTarget shareTarget = shareTargets.get(i);
                String label = shareTarget.displayName;
                int icon = shareTarget.iconRes;
                LinearLayout layout = new LinearLayout(activity);
                view = layout;
                layout.setOrientation(LinearLayout.VERTICAL);

                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(icon);
                Context context = imageView.getContext();
                ThemePlugin.THEME theme = ThemePlugin.getInstance().theme;
                // Icons are dimmed to half opacity when the context is theme-aware and the active
                // theme is anything but DAY.
                imageView.setAlpha(ThemeUtils.isThemeAware(context) && theme != ThemePlugin.THEME.DAY ? 0.5F
                        : 1.0F);
                layout.addView(imageView);

                // Targets with a blank displayName get an icon only, with no label.
                if (CommonUtils4.isNotBlank(label)) {
                    TextView textView = new TextView(activity);
                    DensityUtils.setTextSize(textView, DimenIds3.text_12);

                    ThemePlugin.getInstance().setTextColor(textView.getContext(), textView, ColorIds.ytkshare_text);
                    textView.setText(label);
                    textView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textParams.setMargins(0, DensityUtils.dpToPx(12.0F), 0, 0);
                    layout.addView(textView, textParams);
                }

                view.setPadding(horizontalPadding,
                        verticalPadding,
                        horizontalPadding,
                        verticalPadding);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                // The tag is how clickListener finds the target for a tapped cell.
                view.setTag(shareTarget);
                view.setOnClickListener(clickListener);
            } else {
                // Placeholders keep the last row's columns aligned; they are 1 pixel tall and get
                // no tag or listener.
                view = new View(activity);
                layoutParams.height = 1;
            }
            // Every third cell starts a new row, and the row just finished is attached first; the
            // final row is attached after the loop.
            if (i % 3 == 0) {
                if (linearLayout != null) {
                    activitiesContainer.addView(linearLayout,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                linearLayout = new LinearLayout(activity);
            }
            linearLayout.addView(view, layoutParams);
        }

        // Attaches the last row, which the loop never adds itself.
        if (linearLayout != null) {
            activitiesContainer.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Writes flags onto the static TARGETS objects, so every reader of that list sees them until
     * the next call.
     */
    public void updateShareTargets() {
        Set<Integer> shareModes = getShareModes();
        Context context = getActivity();

        for (ShareTargets.ShareTarget shareTarget : (ArrayList<ShareTargets.ShareTarget>) ShareTargets.TARGETS) {
            int id = shareTarget.id;
            // Ids 7, 6 and 8, which clickListener maps to copy, email and save-image, are marked
            // available without any matching installed app; every other id starts unavailable.
            if (id == 7 || id == 6 || id == 8) {
                shareTarget.checked = true;
            } else {
                shareTarget.checked = false;
            }

            // Only ids in getShareModes are shown; a null set hides every target.
            if (shareModes != null && shareModes.contains(id)) {
                shareTarget.visible = true;
            } else {
                shareTarget.visible = false;
            }
        }

        // A target becomes available when any of its packages has an activity accepting
        // ACTION_SEND with an image type; matches only set checked, never clear it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            for (ShareTargets.ShareTarget shareTarget : (ArrayList<ShareTargets.ShareTarget>) ShareTargets.TARGETS) {
                for (String pkg : shareTarget.packages) {
                    if (pkg.equals(info.activityInfo.packageName)) {
                        shareTarget.checked = true;
                    }
                }
            }
        }
    }

    @Override
    public final void onSent() {
        // Reapplies the theme's dialog background and text color to the views bound in
        // createDialog.
        ThemePlugin.getInstance().setBackground(containerView, ColorIds.ytkshare_bg_dialog);
        ThemePlugin.getInstance().setTextColor(titleView, ColorIds.ytkshare_text);
    }

    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), StyleIds.YtkShare_Theme_Dialog);
        View localView = LayoutInflater.from(getActivity()).inflate(LayoutIds5.ytkshare_dialog, null);
        Bundle args = getArguments();
        // A nonzero dialog_width resizes the container to that width and to dialog_height, which
        // reads as 0 when absent.
        if (args.getInt("dialog_width", 0) != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    args.getInt("dialog_width"), args.getInt("dialog_height"));
            localView.findViewById(ViewIds8.container_bg).setLayoutParams(layoutParams);
        }

        containerView = localView.findViewById(ViewIds8.container_bg);
        titleView = (TextView) localView.findViewById(ViewIds8.text_title);
        activitiesContainer = (ViewGroup) localView.findViewById(ViewIds8.container_activities);

        dialog.setContentView(localView);
        // A back press and a touch outside both close the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * 获取分享的模式
     */
    public Set<Integer> getShareModes() {
        // Subclasses override this to choose which targets are visible; the default is
        // ShareTargets.DEFAULT_SHARE_IDS.
        return ShareTargets.DEFAULT_SHARE_IDS;
    }

    /**
     * Supplies the share content; each share method does nothing while getShareBaseName returns
     * null, and otherwise passes getSharePath to YtkShareAgent with its own mode.
     */
    public static abstract class ShareHandler {

        public abstract String getShareBaseName();

        public String getSharePath() {
            // Appends a fixed suffix, e.g. a base name of report gives report/Share.
            return getShareBaseName() + "/Share";
        }

        public void shareToComputer() {
            if (getShareBaseName() != null) {
                YtkShareAgent.share(YtkShareAgent.ShareMode.MY_COMPUTER, getSharePath());
            }
        }

        public void shareToCopy() {
            if (getShareBaseName() != null) {
                YtkShareAgent.share(YtkShareAgent.ShareMode.COPY, getSharePath());
            }
        }

        public void shareByEmail() {
            if (getShareBaseName() != null) {
                YtkShareAgent.share(YtkShareAgent.ShareMode.EMAIL_PDF, getSharePath());
            }
        }

        public void shareToQq() {
            if (getShareBaseName() != null) {
                YtkShareAgent.share(YtkShareAgent.ShareMode.QQ, getSharePath());
            }
        }

        public void shareToQzone() {
            if (getShareBaseName() != null) {
                YtkShareAgent.share(YtkShareAgent.ShareMode.QZONE, getSharePath());
            }
        }

        public void shareToWechat() {
            if (getShareBaseName() != null) {
                YtkShareAgent.share(YtkShareAgent.ShareMode.WECHAT, getSharePath());
            }
        }

        public void shareToWechatTimeline() {
            if (getShareBaseName() != null) {
                YtkShareAgent.share(YtkShareAgent.ShareMode.WECHAT_TIMELINE, getSharePath());
            }
        }

        public void shareToWeibo() {
            if (getShareBaseName() != null) {
                YtkShareAgent.share(YtkShareAgent.ShareMode.WEIBO, getSharePath());
            }
        }
    }

    public String getShareTitle() {
        return null;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (shareHandler != null) {
                ShareTargets.ShareTarget shareTarget = (ShareTargets.ShareTarget) v.getTag();
                ShareHandler handler = shareHandler;
                // An unavailable target shows a toast formatted with its platformName and shares
                // nothing.
                if (!shareTarget.checked) {
                    CommonUtils4.showToastText(String.format("\u6ca1\u6709\u5b89\u88c5%s\u5ba2\u6237\u7aef", shareTarget.platformName));
                } else if (handler != null) {
                    // Ids 0 to 8 each select one share mode, with 8 going to YtkShareAgent
                    // directly as SAVE_IMAGE; any other id shares with mode OTHER.
                    int id = shareTarget.id;
                    if (id == 0) {
                        handler.shareToComputer();
                    } else if (id == 1) {
                        handler.shareToQq();
                    } else if (id == 2) {
                        handler.shareToQzone();
                    } else if (id == 3) {
                        handler.shareToWechat();
                    } else if (id == 4) {
                        handler.shareToWechatTimeline();
                    } else if (id == 5) {
                        handler.shareToWeibo();
                    } else if (id == 7) {
                        handler.shareToCopy();
                    } else if (id == 6) {
                        handler.shareByEmail();
                    } else if (id == 8) {
                        if (handler.getShareBaseName() != null) {
                            YtkShareAgent.share(YtkShareAgent.ShareMode.SAVE_IMAGE, handler.getSharePath());
                        }
                    } else if (handler.getShareBaseName() != null) {
                        YtkShareAgent.share(YtkShareAgent.ShareMode.OTHER, handler.getSharePath());
                    }
                }
            }
            // Runs for every tap, whether or not anything was shared or a handler is set.
            dismissDialog(false, false);
            notifyDismissed();
        }
    };

}
