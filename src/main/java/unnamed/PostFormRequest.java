/*
 * Builds an OkHttp POST request. The constructor form-encodes the pairs from an ItemSource, or
 * sends an empty body for a null source or the shared EMPTY instance. prepareBody later rebuilds
 * the stored request with another body, keeping its URL and headers.
 */
package unnamed;

import android.util.Pair;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public final class PostFormRequest extends BaseHttpRequest {
    @Override
    public final void prepareBody(RequestBody requestBody) {
        Request.Builder builder = this.request.newBuilder();
        builder.post(requestBody);
        this.request = builder.build();
    }

    public PostFormRequest(String str, ItemSource itemSource) {
        Request.Builder spec = new Request.Builder();
        spec.url(str);
        if (itemSource == null || itemSource == SharedInstanceHolder.EMPTY) {
            spec.post(RequestBody.create(null, new byte[0]));
        } else {
            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
            for (Pair pair : itemSource.getItems()) {
                formEncodingBuilder.add((String) pair.first, (String) pair.second);
            }
            spec.post(formEncodingBuilder.build());
        }
        this.request = spec.build();
    }
}
