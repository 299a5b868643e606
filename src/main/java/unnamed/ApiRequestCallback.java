package unnamed;

import android.graphics.BitmapFactory;

import com.vallenix.android.common.exception.DecodeResponseException;

import java.io.InputStream;

/**
 * Downloads the image at a URL; the decoded Bitmap (null when the body is no image) is the
 * result handed to onSuccess.
 */
public abstract class ApiRequestCallback extends TypedRequest<Object> {

    public ApiRequestCallback(String url) {
        super(url, SharedInstanceHolder.INSTANCE, 0);
    }

    @Override
    protected Object decodeResponse(ResponseHeaders response) throws DecodeResponseException {
        InputStream in = null;
        try {
            in = RequestUtil.openResponseStream(response);
            return BitmapFactory.decodeStream(in);
        } catch (Throwable e) {
            throw new DecodeResponseException(e);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
