/*
 * Builds Retrofit calls that upload images and resources to the gallery server or stream a
 * resource back, plus plain URL helpers for the same server. A static initializer registers a
 * gallery host set with the global host manager. The set's onReady listener rebuilds the OkHttp
 * client and the Retrofit Service against the current host. The static service field is filled
 * only by that listener, so the build*Call methods depend on onReady having run first. The URL
 * helpers instead read the host set on every call.
 */
package com.zensazo.android.common.ape.api;

import com.vallenix.android.t.data.addon.ImageMeta;
import com.vallenix.android.t.data.addon.ResourceMeta;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.host.HostSets;
import com.zensazo.android.common.network.util.MediaTypeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSink;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import unnamed.ApiCall;
import unnamed.ApiClient;
import unnamed.CookieStoreProvider;
import unnamed.GlobalScheduler;
import unnamed.HostSetsBuilder;
import unnamed.ImageUrlUtils;

public class ApeGalleryApi implements BaseApi {

    /**
     * Stays null until the onReady listener has run at least once; each later onReady replaces it.
     */
    private static Service service;
    private static HostSets hostSets;

    static {
        HostSetsBuilder builder = new HostSetsBuilder();
        builder.addGalleryHosts();

        hostSets = builder.build();
        // rebuild the service whenever the host set changes
        hostSets.listener = new HostSets.HostChangeListener() {
            @Override
            public final void onReady() {
                Object shared = ApiClient.sharedClient;
                // The app's client set-up: user agent, server time and the test environment's
                // address rewriting.
                OkHttpClient.Builder clientBuilder = ApiClient.buildClient();
                // Connecting may take up to 3 minutes, and reading or writing up to 10, which
                // leaves room for large uploads and downloads.
                TimeUnit unit = TimeUnit.MINUTES;
                OkHttpClient.Builder timedBuilder = clientBuilder.connectTimeout(3L, unit).readTimeout(10L, unit)
                        .writeTimeout(10L, unit);
                timedBuilder.cookieJar(new JavaNetCookieJar(CookieStoreProvider.cookieManager()));
                GlobalScheduler.getInstance().prepare();
                // The client is built from clientBuilder yet still gets the timeouts and cookie
                // jar, because OkHttp builder setters return the same builder that timedBuilder
                // refers to.
                OkHttpClient client = clientBuilder.build();
                // Retrofit resolves the relative paths "images" and "resources" against this base
                // URL, so the trailing slash from getPrefix is needed to keep "/android/ape/" in
                // the request path.
                service = new ApiClient(client).createService(Service.class, getPrefix());
            }
        };

        // Registering here ties this host set to the manager's host switching, and that switching
        // is what drives onReady.
        GlobalScheduler.getInstance().getHostManager().addHostSets(hostSets);
    }

    // upload image
    public static ApiCall<ImageMeta> buildUploadPublicImageCall(
            File imageFile) {
        // The file is sent under the form field "image" with its own file name, so the server sees
        // the original name.
        final RequestBody fileBody =
                RequestBody.create(MediaTypeUtils.UPLOAD, imageFile);
        final  MultipartBody.Part multiPart =
                MultipartBody.Part.createFormData("image", imageFile.getName(), fileBody);

        return new ApiCall<ImageMeta>(service.uploadPublicImage(multiPart));
    }

    public static ApiCall<ImageMeta> buildUploadPublicImageCall(
            final InputStream inputStream) {

        // The body streams the given input on demand instead of loading it all at once. It reads
        // in 4096-byte chunks until read returns -1. The stream is read from its current position
        // and is not closed here, so the caller still owns it.
        final RequestBody fileBody = new RequestBody() {
            @Override
            public final MediaType contentType() {
                return MediaTypeUtils.UPLOAD;
            }

            @Override
            public final void writeTo(BufferedSink bufferedSink) throws IOException {
                int len;
                byte[] buf = new byte[4096];
                while ((len = inputStream.read(buf)) != -1) {
                    bufferedSink.write(buf, 0 , len);
                }
            }
        };

        final MultipartBody.Part multiPart =
                MultipartBody.Part.createFormData("image", "image", fileBody);

        return new ApiCall<ImageMeta>(service.uploadPublicImage(multiPart));
    }

    public static String getPublicImageUrl(String imageKey) {
        return String.format("%s/%s", getPublicImagePrefix(), imageKey);
    }

    public static String getPublicImageUrl(String imageKey, int size, boolean isSquare) {
        // A single size is used for both width and height.
        return getPublicImageUrl(imageKey, size, size, isSquare);
    }

    public static String getPublicImageUrl(String imageKey, int widthSize, int heightSize, boolean isSquare) {
        String url = getPublicImageUrl(imageKey);
        // The size and square options are applied by ImageUrlUtils to the plain public URL.
        return ImageUrlUtils.buildImageUrl(url, widthSize, heightSize, isSquare);
    }

    // upload resource
    public static ApiCall<ResourceMeta> buildUploadPublicResourceCall(
            File resourceFile) {
        final RequestBody fileBody =
                RequestBody.create(MediaTypeUtils.UPLOAD, resourceFile);
        final  MultipartBody.Part multiPart =
                MultipartBody.Part.createFormData("resource", resourceFile.getName(), fileBody);

        return new ApiCall<ResourceMeta>(service.uploadPublicResource(multiPart));
    }

    public static String getPublicResourceUrl(String resourceKey) {
        // Same layout as the image URL but under "resources", for example
        // ".../android/ape/resources/abc".
        return getPublicResourcePrefix() + "/" + resourceKey;
    }

    public static ApiCall<ResponseBody> buildGetPublicResourceCall(
            String resourceKey) {
        return new ApiCall<ResponseBody>(
                service.getPublicResource(resourceKey));
    }

    /**
     * Every other prefix and the Retrofit base URL build on this value, so it must keep its
     * trailing slash.
     */
    public static String getPrefix() {
        return getRootUrl() + "/android/ape/";
    }

    public static String getPublicImagePrefix() {
        return getPrefix() + "images";
    }

    public static String getPublicResourcePrefix() {
        return getPrefix() + "resources";
    }


    /**
     * Paths are relative to the base URL from getPrefix, so "images" becomes
     * ".../android/ape/images".
     */
    public interface Service {

        // images
        @Multipart
        @POST("images")
        Call<ImageMeta> uploadPublicImage(
                @Part MultipartBody.Part file);


        // resources
        @Multipart
        @POST("resources")
        Call<ResourceMeta> uploadPublicResource(
                @Part MultipartBody.Part file);

        @Streaming
        @GET("resources/{resourceId}")
        Call<ResponseBody> getPublicResource(
                @Path("resourceId") String resourceId);
    }


    public static String getRootUrl() {
        // The host is looked up on each call, so URLs follow the host set currently selected for
        // "gallery".
        return "https://" + hostSets.getHostSet().getValue("gallery");
    }

    public static String uploadPublicResourceUrl() {
        // This is also the POST target of uploadPublicResource, for callers that build the upload
        // request themselves.
        return getPublicResourcePrefix();
    }
}
