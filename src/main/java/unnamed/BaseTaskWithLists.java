/*
 * A FormulaRenderTask2 that carries a RenderHelper and its lists; when rendering fails it logs the
 * error and hands uidList, the inherited type, resultList and count to
 * RenderHelper.renderFallback.
 */
package unnamed;

import java.util.List;

public final class BaseTaskWithLists extends FormulaRenderTask2 {

        public final RenderHelper owner;
        public final List uidList;
        public final List resultList;
        public final int[] count;

        @Override
        public final void onRenderFailed() {
            LogUtils.logError(RenderHelper.class, "renderWithLocal failed");
            RenderHelper.renderFallback(this.owner, this.uidList, this.type, this.resultList, this.count);
        }

        public BaseTaskWithLists(RenderHelper owner, List list, int type, List uidList, List resultList, int[] count) {
            // list and type go to the superclass, which supplies the type read in onRenderFailed.
            super(list, type);
            this.owner = owner;
            this.uidList = uidList;
            this.resultList = resultList;
            this.count = count;
        }
    }
