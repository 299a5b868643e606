package unnamed;

import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.DecodeResponseException;

/**
 * A request that makes its result from the JSON object of the reply.
 */
public interface ResultDecoder {
    Object parseResult(JsonObject json) throws DecodeResponseException;
}
