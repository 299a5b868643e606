/*
 * Screen that asks the user for a 0–10 score, submits it through NpsApi, and sends a score of 0 on
 * to the feedback form. The title bar's right button reads the score from NpsView, refuses to send
 * when nothing is selected, then enqueues the submit call with SubmittingDialog as its task class.
 * On success it shows a toast, may open FeedbackSubmitActivity, and finishes. On error it shows a
 * toast and stays open, so the user can try again. onCreate attaches the bar delegate and fills
 * the tip text with the app name.
 */
package com.zensazo.android.common.nps.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.feedback.activity.FeedbackSubmitActivity;
import com.zensazo.android.common.navibar.BackAndTextBar;
import com.zensazo.android.common.navibar.BackBar;
import com.vallenix.android.common.exception.NoNetworkException;
import com.zensazo.android.common.nps.api.NpsApi;
import com.zensazo.android.common.nps.ui.NpsView;
import com.zensazo.android.common.theme.ThemePlugin;

import java.util.Objects;

import unnamed.ApiTask;
import unnamed.AppDelegate;
import unnamed.AppSingleton;
import unnamed.BaseTipDialog;
import unnamed.ColorRes6;
import unnamed.CommonUtils4;
import unnamed.AppHolder;
import unnamed.LayoutIds3;
import unnamed.MainThreadUtils;
import unnamed.ResultCallback2;
import unnamed.ViewId;

public class NpsActivity extends YtkActivity {

    /**
     * Score that triggers the hand-off to the feedback form after a successful submit.
     */
    public static final int zeroValue = 0;

    /**
     * Named as the task class of the submit call; its tip text is the submitting string.
     */
    public static class SubmittingDialog extends BaseTipDialog {
        @Override
        public final String getTipText() {
            return getResString(R.string.nps_submitting);
        }
    }

    @ViewId(resName = "text_tip")
    private TextView tipView;
    @ViewId(resName = "nps_view")
    private NpsView npsView;

    @ViewId(resName = "title_bar")
    private BackAndTextBar npsBar;

    /**
     * The right button of the title bar acts as the submit button.
     */
    public BackBar.BackBarDelegateAdapter backListener =
            new BackBar.BackBarDelegateAdapter() {
                @Override
                public void onRightClick(CheckedTextView v) {
                    int score = npsView.getScore();
                    // -1 is what NpsView returns when no row is checked, so the user is told to
                    // pick a score and no request is made.
                    if (score == -1) {
                        CommonUtils4.showToastRes(R.string.nps_tip_not_scored);
                        return;
                    }
                    // score is captured by the callback, so the success branch tests the value
                    // that was actually submitted.
                    NpsApi.buildSubmitNpsCall(score).enqueue(NpsActivity.this,
                            new ResultCallback2<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            CommonUtils4.showToastRes(R.string.nps_tip_submit_done);
                            // The lowest score leads on to the feedback form
                            if (score == zeroValue) {
                                // The intent is started from this activity rather than from the
                                // application context, so no new-task flag is needed.
                                Context context = AppHolder.getContext();
                                Intent intent = new Intent(context, FeedbackSubmitActivity.class);
                                // Tells the feedback screen that it was opened from this flow.
                                intent.putExtra(FeedbackSubmitActivity.EXTRA_IS_FROM_NPS, true);
                                NpsActivity.this.startActivity(intent);
                            }
                            // Called after the feedback intent is launched, so pressing back from
                            // the feedback screen does not return to this score screen.
                            finish();
                        }

                        @Override
                        public void onError(Throwable tr) {
                            // Separates a missing network from other failures only in the toast
                            // text; in both cases the activity stays open for another try.
                            if (tr instanceof NoNetworkException) {
                                CommonUtils4.showToastResStyled(
                                        R.string.ytknetwork_error_no_network, false);
                            } else {
                                CommonUtils4.showToastResStyled(
                                        R.string.ytknetwork_error_failed, false);
                            }
                        }

                        @Override
                        public Class<? extends ApiTask> getTaskClass() {
                            return SubmittingDialog.class;
                        }
                    });
                }
            };

    @Override
    public final int getLayoutResId() {
        return LayoutIds3.nps_activity;
    }

    @Override
    public final int getBackgroundResId() {
        return ColorRes6.ytkui_bg_window;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Adds the tip text colour on top of the base class theming.
        ThemePlugin.getInstance().setTextColor(tipView, ColorRes6.nps_text_01);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        npsBar.setDelegate(backListener);
        Resources resources = getResources();
        // Throws if the app delegate listener has not been set; nothing is read from it here.
        Objects.requireNonNull((AppDelegate) AppSingleton.getInstance().listener);
        String appName = MainThreadUtils.getAppContext().getString(R.string.app_name);
        // The app name is formatted into the nps_desc_template string.
        tipView.setText(resources.getString(R.string.nps_desc_template, appName));
    }
}
