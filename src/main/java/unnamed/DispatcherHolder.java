/*
 * Picks the CoroutineDelay stored in dispatcher once, at class initialization. Unless the system
 * property kotlinx.coroutines.main.delay reads true (the default is false), kotlinx.coroutines.b.g
 * is used. Otherwise the main dispatcher is used when it is a CoroutineDelay, with the same
 * fallback.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DispatcherHolder {
   @NotNull
   public static final CoroutineDelay dispatcher;

   static {
      CoroutineDelay delay;
      if (!AppHelper2.getSystemPropertyBoolean("kotlinx.coroutines.main.delay", false)) {
         delay = kotlinx.coroutines.b.g;
      } else {
         BaseDispatcher defaultDispatcher = DispatcherHolder2.defaultOf;
         MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
         mainDispatcher.isMissing();
         // Use the main dispatcher as delay source only when it supports delays
         delay = !(mainDispatcher instanceof CoroutineDelay) ? kotlinx.coroutines.b.g : (CoroutineDelay) mainDispatcher;
      }

      dispatcher = delay;
   }
}
