/*
 * Handles resource sync entries: exposes a Pattern and an optional key, and processes an entry,
 * which may throw ResourceSyncException.
 */
package unnamed;

import com.vallenix.android.t.sync.ResourceSyncException;
import com.vallenix.android.t.sync.data.ResourceSyncEntry;

import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

public interface ResourceSyncHandler {

  Pattern getPattern();

  @Nullable
  String getKey();

  void handleEntry(ResourceSyncEntry resourceSyncEntry) throws ResourceSyncException;
}
