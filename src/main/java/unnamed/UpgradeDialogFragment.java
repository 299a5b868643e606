/*
 * Shows the app-upgrade prompt and handles its buttons. checkUpgradeAlert reads the stored
 * new-version info from UniPrefStore. It checks that info against the last time the prompt was
 * shown, asks the given PageDelegate to show this fragment with a title and changelog, and records
 * the new time. The fragment then builds a translucent dialog from a shared layout, themes its
 * container, texts, dividers and buttons, and passes the upgrade or decline action to Accounts.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.upgrade.NewAppVersionVO;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;

public class UpgradeDialogFragment extends BaseDialogFragment {

    @ViewId(R.id.ytkfdialog_container)
    private View container;
    @ViewId(R.id.ytkfdialog_title)
    private TextView textTitle;
    @ViewId(R.id.ytkfdialog_desc)
    private TextView textDescription;
    @ViewId(R.id.divider_top)
    private View dividerTop;
    @ViewId(R.id.divider_middle)
    private View dividerMiddle;
    @ViewId(R.id.btn_negative)
    private TextView btnNegative;
    @ViewId(R.id.btn_positive)
    private TextView btnPositive;

    public static void checkUpgradeAlert(PageDelegate<?> dialogLauncher, boolean force) {
        UniPrefStore store = UniPrefStore.getInstance();
        final NewAppVersionVO version = store.getNewAppVersionInfo();
        // Returns early when no version info is stored or it asks for no alert.
        if (version == null || !version.hasAlert()) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long lastTime = store.getCommonPrefs().getLong(
                "last.time.show.update.dialog", 0L);

        // Unless forced, the prompt is skipped until more than getAlertInterval() milliseconds
        // have passed since the last showing. With an interval of 3600000 and the last showing
        // 1800000 ms ago, it stays hidden; a missing timestamp counts as 0.
        if (!force && currentTime - lastTime <= version.getAlertInterval()) {
            return;
        }
        final String title = StringUtils.newBuilder("发现新版本 ")
                .append(version.getCurrentVersion().getVersion())
                .toString();
        String info = version.getChangeLog();
        if (CommonUtils4.isNotBlank(info)) {
            // Turns literal backslash-n sequences in the changelog into real line breaks; a blank
            // changelog is passed on unchanged.
            info = info.replace("\\n", "\n");
        }

        Bundle b = new Bundle();
        b.putString(BaseDialogFragment.TITLE_KEY, title);
        b.putString(BaseDialogFragment.MESSAGE_KEY, info);
        dialogLauncher.showDialog(
                UpgradeDialogFragment.class, b);
        // The time is saved only after showDialog is called, so early returns never reset the
        // interval.
        PrefTable pt = store.getCommonPrefs();
        pt.ensureEditor();
        pt.editor.putLong("last.time.show.update.dialog", currentTime);
        pt.editor.commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getActivity()).inflate(DialogLayouts.ytkfdialog_common, null);
        dialog.setContentView(view);
        // A transparent window background lets the layout's own rounded container show over the
        // translucent theme.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Views are injected before initDialogViews runs, so that step sees the bound fields.
        AppHelper.injectDialog(this, dialog);
        initDialogViews(dialog);
        return dialog;
    }

    @Override
    public String getButtonText() {
        return "去升级";
    }

    /** Opens the download page, as the forced upgrade's button does. */
    @Override
    public void onButtonClicked() {
        super.onButtonClicked();
        Accounts.getInstance().startUpgrade();
    }

    @Override
    public void onNegativeClick() {
        dismissDialog(false, false);
        Accounts.getInstance().handleUpgradeDeclined();
    }

    @Override
    public void applyTheme() {
        ThemePlugin.getInstance().setBackground2(container, R.drawable.ytkfdialog_shape_common_bg_noborder);
        ThemePlugin.getInstance().setTextColor(textTitle, R.color.text_content);
        ThemePlugin.getInstance().setTextColor(textDescription, R.color.text_content);
        ThemePlugin.getInstance().setBackground(dividerTop, R.color.ytkui_div_common_dialog_btn);
        ThemePlugin.getInstance().setBackground(dividerMiddle, R.color.ytkui_div_common_dialog_btn);
        ThemePlugin.getInstance().setBackground2(btnNegative, R.drawable.ytkui_selector_common_dialog_btn_left);
        ThemePlugin.getInstance().setTextColor(btnNegative, R.color.ytkui_selector_text_common_dialog_btn);
        // single button when there is no negative button
        if (getNegativeButtonText() == null) {
            ThemePlugin.getInstance().setBackground2(btnPositive, R.drawable.ytkui_selector_common_dialog_btn);
        } else {
            ThemePlugin.getInstance().setBackground2(btnPositive, R.drawable.ytkui_selector_common_dialog_btn_right);
        }
        ThemePlugin.getInstance().setTextColor(btnPositive, R.color.ytkui_selector_text_common_dialog_btn);
    }
}
