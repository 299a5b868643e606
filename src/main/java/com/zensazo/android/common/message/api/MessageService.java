/*
 * Declares the Retrofit endpoints for messages; the relative paths resolve against the base URL
 * that MessageServiceInitializer passes to ApiClient.
 */
package com.zensazo.android.common.message.api;

import com.zensazo.android.common.message.data.MessageDetail;
import com.zensazo.android.common.message.data.MessageStat;
import com.zensazo.android.common.message.data.UserMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface MessageService {

    @GET("messages/stat")
    Call<MessageStat> getMessageStat(@Query("category") String category);

    @GET("messages")
    Call<List<UserMessage>> listUserMessage(@Query("category") String category);

    /**
     * msgId is substituted into the path and the category goes in the query string.
     */
    @GET("messages/{msgId}/detail")
    Call<MessageDetail> getMessageDetail(@Path("msgId") int msgId, @Query("category") String category);

    /**
     * A POST whose parameters travel only in the query string; the declaration has no request
     * body.
     */
    @POST("messages/delete")
    Call<Void> deleteMessage(@Query("category") String category, @Query("ids") String ids);

}
