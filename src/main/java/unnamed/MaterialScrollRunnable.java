/*
 * Runnable that scrolls the fragment's material scroll view smoothly up to targetY, but only when
 * that position lies above the current scroll position. Targets at or below the current position
 * leave the view where it is.
 */
package unnamed;

public final class MaterialScrollRunnable implements Runnable {
    public final CorrectionAnswerReportFragment fragment;
    public final int targetY;

    public MaterialScrollRunnable(CorrectionAnswerReportFragment correctionAnswerReportFragment, int i) {
        this.fragment = correctionAnswerReportFragment;
        this.targetY = i;
    }

    @Override
    public final void run() {
        // The wrapper and its scroll view are looked up each time and both checked for null, so a
        // missing view makes run() do nothing.
        if (CorrectionAnswerReportFragment.getMaterialWrapper(this.fragment) != null && CorrectionAnswerReportFragment.getMaterialWrapper(this.fragment).getMaterialScroll() != null) {
            int scrollY = CorrectionAnswerReportFragment.getMaterialWrapper(this.fragment).getMaterialScroll().getScrollY();
            // Only scroll back up when the target lies above the current position.
            if (this.targetY < scrollY) {
                // smoothScrollBy takes a delta. With scrollY 500 and targetY 200 it scrolls by
                // -300, ending at 200.
                CorrectionAnswerReportFragment.getMaterialWrapper(this.fragment).getMaterialScroll().smoothScrollBy(0, this.targetY - scrollY);
            }
        }
    }
}
