/*
 * Runs one posted delivery step for a DataLoaderCallback. When the callback holds data, that data
 * goes to the callback's loader, and any Throwable raised along the way is logged instead of
 * escaping run.
 */
package unnamed;

import java.util.Objects;

public final class ActionRunnable implements Runnable {

  public final DataLoaderCallback target;

  @Override
  public final void run() {
    try
    {
        DataLoaderCallback dataloadercallback = target;
        if (dataloadercallback.data == null)
        {
            if (dataloadercallback.getLoader().getOwner() == DefaultSingleton.getInstance().owner)
            {
                Objects.requireNonNull(target);
            }
        } else
        {
            dataloadercallback.getLoader().deliver(target.data);
        }
    }
    catch (Throwable throwable)
    {
        LogUtils.logException(this, throwable);
    }
  }

  public ActionRunnable(DataLoaderCallback dataloadercallback) {
    target = dataloadercallback;
  }
}
