/*
 * Defers a page load: when run, it asks the QuestionDetailDeleteActivity it was built with to load
 * the page at the position captured at construction.
 */
package unnamed;

import com.vallenix.android.t.activity.solution.QuestionDetailDeleteActivity;

public final class QuestionDeleteRunnable
  implements Runnable
{
  public final QuestionDetailDeleteActivity activity;
  public final int position;
  
  public QuestionDeleteRunnable(QuestionDetailDeleteActivity paramQuestionDetailDeleteActivity, int paramInt)
  {
    activity = paramQuestionDetailDeleteActivity;
    position = paramInt;
  }
  
  @Override
  public final void run()
  {
    activity.loadPage(position);
  }
}
