package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Extends CoroutineJob with a single callback that receives a non-null SelectionItem.
 */
public interface SelectionCallback extends CoroutineJob {
    void onSelected(@NotNull SelectionItem item);
}
