package unnamed;

import android.net.Uri;

import com.google.gson.JsonArray;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.addon.ImageMeta;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Uploads the marks drawn on a student's photos, each as an SVG image, in one multipart POST
 * (images/batch). The reply lists the uploaded images in part order; the n-th one belongs to the
 * n-th uri (the photo it marks), and callback gets the photo's url to the SVG image's id.
 */
public final class BatchImageUploadRequest extends TypedRequest<List<ImageMeta>> {

    private static final MediaType SVG = MediaType.parse("image/svg+xml");

    public final Map<String, String> svgs;
    public final SvgLoader.SvgListener callback;
    /** The photos, in the order of the parts. */
    public final List<Uri> uris = new ArrayList<>();
    public final List<String> partNames = new ArrayList<>();
    public final List<byte[]> parts = new ArrayList<>();

    public BatchImageUploadRequest(String url, Map<String, String> svgs, SvgLoader.SvgListener callback) {
        super(url, SharedInstanceHolder.INSTANCE, 1);
        this.svgs = svgs;
        this.callback = callback;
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
                    final List<ImageMeta> images = doExecute(null, true);
                    MainThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(images);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.logException(BatchImageUploadRequest.this, e);
                }
            }
        });
    }

    @Override
    protected void configureRequest(BaseHttpRequest request) {
        super.configureRequest(request);
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (int i = 0; i < parts.size(); i++) {
            body.addFormDataPart(partNames.get(i), "scratch" + i + ".svg", RequestBody.create(SVG, parts.get(i)));
        }
        request.prepareBody(body.build());
    }

    @Override
    public List<ImageMeta> parseResponse(ResponseHeaders response) throws DecodeResponseException {
        JsonArray array = RequestUtil.readJsonArray(response);
        List<ImageMeta> images = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            images.add(JsonUtils.fromJson(array.get(i), ImageMeta.class));
        }
        return images;
    }

    @Override
    protected void onSuccess(List<ImageMeta> images) {
        Map<String, String> scratches = new LinkedHashMap<>();
        for (int i = 0; i < images.size() && i < uris.size(); i++) {
            scratches.put(uris.get(i).toString(), images.get(i).getImageId());
        }
        callback.onScratchesChanged(scratches);
    }

    @Override
    protected void onFailed(ApiException e) {
        LogUtils.logException(this, e);
        CommonUtils4.showToastText("批改保存失败");
    }

    @Override
    protected String getApiName() {
        return "BatchUploadImageApi";
    }
}
