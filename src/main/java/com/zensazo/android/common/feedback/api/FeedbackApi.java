/*
 * Builds Retrofit calls for the feedback endpoints, each wrapped in an ApiCall. A static
 * initializer assembles a host set and attaches a listener whose onReady creates both services
 * from the host set's current "ape" value: the topic and order service under
 * ".../ape-kf/android/users/", and the image upload service under ".../ape-kf/android/". The build
 * methods read the static service fields. They are null until onReady has run, so calling a build
 * method earlier throws NullPointerException. The topic and order calls put the session's user id
 * into the path.
 */
package com.zensazo.android.common.feedback.api;

import com.zensazo.android.common.feedback.data.Order;
import com.zensazo.android.common.feedback.data.UserFeedbackComment;
import com.zensazo.android.common.feedback.data.UserFeedbackTopic;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.host.HostSets;
import com.zensazo.android.common.network.util.MediaTypeUtils;

import java.io.File;
import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import unnamed.ApiCall;
import unnamed.ApiClient;
import unnamed.GlobalScheduler;
import unnamed.HostSetsBuilder;
import unnamed.UserSession;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class FeedbackApi implements BaseApi {

    private static HostSets hostSets;

    // Replaced on every onReady, so a call built after a host change goes to the new base URL.
    private static Service service;
    private static UploadImageService uploadImageService;

    static {
        HostSetsBuilder builder = new HostSetsBuilder();
        builder.addApeHosts();
        builder.addGalleryHosts();
        hostSets = builder.build();

        // recreate the services whenever the hosts change
        hostSets.listener = new HostSets.HostChangeListener() {
            @Override
            public final void onReady() {
                service = new ApiClient().createService(
                        Service.class, getApeKfUserPrefix());

                uploadImageService = new ApiClient().createService(
                        UploadImageService.class, getApeKfPrefix());
            }
        };

        GlobalScheduler.getInstance().getHostManager().addHostSets(hostSets);
    }

    public static ApiCall<List<UserFeedbackTopic>> buildListFeedbackCall() {
        // The user id is read when the call is built, not when it runs.
        Call<List<UserFeedbackTopic>> call = service.listFeedback(getUserId());
        return new ApiCall<>(call);
    }

    public static ApiCall<UserFeedbackTopic> buildCreateFeedbackCall(Order order) {
        Call<UserFeedbackTopic> call = service.createFeedback(getUserId(), order);
        return new ApiCall<>(call);
    }

    public static ApiCall<Order> buildGetFeedbackTopicDetailCall(long orderId) {
        Call<Order> call = service.getFeedbackTopicDetail(getUserId(), orderId);
        return new ApiCall<>(call);
    }

    public static ApiCall<Order> buildUpdateFeedbackCall(long orderId, UserFeedbackComment comment) {
        Call<Order> call = service.updateFeedback(getUserId(), orderId, comment);
        return new ApiCall<>(call);
    }

    public static ApiCall<UserFeedbackComment.UserFeedbackCommentAttachment> buildUploadImageCall(File imageFile) {
        RequestBody requestBody =
                RequestBody.create(MediaTypeUtils.IMAGE, imageFile);
        // The server receives the form field "attachment", with the local file name as the part's
        // filename.
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("attachment", imageFile.getName(), requestBody);
        return new ApiCall<>(uploadImageService.uploadImage(multipartBody));
    }

    public static ApiCall<UserFeedbackComment.UserFeedbackCommentAttachment> buildUploadImageCall(byte[] imageData) {
        RequestBody requestBody =
                RequestBody.create(MediaTypeUtils.IMAGE, imageData);
        // Raw bytes have no name, so one is made from the current millisecond count plus
        // "image.jpg", for example "123image.jpg".
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("attachment", System.currentTimeMillis() + "image.jpg", requestBody);
        return new ApiCall<>(uploadImageService.uploadImage(multipartBody));
    }

    public interface Service {
        /**
         * Paths are relative, so they resolve against the ".../users/" base set in onReady.
         */
        @GET("{userId}/order-infos")
        Call<List<UserFeedbackTopic>> listFeedback(
                @Path("userId") Integer userId);

        @POST("{userId}/orders")
        Call<UserFeedbackTopic> createFeedback(
                @Path("userId") Integer userId,
                @Body Order order);

        @GET("{userId}/orders/{orderId}")
        Call<Order> getFeedbackTopicDetail(
                @Path("userId") Integer userId,
                @Path("orderId") long orderId);

        @POST("{userId}/orders/{orderId}/comments")
        Call<Order> updateFeedback(
                @Path("userId") Integer userId,
                @Path("orderId") long orderId,
                @Body UserFeedbackComment comment);
    }

    // This service's base has no "users/" segment, so uploads go to
    // ".../ape-kf/android/attachments" with no user id.
    public interface UploadImageService {
        @Multipart
        @POST("attachments")
        Call<UserFeedbackComment.UserFeedbackCommentAttachment> uploadImage(
                @Part MultipartBody.Part multipartBody
        );
    }

    @SuppressWarnings("WeakerAccess")
    private static String getRootUrl() {
        // Reads the host set each time, so it always gives the value current at the moment of the
        // call.
        return "https://" + hostSets.getHostSet().getValue("ape");
    }

    private static String getApeKfPrefix() {
        StringBuilder sb = new StringBuilder();
        sb.append(getRootUrl()).append('/');
        sb.append("ape-kf/android/");
        return sb.toString();
    }

    private static String getApeKfUserPrefix() {
        StringBuilder sb = new StringBuilder();
        sb.append(getApeKfPrefix());
        sb.append("users/");
        return sb.toString();
    }

    private static Integer getUserId() {
        Objects.requireNonNull(UserSession.getInstance());
        return UserSession.getInstance().getUserIdOrZero();
    }
}
