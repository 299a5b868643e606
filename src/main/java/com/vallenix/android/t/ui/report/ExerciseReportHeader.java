/*
 * Top section of an exercise report: the correct rate as an animated number and a sweep arc, the
 * elapsed time, the difficulty with an icon, and the answer card. bindReport takes the correct
 * rate from the hosting activity, reached through the delegate casts, and the rest from the
 * report, then passes the same delegate to the answer card before binding it. applyTheme colors
 * the inflated sections, so it depends on initView having inflated the layout.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.activity.homework.ExerciseReportActivityDelegate;
import com.vallenix.android.t.activity.homework.RouterAnswerCardDelegate;
import com.vallenix.android.t.data.homework.ExerciseReport;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.ui.magic.MagicIntView;

import unnamed.AppHelper;
import unnamed.ViewId;

public class ExerciseReportHeader extends FbLinearLayout {
    /**
     * Extends the answer card's delegate type so one object can be handed to both this header and
     * the embedded card.
     */
    public static abstract class ReportHeaderDelegate extends ExerciseAnswerCard.AnswerCardDelegate {
    }

    @ViewId(R.id.sweep_magic)
    private SweepMagicView sweepMagicView;
    @ViewId(R.id.correct_rate)
    private MagicIntView correctRateView;
    @ViewId(R.id.text_answer_time)
    private TextView answerTimeView;
    @ViewId(R.id.text_exercise_difficulty)
    private TextView exerciseDifficultyView;
    @ViewId(R.id.exercise_answer_card)
    private ExerciseAnswerCard answerCard;

    public ExerciseReport report;
    public ReportHeaderDelegate delegate;

    public ExerciseReportHeader(Context context) {
        super(context);
    }

    public ExerciseReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseReportHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setDelegate(ReportHeaderDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_exercise_report_header, this);
        AppHelper.injectView(this, this);
        AnimationUtils.loadAnimation(getContext(), R.anim.scale_fade_in);
    }

    public final void bindReport(ExerciseReport report, ReportHeaderDelegate delegate) {
        this.report = report;
        // 设置代理
        setDelegate(delegate);

        // The delegate must be a RouterAnswerCardDelegate whose fragment callback is an
        // ExerciseReportActivityDelegate, or these casts throw.
        double theCorrectRate = ((ExerciseReportActivityDelegate) ((RouterAnswerCardDelegate) delegate).fragment.callback).activity.correctRate;
        // A rate of 0.876 becomes 87.6 and rounds to 88; negative results are raised to 0, and
        // values above 100 are kept.
        int correctRatePercent = Math.round((float) (theCorrectRate * 100));
        correctRatePercent = correctRatePercent < 0 ? 0 : correctRatePercent;
        correctRateView.animateTo(correctRatePercent);

        // 满分时使用较小字号
        if (correctRatePercent >= 100) {
            correctRateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        } else {
            correctRateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70);
        }

        // Fraction of a full circle, truncated: 0.876 gives 315 degrees.
        sweepMagicView.setSweepAngle((int) (theCorrectRate * 360), true);

        // 显示用时
        int elapsedTime = report.getElapsedTime();
        int answerHour;
        int answerMinute;
        // 超过180分钟，显示 >180
        if (elapsedTime > 3 * 60 * 60) {
            answerHour = 3 * 60;
            answerMinute = 0;
            answerTimeView.setText(
                    String.format("%d' %02d'' +", answerHour, answerMinute));
        } else {
            // answerHour holds elapsedTime / 60 and answerMinute the remainder, so 754 shows 12'
            // 34''.
            answerHour = elapsedTime / 60;
            answerMinute = elapsedTime % 60;
            answerTimeView.setText(
                    String.format("%d' %02d''", answerHour, answerMinute));
        }

        // 显示难度
        exerciseDifficultyView.setText(String.format("%.1f", report.getDifficulty()));
        // The left compound drawable comes from the difficulty level parsed from the report.
        getThemePlugin().setCompoundDrawables(exerciseDifficultyView, report.parseDifficulty().getResId(), 0, 0);

        // 显示答题卡
        answerCard.setDelegate(delegate);
        // Bound after setDelegate because the card's adapter reaches the activity through the
        // delegate.
        answerCard.bindReport(report);
    }

    @Override
    public final void applyTheme() {
        // findViewById looks these views up in the inflated header layout; percent_symbol and
        // correct_rate_label must be TextViews for the casts below.
        getThemePlugin().setBackground(findViewById(R.id.container_report), R.color.bg_014);
        getThemePlugin().setBackground2(findViewById(R.id.sweep_magic_layout), R.drawable.shape_sweep_bg);

        getThemePlugin().setTextColor((TextView) findViewById(R.id.percent_symbol), R.color.text_001);
        getThemePlugin().setTextColor((TextView) findViewById(R.id.correct_rate_label), R.color.text_018);
        getThemePlugin().setTextColor(correctRateView, R.color.text_001);

        getThemePlugin().setBackground(findViewById(R.id.container_exercise_stat), R.color.bg_014);
        getThemePlugin().setBackground(findViewById(R.id.exercise_stat_divider), R.color.div_003);
        getThemePlugin().setTextColor(answerTimeView, R.color.text_001);
        getThemePlugin().setTextColor(exerciseDifficultyView, R.color.text_001);

        getThemePlugin().setLeftDrawable(answerTimeView, R.drawable.icon_time_elapsed);
        getThemePlugin().setBackground(findViewById(R.id.exercise_answer_card), R.color.bg_report_answer_card);
    }
}
