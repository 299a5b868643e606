/*
 * Sharing strategy that ignores the subscriber count it is given. It returns a flow holding the
 * single START command, so sharing begins at once with no later stop command.
 */
package unnamed;

import kotlinx.coroutines.flow.SharingCommand;

import org.jetbrains.annotations.NotNull;

public final class EagerSharingStrategy implements SharingStrategy {
   @Override
   @NotNull
   public final Callback2<SharingCommand> start(@NotNull ValueProvider<Integer> payload) {
      SharingCommand cmd = SharingCommand.START;

      Callback2<SharingCommand> fl = (Callback2<SharingCommand>) (Callback2) new SingleValueFlow(cmd);

      return fl;
   }

   @Override
   @NotNull
   public final String toString() {
      return "SharingStarted.Eagerly";
   }
}
