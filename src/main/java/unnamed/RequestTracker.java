/*
 * Tracks ResumableTasks in a weak-keyed set and in a pending list used while paused. removeRequest
 * drops a task from both and clears it if it was found in either. restartRequests clears each task
 * that is neither paused nor complete, then resumes it or queues it depending on the paused flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestTracker {

  public final Set<ResumableTask> requests = Collections.newSetFromMap(new WeakHashMap<>());
  public final ArrayList<ResumableTask> pendingRequests = new ArrayList<ResumableTask>();
  public boolean paused;

  public final boolean removeRequest(ResumableTask resumableTask) {
    boolean flag = true;
    if(resumableTask == null)
      return flag;
    boolean flag1 = requests.remove(resumableTask);
    // flag stays true if the task was in the pending list; otherwise it becomes whether the set
    // held it. A task in neither place returns false and is not cleared, while a null task returns
    // true.
    if(!pendingRequests.remove(resumableTask))
      flag = false | flag1;
    if(flag)
      resumableTask.clear();
    return flag;
  }

  // Clears unfinished requests and resumes them, or queues them while paused
  public final void restartRequests() {
    Iterator<ResumableTask> iterator = HexUtils.snapshot(requests).iterator();
    do
    {
      if(!iterator.hasNext())
        break;
      ResumableTask resumableTask = (ResumableTask)iterator.next();
      if(!resumableTask.isPaused() && !resumableTask.isComplete())
      {
        resumableTask.clear();
        if(!paused)
          resumableTask.resume();
        else
          pendingRequests.add(resumableTask);
      }
    } while(true);
  }

  @Override
  public final String toString() {
     String s;
    s = super.toString();
    int i = requests.size();
    boolean flag = paused;
    // The result reads like the default toString followed by "{numRequests=3, isPaused=false}".
    return (new StringBuilder()).append(s).append("{numRequests=").append(i).append(", isPaused=").append(flag).append("}").toString();
  }
}
