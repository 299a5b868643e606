/*
 * Builds an OkHttp PUT request for a URL. A null item source, or the shared EMPTY instance, gives
 * a zero-byte body with a null media type. Otherwise each item is form-encoded as a name and
 * value. prepareBody can later swap in a different body while keeping the URL and other request
 * settings.
 */
package unnamed;

import android.util.Pair;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Iterator;

public final class FormRequest extends BaseHttpRequest {


    public FormRequest(String url, ItemSource list) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        if (null == list || list == SharedInstanceHolder.EMPTY) {
            builder.put(RequestBody.create(null, new byte[0]));
        } else {
            FormEncodingBuilder formBuilder = new FormEncodingBuilder();
            Iterator<NameValuePair> it = list.getItems().iterator();
            // Adds every pair, then builds the form body once the iterator runs out; a non-shared
            // source with no items yields an empty form body.
            do {
                if (!it.hasNext()) {
                    builder.put(formBuilder.build());
                    break;
                }
                // Each item must be an android.util.Pair whose first and second are Strings, or
                // the casts throw ClassCastException.
                Pair p = (Pair) it.next();
                formBuilder.add((String) p.first, (String) p.second);
            } while (true);
        }
        request = builder.build();
    }

    @Override
    public final void prepareBody(RequestBody requestBody) {
        Request.Builder builder = request.newBuilder();
        builder.put(requestBody);
        request = builder.build();
    }
}
