/*
 * Builds the About settings screen. It shows the installed version name, marks whether stored
 * update info reports a newer version, and wires each row and link to a shared listener class
 * chosen by an index. Red dots on the agreement, privacy and child-privacy links start from
 * persisted flags, and onCreate also fetches each of those three URLs and passes the result to a
 * per-link listener holding this activity. The static open methods hide a link's dot and clear its
 * flag before loading the cached page. The feedback marker refreshes on resume and on a sync
 * broadcast, and a dialog-button broadcast from PhoneCallDialog opens the dialer.
 */
package com.vallenix.android.t.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.ui.setting.SectionItemActionCell;
import com.vallenix.android.t.ui.setting.SectionItemTextCell;
import com.vallenix.android.t.upgrade.NewAppVersionVO;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.feedback.storage.FeedbackStore;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.Calendar;

import unnamed.AboutClickListener;
import unnamed.AlertDialogFragment;
import unnamed.ApiConfig;
import unnamed.AppInfo;
import unnamed.BroadcastRegistry;
import unnamed.DensityUtils;
import unnamed.FeedbackOrAppInfoClickListener;
import unnamed.FrogLogger2;
import unnamed.NpsOrAgreementClickListener;
import unnamed.ListDividerThemePlugin;
import unnamed.SharedInstanceHolder;
import unnamed.UrlFetchTask;
import unnamed.VersionSdkOrChildPrivacyClickListener;
import unnamed.ViewId;

public class AboutActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    @ViewId(R.id.cell_version)
    private SectionItemActionCell versionCell;
    @ViewId(R.id.text_version)
    private TextView textVersion;
    @ViewId(R.id.cell_feedback)
    private SectionItemTextCell feedbackCell;
    @ViewId(R.id.cell_nps)
    private SectionItemTextCell npsCell;
    @ViewId(R.id.cell_info_collection)
    private SectionItemTextCell infoCollectionCell;
    @ViewId(R.id.cell_sdk_info_collection)
    private SectionItemTextCell sdkInfoCollectionCell;
    @ViewId(R.id.cell_app_info)
    private SectionItemTextCell appInfoCell;
    @ViewId(R.id.cell_faq)
    private SectionItemTextCell faqCell;
    @ViewId(R.id.text_agreement)
    private TextView agreementText;
    @ViewId(R.id.text_privacy_policy)
    private TextView privacyPolicyText;
    @ViewId(R.id.text_child_privacy_policy)
    private TextView childPrivacyPolicyText;
    @ViewId(R.id.text_copyright)
    private TextView copyrightText;

    @ViewId(R.id.agreement_dot)
    private View agreementDot;
    @ViewId(R.id.privacy_dot)
    private View privacyDot;
    @ViewId(R.id.child_privacy_dot)
    private View childPrivacyDot;

    /**
     * A confirmation dialog that shows the support phone number as its title and the service hours
     * as a centered 12-size description. Its button press comes back to the activity as a
     * DIALOG_BUTTON_CLICKED broadcast, which onReceive2 turns into a dial intent.
     */
    public static class PhoneCallDialog extends AlertDialogFragment {

        @Override
        public final String getTitle() {
            return getString(R.string.about_content_phone_number);
        }

        @Override
        public final String getDesc() {
            return getString(R.string.about_content_phone_time);
        }

        @Override
        public final int getDescTextSize() {
            return getResources().getDimensionPixelSize(R.dimen.text_12);
        }

        @Override
        public final int getDescGravity() {
            return Gravity.CENTER;
        }

        @Override
        public final int getDescTextColorRes() {
            return ThemeUtils.getColorRes(requireContext(), R.color.text_003);
        }

        @Override
        public final String getNegativeText() {
            // The negative button carries the dial label.
            return getString(R.string.dial);
        }
    }

    /**
     * Wraps the URL and callback in a UrlCallback and runs the fetch task against this activity,
     * so the callback's boolean answer arrives later and not during onCreate.
     */
    public final void fetchUrl(String str, BooleanCallback booleanCallback) {
        new UrlFetchTask(str, new UrlCallback(str, booleanCallback), SharedInstanceHolder.INSTANCE).call(this);
    }

    @Override
    public final String getPageName() {
        return "About";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.profile_activity_about;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean z;
        String k = AppInfo.getVersionName();
        textVersion.setText(getString(R.string.about_version, k));
        NewAppVersionVO v = UniPrefStore.getInstance().getNewAppVersionInfo();
        // z is true only when update info is stored and it reports a newer version. A missing
        // record counts the same as no update.
        if (v == null || !v.hasNewVersion()) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            // Adds a 4dp gap between the label and the new-version icon that is placed on its
            // right.
            versionCell.getLabelView().setCompoundDrawablePadding(DensityUtils.dp2px(4.0F));
            ListDividerThemePlugin.getInstance2().setRightDrawable(versionCell.getLabelView(), R.drawable.icon_update_new);
        } else {
            // Clears every compound drawable, so a row reused without an update shows no leftover
            // icon.
            versionCell.getLabelView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        versionCell.setActionText(getString(z ? R.string.user_version_new_tip : R.string.user_version_no_new_tip), z);
        // 第二个参数决定点击时执行哪个操作
        versionCell.setOnClickListener(new VersionSdkOrChildPrivacyClickListener(this, 0));
        FrogLogger2.getInstance().logEvent("About", "enter");
        // The same listener class serves several cells, and the index passed in selects which
        // action each instance performs.
        feedbackCell.setOnClickListener(new FeedbackOrAppInfoClickListener(this, 0));
        npsCell.setOnClickListener(new NpsOrAgreementClickListener(this, 0));
        infoCollectionCell.setOnClickListener(new AboutClickListener(this, 0));
        sdkInfoCollectionCell.setOnClickListener(new VersionSdkOrChildPrivacyClickListener(this, 1));
        appInfoCell.setOnClickListener(new FeedbackOrAppInfoClickListener(this, 1));
        agreementText.setOnClickListener(new NpsOrAgreementClickListener(this, 1));
        privacyPolicyText.setOnClickListener(new AboutClickListener(this, 1));
        childPrivacyPolicyText.setOnClickListener(new VersionSdkOrChildPrivacyClickListener(this, 2));
        copyrightText.setText(getString(R.string.about_copyright, new Object[]{Integer.valueOf(Calendar.getInstance().get(1))}));
        // A flag defaults to false when its key is absent, so a fresh install shows no dots. The
        // views are only made visible here and are never hidden again in this method.
        if (UniPrefStore.getInstance().getCommonPrefs().getBoolean("key.should.show.red.dot.agreement", false)) {
            this.agreementDot.setVisibility(View.VISIBLE);
        }
        if (UniPrefStore.getInstance().getCommonPrefs().getBoolean("key.should.show.red.dot.privacy", false)) {
            this.privacyDot.setVisibility(View.VISIBLE);
        }
        if (UniPrefStore.getInstance().getCommonPrefs().getBoolean("key.should.show.red.dot.child.privacy", false)) {
            this.childPrivacyDot.setVisibility(View.VISIBLE);
        }
        // The three fetches are independent. Their results may arrive in any order, and each goes
        // to the listener for its own link.
        fetchUrl(ApiConfig.getNewUserAgreementUrl(), new AgreementRedDotListener(this));
        fetchUrl(ApiConfig.getPrivacyUrl(), new PrivacyRedDotListener(this));
        fetchUrl(ApiConfig.getChildPrivacyUrl(), new ChildPrivacyRedDotListener(this));
    }

    /**
     * The dot is set to INVISIBLE so it keeps its layout space. The persisted flag is cleared
     * first so the dot stays hidden on the next onCreate, and then the cached HTML for the
     * agreement URL is loaded.
     */
    public static void openAgreement(AboutActivity aboutActivity) {
        aboutActivity.agreementDot.setVisibility(View.INVISIBLE);
        UniPrefStore.getInstance().setShouldShowAgreementRedDot(false);
        ActivityUtils.loadCachedHtml(aboutActivity, ApiConfig.getNewUserAgreementUrl());
    }

    public static void openPrivacyPolicy(AboutActivity aboutActivity) {
        aboutActivity.privacyDot.setVisibility(View.INVISIBLE);
        UniPrefStore.getInstance().setShouldShowPrivacyRedDot(false);
        ActivityUtils.loadCachedHtml(aboutActivity, ApiConfig.getPrivacyUrl());
    }

    public static void openChildPrivacyPolicy(AboutActivity aboutActivity) {
        aboutActivity.childPrivacyDot.setVisibility(View.INVISIBLE);
        UniPrefStore.getInstance().setShouldShowChildPrivacyRedDot(false);
        ActivityUtils.loadCachedHtml(aboutActivity, ApiConfig.getChildPrivacyUrl());
    }

    /**
     * Static accessors like this one let other classes reach the private dot views of a given
     * activity instance.
     */
    public static View getAgreementDot(AboutActivity aboutActivity) {
        return aboutActivity.agreementDot;
    }

    public static View getPrivacyDot(AboutActivity aboutActivity) {
        return aboutActivity.privacyDot;
    }

    public static View getChildPrivacyDot(AboutActivity aboutActivity) {
        return aboutActivity.childPrivacyDot;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reading on every resume picks up a feedback state that changed while another screen
        // was in front.
        refreshFeedbackDot();
    }

    public final void refreshFeedbackDot() {
        FeedbackStore store = FeedbackStore.getInstance();
        // The per-user "has new" flag picks either the middle new-dot drawable or 0, and 0 clears
        // the marker.
        this.feedbackCell.setLabelColor(store.getPrefs().getBoolean(store.getUserId(), "kf5-feedback.has.new") ? R.drawable.shape_new_dot_middle : 0);
    }

    /**
     * Registers the two extra actions that onReceive2 handles, on top of whatever the base
     * registry already listens for.
     */
    @Override
    public final BroadcastRegistry createBroadcastRegistry() {
        BroadcastRegistry registry = super.createBroadcastRegistry();
        registry.addReceiver("sync.new.feedback", this);
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return registry;
    }

    @Override
    public final void onReceive2(Intent intent) {
        if (intent.getAction().equals("sync.new.feedback")) {
            refreshFeedbackDot();
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            // Both checks must pass. The dialog class must be PhoneCallDialog, and the handler
            // hash must equal this activity's hashCode, so other screens' dialogs and other
            // instances are ignored. A missing hash extra reads as 0.
            if (PhoneCallDialog.class.getName().equals(intent.getStringExtra("DIALOG_CLASS")) && hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
                startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + getString(R.string.about_content_phone_number))));
            }
        } else {
            // Any other action falls through to the base class.
            super.onReceive2(intent);
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The three legal links share one themed text color, so it is applied again whenever the
        // theme is applied.
        ListDividerThemePlugin.getInstance2().setTextColor(this.agreementText, R.color.bg_home_new);
        ListDividerThemePlugin.getInstance2().setTextColor(this.privacyPolicyText, R.color.bg_home_new);
        ListDividerThemePlugin.getInstance2().setTextColor(this.childPrivacyPolicyText, R.color.bg_home_new);
    }

    /**
     * Reports a single yes-or-no outcome, used here for the URL fetches started in onCreate.
     */
    public interface BooleanCallback {
        void onResult(boolean z);
    }
}
