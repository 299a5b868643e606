/*
 * Lets a grader mark an answer right, half right or wrong, then shows the audio recording
 * controls. Tapping a choice checks it, stores it as result index 0, 1 or 2, slides the audio
 * layout in from the right and reports the matching status (1, 0 or -1) to the callback's
 * fragment. Tapping the result icon plays the same slide backwards to reveal the choices again.
 * The slide's update listener swaps between the choice row and a single result icon once the
 * layout passes a point that depends on the chosen index. setResult restores a saved status
 * without animation, and the delegate must be a CorrectFragmentCallback because click handling
 * casts to it.
 */
package com.vallenix.android.t.ui.audio;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.CorrectFragment;
import unnamed.CorrectFragmentCallback;
import unnamed.FrogLogger2;
import unnamed.StatusChangeListener;
import unnamed.ViewId;

public class CommentBar extends FbFrameLayout implements View.OnClickListener {

    public interface Callback extends PressButton.Callback {}

    @ViewId(R.id.comment_layout)
    private LinearLayout commentLayout;
    @ViewId(R.id.audio_layout)
    private LinearLayout audioLayout;
    @ViewId(R.id.comment_right)
    private CheckedTextView commentRightView;
    @ViewId(R.id.comment_half_right)
    private CheckedTextView commentHalfRightView;
    @ViewId(R.id.comment_wrong)
    private CheckedTextView commentWrongView;
    @ViewId(R.id.comment_result)
    private CheckedTextView commentResultView;
    @ViewId(R.id.next)
    private TextView nextView;
    @ViewId(R.id.record)
    private PressButton recordView;
    @ViewId(R.id.record_next_layout)
    private LinearLayout recordNextLayout;
    /**
     * Index of the current choice: 0 is right, 1 is half right and 2 is wrong. It starts at 0
     * before anything is chosen.
     */
    public int result;
    /**
     * True while the slide runs backwards to reveal the choices, and false while it runs forwards
     * to show the audio layout. Both animation listeners read it to decide which view to show.
     */
    public boolean resultShown;
    public Callback callback;
    public ObjectAnimator slideInAnimator;

    public CommentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Built lazily and reused, so start() and reverse() play the same animator. Its start x is the
     * bar's measured width at the first call.
     */
    private ObjectAnimator getSlideInAnimator() {
        if (slideInAnimator  == null) {
            slideInAnimator = ObjectAnimator.ofFloat(audioLayout,
                    "x", getMeasuredWidth(), 0);
            slideInAnimator.setDuration(500);
            slideInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Going backwards, the choice row appears at once. Going forwards, the audio
                    // layout appears and the result icon is blanked until the update listener
                    // gives it the chosen drawable.
                    if (resultShown) {
                        commentLayout.setVisibility(VISIBLE);
                    } else {
                        audioLayout.setVisibility(VISIBLE);
                        getThemePlugin().setBackground(commentResultView, android.R.color.transparent);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            slideInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float x = (float) valueAnimator.getAnimatedValue("x");
                    audioLayout.setX(x);
                    if (resultShown) {
                        // The switch point is width * result / 3 in integer math. With width 900
                        // and result 1 it is 300, so on the way out the row is shown once x
                        // reaches 300. For result 0 the point is 0, which the first backwards
                        // frame already meets.
                        if (x >= getMeasuredWidth() * result / 3) {
                            getThemePlugin().setBackground(commentResultView, android.R.color.transparent);
                            commentLayout.setVisibility(VISIBLE);
                        }
                    } else {
                        // On the way in, the result icon takes over once x falls to the same
                        // point. With width 900, result 2 swaps at x 600, early in the slide,
                        // while result 0 swaps only when x reaches 0 at the end.
                        if (x <= getMeasuredWidth() * result / 3) {
                            getThemePlugin().setBackground2(commentResultView, getCommentResultDrawableId());
                            commentResultView.setChecked(true);
                            commentLayout.setVisibility(GONE);
                        }
                    }
                }
            });
        }
        return slideInAnimator;
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_comment_bar, this);
        AppHelper.injectView(this, this);
        commentRightView.setOnClickListener(this);
        commentHalfRightView.setOnClickListener(this);
        commentWrongView.setOnClickListener(this);
        commentResultView.setOnClickListener(this);
        nextView.setOnClickListener(this);

        // The record button's countdown starts from 60000 ms, so a held recording is released
        // automatically after about 60 seconds.
        recordView.setTimeThreshold(60 * 1000);
    }

    public final CheckedTextView getChoiceView(int index) {
        // Any index other than 0 or 1, including -1, yields the wrong-answer view.
        return index == 0 ? commentRightView : index == 1 ? commentHalfRightView : commentWrongView;
    }

    /**
     * Shows a saved status in its final state without playing the slide: the choice is checked,
     * the row is hidden, and the result icon and audio layout are shown. Statuses other than 1, 0
     * and -1 leave the bar unchanged.
     */
    public final void setResult(int status) {
        int result = getResultByStatus(status);
        if (result != -1) {
            this.result = result;
            getChoiceView(result).setChecked(true);
            commentLayout.setVisibility(GONE);
            getThemePlugin().setBackground2(commentResultView, getCommentResultDrawableId());
            commentResultView.setChecked(true);
            audioLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Maps a status to a choice index: 1 to 0, 0 to 1 and -1 to 2. Anything else gives -1, which
     * setResult treats as no result.
     */
    int getResultByStatus(int status) {
        if (status == 1) {
            return 0; // right
        }  else if (status == 0) {
            return 1; // half right
        }  else if (status == -1) {
            return 2; // wrong
        }
        return -1;
    }

    @Override
    public final void onThemeChanged() {
        getThemePlugin().setBackground(getContext(), this, R.color.bg_014);
        getThemePlugin().setBackground(commentLayout, R.color.bg_014);
        getThemePlugin().setBackground(recordNextLayout, R.color.bg_014);
        getThemePlugin().setBackground2(commentRightView, R.drawable.selector_icon_comment_right);
        getThemePlugin().setBackground2(commentHalfRightView, R.drawable.selector_icon_comment_half_right);
        getThemePlugin().setBackground2(commentWrongView, R.drawable.selector_icon_comment_wrong);
        getThemePlugin().setBackground2(recordView, R.drawable.selector_bg_btn_round);
        getThemePlugin().setTextColor(nextView, R.color.selector_text_001);
        getThemePlugin().setTextColor(recordView, R.color.text_014);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.next) {
            if (callback != null) {
                // The cast requires the callback to be a CorrectFragmentCallback. The fragment it
                // wraps handles logging and moving to the next item.
                CorrectFragmentCallback fragmentCallback = (CorrectFragmentCallback) callback;
                FrogLogger2.getInstance().logHomeworkClick(fragmentCallback.this$0.frogExtra, "CorrectPage", "next");
                fragmentCallback.this$0.showNext(0);
            }
        } else if (view.getId() == R.id.comment_result) {
            resultShown = true;
            getSlideInAnimator().reverse();
        } else {
            // Only the three choice views reach this branch, so any id other than right or half
            // right counts as wrong.
            int result = view.getId() == R.id.comment_right ? 0
                    : view.getId()  == R.id.comment_half_right ? 1 : 2;
            // The previous choice is unchecked before the new one is checked, so only one stays
            // checked. Choosing the same index again leaves it checked.
            if (this.result != result) {
                getChoiceView(this.result).setChecked(false);
            }
            this.result = result;
            resultShown = false;
            getChoiceView(result).setChecked(true);
            // Runs forwards from the measured width to 0, sliding the audio layout over the
            // choices.
            getSlideInAnimator().start();

            if (callback != null) {
                CorrectFragmentCallback fragmentCallback = (CorrectFragmentCallback) callback;
                FrogLogger2.getInstance().logHomeworkClick(fragmentCallback.this$0.frogExtra, "CorrectPage", "judge");
                int status = getStatusByResult(result);
                CorrectFragment fragment = fragmentCallback.this$0;
                // only the first judgement is kept as the initial status
                if (fragment.initialStatus == null) {
                    fragment.initialStatus = status;
                }
                // Sends the new status to the comment helper on every choice, through a listener
                // built from the callback.
                fragmentCallback.this$0.commentHelper.updateComment(new StatusChangeListener(fragmentCallback, status));
            }
        }
    }

    /**
     * Inverse of getResultByStatus. -2 marks an index outside 0 to 2, which onClick never
     * produces.
     */
    int getStatusByResult(int result) {
        return result == 0 ? 1
                : result == 1 ? 0
                : result == 2 ? -1
                : -2;
    }

    public void setDelegate(Callback callback) {
        this.callback = callback;
        // The same callback drives the record button, which is why Callback extends
        // PressButton.Callback.
        recordView.setDelegate(callback);
    }

    /**
     * Any index other than 0 or 1 gives the wrong-answer drawable.
     */
    int getCommentResultDrawableId() {
        return result == 0 ? R.drawable.selector_icon_comment_right
                : result ==  1 ? R.drawable.selector_icon_comment_half_right
                : R.drawable.selector_icon_comment_wrong;
    }

    public void setNextEnable(boolean enable) {
        nextView.setEnabled(enable);
    }
}
