/*
 * Passes lifecycle start, pause and stop events to every registered LifecycleComponent. Components
 * are held in a weak-keyed set, so one no longer referenced elsewhere can drop out without being
 * removed. Each dispatch iterates over the collection returned by HexUtils.snapshot rather than
 * over the set itself.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleListener {

  public final Set<LifecycleComponent<?>> lifecycleComponents = Collections.newSetFromMap(new WeakHashMap<>());

  @Override
  public final void onStart() {
    for (Iterator iterator = HexUtils.snapshot(lifecycleComponents).iterator(); iterator.hasNext();)
      ((LifecycleComponent)iterator.next()).onStart();

  }

  @Override
  public final void onPause() {
    for (Iterator iterator = HexUtils.snapshot(lifecycleComponents).iterator(); iterator.hasNext();)
      ((LifecycleComponent)iterator.next()).onPause();

  }

  @Override
  public final void onStop() {
    for (Iterator iterator = HexUtils.snapshot(lifecycleComponents).iterator(); iterator.hasNext();)
      ((LifecycleComponent)iterator.next()).onStop();

  }

  public LifecycleDispatcher() {
  }
}
