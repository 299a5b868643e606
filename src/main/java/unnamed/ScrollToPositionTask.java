/*
 * Runnable that scrolls the host fragment's material scroll view down, so targetY ends up offset
 * pixels below the top. With targetY 900, offset 100 and scrollY 300, it scrolls by 500. With
 * scrollY 850 it does nothing. It never scrolls upward and skips a null wrapper or scroll view.
 */
package unnamed;

public final class ScrollToPositionTask implements Runnable {
   public final CorrectionAnswerReportFragment host;
   public final int targetY;
   public final int offset;

   @Override
   public final void run() {
      if (CorrectionAnswerReportFragment.getMaterialWrapper(this.host) != null && CorrectionAnswerReportFragment.getMaterialWrapper(this.host).getMaterialScroll() != null) {
         int currentY = CorrectionAnswerReportFragment.getMaterialWrapper(this.host).getMaterialScroll().getScrollY();
         if (this.targetY > currentY + this.offset) {
            CorrectionAnswerReportFragment.getMaterialWrapper(this.host).getMaterialScroll().smoothScrollBy(0, this.targetY - currentY - this.offset);
         }
      }
   }

   public ScrollToPositionTask(CorrectionAnswerReportFragment host, int top, int offset) {
      this.host = host;
      this.targetY = top;
      this.offset = offset;
   }

}
