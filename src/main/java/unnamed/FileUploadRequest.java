/*
 * Uploads files as a multipart form POST. addFile queues each file under its field name, call
 * starts the request, and configureRequest builds the body from the queued files. The TypedRequest
 * hooks onDataLoaded, onError and getApiName pass on to the subclass's onSuccess, onFailed and
 * apiName.
 */
package unnamed;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart POST of files (images) to url; the subclass decodes the reply and gets onSuccess or
 * onFailed on the main thread.
 */
public abstract class FileUploadRequest<Result> extends TypedRequest<Result> {
    /**
     * Every part is labelled image/jpeg, whatever the file's real type.
     */
    private static final MediaType IMAGE = MediaType.parse("image/jpeg");

    /**
     * names and files are parallel lists: entry i of one belongs with entry i of the other. Only
     * addFile adds to them, and it adds to both.
     */
    private final List<String> names = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public FileUploadRequest(String url, ItemSource source) {
        super(url, source, 1);
    }

    public final void addFile(String name, File file) {
        names.add(name);
        files.add(file);
    }

    /** Sends the upload; activity may be null. */
    public final void call(YtkActivity activity) {
        execute(activity);
    }

    @Override
    public abstract Result decodeResponse(ResponseHeaders response) throws DecodeResponseException;

    public void onSuccess(Result result) {
    }

    /**
     * By default a failure goes to the base class's error handling. An override that does not call
     * super leaves that handling out.
     */
    public void onFailed(ApiException e) {
        super.onError(e);
    }

    public abstract String apiName();

    @Override
    public void onDataLoaded(Result result) {
        onSuccess(result);
    }

    @Override
    public void onError(ApiException e) {
        onFailed(e);
    }

    @Override
    protected String getApiName() {
        return apiName();
    }

    @Override
    protected void configureRequest(BaseHttpRequest request) {
        super.configureRequest(request);
        // The body carries only the queued files. No name-value pairs from the source are added as
        // form fields here.
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (int i = 0; i < files.size(); i++) {
            body.addFormDataPart(names.get(i), files.get(i).getName(), RequestBody.create(IMAGE, files.get(i)));
        }
        request.prepareBody(body.build());
    }
}
