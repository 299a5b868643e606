/*
 * Retrofit callback that adds one hook taking the typed Response.
 */
package unnamed;

import retrofit2.Callback;
import retrofit2.Response;

public interface ApiCallback2<T> extends Callback<T> {
    void handleResponse(Response<T> response);
}
