/*
 * Turns content committed by an input method into a ClipData-based ReceivedContent and hands it to
 * ViewPropertyStore.performReceiveContent for the stored view. It returns true only when that call
 * returns null.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

public final class InputListener implements InputHandler {
   public final View view;

   public final boolean onCommitContent(InputContent inputContentCompat, int flags, Bundle opts) {
      // Flag 1 asks for read permission on the content URI before it is handed on.
      if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
         try {
            inputContentCompat.impl.requestPermission();
         } catch (Exception e) {
            return false;
         }

         InputContentInfo info = (InputContentInfo)inputContentCompat.impl.getRawInfo();
         // The caller's Bundle is copied rather than changed before the raw InputContentInfo is
         // added under the androidx extra key; a null Bundle gets a fresh one.
         if (opts == null) {
            opts = new Bundle();
         } else {
            opts = new Bundle(opts);
         }

         opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
      }

      // The content URI becomes the single clip item, while the link URI and the options travel on
      // the builder.
      ClipData clip = new ClipData(inputContentCompat.impl.getDescription(), new ClipData.Item(inputContentCompat.impl.getContentUri()));
      ReceivedContent.Builder builder = new ReceivedContent.Builder(clip, 2);
      builder.linkUri = inputContentCompat.impl.getLinkUri();
      builder.extras = opts;
      ReceivedContent content = new ReceivedContent(builder);
      return ViewPropertyStore.performReceiveContent(this.view, content) == null;
   }

   public InputListener(View view) {
      this.view = view;
   }
}
