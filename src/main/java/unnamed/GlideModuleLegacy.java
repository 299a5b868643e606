/*
 * Declares a single callback for adding components to a Glide Registry.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Registry;

/**
 * Registers components in Glide.
 */
@Deprecated
public interface GlideModuleLegacy {

  void registerComponents(Context context, com.bumptech.glide.a glide, Registry registry);
}
