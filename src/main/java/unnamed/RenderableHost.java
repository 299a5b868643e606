/*
 * Contract for objects that expose a BlankBounds renderer and accept RenderableParams.
 */
package unnamed;

import com.zensazo.android.common.ubb.data.RenderableParams;

public interface RenderableHost {
    BlankBounds getRenderer();

    void setParams(RenderableParams renderableParams);
}
