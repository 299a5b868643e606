/*
 * Stores an OkHttp DELETE request for the given URL in the inherited request field.
 */
package unnamed;

import com.squareup.okhttp.Request;

public final class DeleteRequest extends BaseHttpRequest {
   public DeleteRequest(String url) {
      super();
      this.request = (new Request.Builder()).url(url).delete().build();
   }
}
