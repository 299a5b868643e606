/*
 * Request for a resource URL whose response body is ignored. Because decodeResponse returns null,
 * callers learn only whether the call succeeded, not any payload.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;

public class DeleteResourceApi extends ModeRequestBase<Void> {
    public DeleteResourceApi(String str) {
        super(str, SharedInstanceHolder.instance, 0);
    }

    @Override
    public final String getName() {
        return "DeleteResourceApi";
    }

    @Override
    public final Void decodeResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
        return null;
    }
}
