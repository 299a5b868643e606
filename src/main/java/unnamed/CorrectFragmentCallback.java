package unnamed;

import com.vallenix.android.t.ui.audio.CommentBar;

/**
 * The grading page (CorrectFragment) as its comment bar's and record button's callback: the bar
 * reaches the page through this$0; a recording ends in onRelease.
 */
public final class CorrectFragmentCallback implements CommentBar.Callback {
    public final CorrectFragment this$0;

    public CorrectFragmentCallback(CorrectFragment fragment) {
        this.this$0 = fragment;
    }

    /** The record button was let go: a recording not cancelled becomes a voice comment. */
    public final void onRelease(boolean cancelled) {
        CorrectFragment.stopRecording(this$0, cancelled);
    }
}
