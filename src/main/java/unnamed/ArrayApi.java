package unnamed;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.vallenix.android.common.network.http.FbHttpMediaType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * An upload of several files in one multipart POST (as UploadImageTask's images/batch): each part
 * added with addPart is sent under its name, as a file with the subclass's extension and media
 * type; the subclass reads the reply.
 */
public abstract class ArrayApi<T> extends TypedRequest<T> {

    public final List<String> partNames = new ArrayList<>();
    public final List<byte[]> parts = new ArrayList<>();

    public ArrayApi(String url, ItemSource params) {
        super(url, params, 1);
    }

    public String getExtension() {
        return "";
    }

    public FbHttpMediaType.Type getMediaType() {
        return FbHttpMediaType.Type.STREAM;
    }

    public final void addPart(String name, InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        partNames.add(name);
        parts.add(bytes.toByteArray());
    }

    /**
     * Sends the upload on the executor; the result is handled on the main thread (a failure too,
     * as doExecute posts it to onFailed).
     */
    public final void call(Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = doExecute(null, true);
                    MainThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.logException(ArrayApi.this, e);
                }
            }
        });
    }

    @Override
    protected void configureRequest(BaseHttpRequest request) {
        super.configureRequest(request);
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (int i = 0; i < parts.size(); i++) {
            body.addFormDataPart(partNames.get(i), "file" + i + getExtension(),
                    RequestBody.create(FbHttpMediaType.forType(getMediaType()), parts.get(i)));
        }
        request.prepareBody(body.build());
    }
}
