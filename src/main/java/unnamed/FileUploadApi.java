package unnamed;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * POSTs files as a multipart form (each under its field name, with the form's own pairs beside
 * them) and decodes the reply as the subclass says (parseResponse). start runs it as execute does.
 */
public abstract class FileUploadApi<T> extends TypedRequest<T> {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public final List<String> fileFields = new ArrayList<>();
    public final List<File> files = new ArrayList<>();

    public FileUploadApi(String url, ItemSource form) {
        super(url, form, 1);
    }

    public final void addFile(String field, File file) {
        fileFields.add(field);
        files.add(file);
    }

    @Override
    protected void configureRequest(BaseHttpRequest request) {
        super.configureRequest(request);
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (form != null && form != SharedInstanceHolder.EMPTY) {
            for (NameValuePair pair : form.getItems()) {
                body.addFormDataPart(pair.first, pair.second);
            }
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            body.addFormDataPart(fileFields.get(i), file.getName(), RequestBody.create(OCTET_STREAM, file));
        }
        request.prepareBody(body.build());
    }

    public final void start(Navigable activity) {
        execute(activity);
    }
}
