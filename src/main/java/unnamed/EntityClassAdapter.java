/*
 * ApiExecutor that passes its SaveImageCallback up unchanged and names BaseTipDialog as its entity
 * class.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class EntityClassAdapter
  extends ApiExecutor
{
  public EntityClassAdapter(SaveImageCallback paramSaveImageCallback)
  {
    super(paramSaveImageCallback);
  }
  
  @Override
  @NotNull
  public final Class<? extends BaseTipDialog> getEntityClass()
  {
    return BaseTipDialog.class;
  }
}
