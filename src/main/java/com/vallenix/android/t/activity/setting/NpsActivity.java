/*
 * Collects a net promoter score from an NpsView and submits it when the title bar's right-hand
 * Submit text is tapped. The bar delegate reads the score, rejects the unscored value -1 with a
 * toast, and otherwise posts it through SubmitNpsApi while a SubmittingDialog is shown. On success
 * it confirms with a toast, opens the feedback form for a score of 0, and closes this screen.
 */
package com.vallenix.android.t.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckedTextView;

import com.zensazo.android.common.navibar.BackAndTextBar;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.api.setting.SubmitNpsApi;
import com.zensazo.android.common.feedback.activity.FeedbackSubmitActivity;
import com.zensazo.android.common.nps.ui.NpsView;
import com.vallenix.android.teacher.R;

import unnamed.BackAndTextBarDelegate;
import unnamed.BaseTipDialog;
import unnamed.SubmittingDialog;
import unnamed.CommonUtils4;
import unnamed.ViewId;

public class NpsActivity extends BaseActivity {
    @ViewId(R.id.nps_view)
    NpsView npsView;
    @ViewId(R.id.nps_bar)
    private BackAndTextBar bar;

    private BackAndTextBarDelegate delegate = new BackAndTextBarDelegate() {
        @Override
        public final void onRightClick(CheckedTextView checkedView) {
            int score = npsView.getScore();
            if (score == -1) {
                CommonUtils4.showToastRes(R.string.tip_nps_not_scored);
                return;
            }
            // A final copy lets the anonymous request class read the score when the response
            // arrives.
            final int feedbackMode = score;
            new SubmitNpsApi(score) {
                @Override
                public final void onSuccess(Object obj) {
                    CommonUtils4.showToastRes(R.string.tip_nps_submit_done);
                    // A score of 0 leads on to the feedback form
                    if (feedbackMode == 0) {
                        NpsActivity npsActivity = NpsActivity.this;
                        Intent intent = new Intent(npsActivity, FeedbackSubmitActivity.class);
                        intent.putExtra(FeedbackSubmitActivity.EXTRA_IS_FROM_NPS, true);
                        npsActivity.startActivity(intent);
                    }
                    // The screen closes after every successful submit, including the case that has
                    // just started the feedback form.
                    NpsActivity.this.finish();
                }

                @Override
                protected final Class<? extends BaseTipDialog> getLoadingDialogClass() {
                    return SubmittingDialog.class;
                }
            }.call(NpsActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bar is used right after super.onCreate, so the @ViewId fields must be bound by the
        // time it returns.
        super.onCreate(savedInstanceState);
        this.bar.setRightText(getResources().getString(R.string.submit));
        this.bar.setDelegate(this.delegate);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.profile_activity_nps;
    }

    @Override
    public final int getBackgroundResId() {
        return R.color.ytkui_bg_window;
    }
}
