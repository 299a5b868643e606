/*
 * Contract for objects that expose their annotations as a list declared never to be null.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface Annotated {
    @NotNull
    List<Annotation> getAnnotations();
}
