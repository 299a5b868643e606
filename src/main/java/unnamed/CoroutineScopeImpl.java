/*
 * Holds one CoroutineContext fixed at construction and hands it out through getCoroutineContext;
 * toString gives CoroutineScope(coroutineContext=…) with the context's own text inside.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class CoroutineScopeImpl
  implements ContextProvider
{
  @NotNull
  public final CoroutineContext coroutineContext;
  
  public CoroutineScopeImpl(@NotNull CoroutineContext paramCoroutineContext)
  {
    coroutineContext = paramCoroutineContext;
  }
  
  @Override
  @NotNull
  public final CoroutineContext getCoroutineContext()
  {
    return coroutineContext;
  }
  
  @Override
  @NotNull
  public final String toString()
  {
    return StringUtils.builder("CoroutineScope(coroutineContext=").append(this.coroutineContext).append(')').toString();
  }
}
