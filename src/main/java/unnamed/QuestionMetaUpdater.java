/*
 * Handles a successful question-meta request by copying each returned id-to-meta entry into the
 * shared UniMemStore cache, then broadcasting an update action through the presenter's callback.
 */
package unnamed;

import com.vallenix.android.t.api.preview.ListQuestionMetaApi;
import com.vallenix.android.t.data.preview.QuestionMeta;
import com.vallenix.android.t.datasource.UniMemStore;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

public final class QuestionMetaUpdater extends ListQuestionMetaApi {
   public final BackgroundRunTask presenter;

   @Override
   public final void onSuccess(Map<Integer, QuestionMeta> result) {
      Map metas = (Map)result;
      // Throws NullPointerException when the presenter has no repository, before any cache write
      // or broadcast happens.
      Objects.requireNonNull(this.presenter.repository);
      // A null result skips the copy but still broadcasts.
      if(metas != null) {
         Iterator iterator = metas.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            UniMemStore.getInstance().questionMetaCache.put(((Integer)entry.getKey()).intValue(), (QuestionMeta)entry.getValue());
         }
      }

      this.presenter.callback.broadcastAction("update.question.meta", null);
   }

   public QuestionMetaUpdater(BackgroundRunTask presenter, int[] questionIds) {
      super(questionIds);
      this.presenter = presenter;
   }
}
