/*
 * Builds the upload body in configureRequest, which drains the stream into memory with readAll and
 * sends the bytes as the multipart "image" part. parseResponse then maps the JSON answer to an
 * ImageMeta.
 */
package unnamed;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.addon.ImageMeta;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads one image to the gallery (POST of a multipart form whose "image" part holds the bytes
 * read from the stream) and gets back its ImageMeta, whose imageId names the image from then on.
 */
public abstract class UploadImageApi extends TypedRequest<ImageMeta> {

    /**
     * Every upload is sent with this media type, whatever format the bytes hold.
     */
    public static final MediaType IMAGE = MediaType.parse("image/jpeg");

    public final InputStream inputStream;

    public UploadImageApi(String url, InputStream inputStream) {
        super(url, SharedInstanceHolder.INSTANCE, 1);
        this.inputStream = inputStream;
    }

    @Override
    protected void configureRequest(BaseHttpRequest request) {
        super.configureRequest(request);
        byte[] bytes;
        try {
            bytes = readAll(this.inputStream);
        } catch (IOException e) {
            // configureRequest declares no checked exceptions, so a read failure is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("image", "image", RequestBody.create(IMAGE, bytes))
                .build();
        request.prepareBody(body);
    }

    @Override
    public ImageMeta parseResponse(ResponseHeaders response) throws DecodeResponseException {
        try {
            return JsonUtils.fromJson(RequestUtil.readJsonObject(response), ImageMeta.class);
        } catch (DecodeResponseException e) {
            throw e;
        } catch (Exception e) {
            throw new DecodeResponseException(e);
        }
    }

    @Override
    protected String getApiName() {
        return "UploadImageApi";
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. An empty stream gives an empty
     * array, and the stream is left open.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
