/*
 * Builds Retrofit calls and their request URLs for the message endpoints (stats, list, detail,
 * delete), all under an "/android/" prefix on the host taken from a host set. The static
 * initializer registers that host set with the global host manager and attaches
 * MessageServiceInitializer, whose onReady assigns the static service field. Every builder
 * dereferences service, so none may run before that listener has fired; until then service is
 * null. Each request carries apiCategory, which is private and starts as CATEGORY_APE.
 */
package com.zensazo.android.common.message.api;

import android.support.annotation.NonNull;

import com.zensazo.android.common.message.data.MessageDetail;
import com.zensazo.android.common.message.data.MessageStat;
import com.zensazo.android.common.message.data.UserMessage;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.host.HostSets;

import java.util.List;

import unnamed.ApiCall;
import unnamed.CommonUtils4;
import unnamed.GlobalScheduler;
import unnamed.HostSetsBuilder;

public abstract class MessageApi implements BaseApi {

    /**
     * Written only by MessageServiceInitializer.onReady; package-private so that class can set it.
     */
    static MessageService service;
    private static HostSets hostSets = new HostSetsBuilder()
            .addApeHosts()
            .build();
    static {
        hostSets.listener = new MessageServiceInitializer();
        GlobalScheduler.getInstance().getHostManager().addHostSets(hostSets);
    }
    public static final String CATEGORY_APE = "ape";
    public static final String CATEGORY_GANDALF = "gandalf";
    private static String apiCategory = CATEGORY_APE;

    @NonNull
    private static String getRootUrl() {
        // Looks up the host under CATEGORY_APE whatever apiCategory holds.
        return "https://" + hostSets.getHostSet().getValue(CATEGORY_APE);
    }

    @NonNull
    public static String getPrefix() {
        // The trailing slash lets relative paths such as "messages/stat" resolve beneath
        // "/android/" rather than replacing its last segment.
        return getRootUrl() + "/android/";
    }

    @NonNull
    public static ApiCall<MessageStat> buildGetMessageStatCall() {
        return new ApiCall<>(service.getMessageStat(apiCategory));
    }

    @NonNull
    public static String getMessageStatUrl() {
        // Creates a fresh Call only to read the URL of its request; nothing is sent.
        return service.getMessageStat(apiCategory).request().url().toString();
    }

    @NonNull
    public static ApiCall<List<UserMessage>> buildListUserMessageCall() {
        return new ApiCall<>(service.listUserMessage(apiCategory));
    }

    @NonNull
    public static String listUserMessageUrl() {
        return service.listUserMessage(apiCategory).request().url().toString();
    }

    @NonNull
    public static ApiCall<MessageDetail> buildGetMessageDetailCall(int msgId) {
        return new ApiCall<>(service.getMessageDetail(msgId, apiCategory));
    }

    @NonNull
    public static String getMessageDetailUrl(int msgId) {
        return service.getMessageDetail(msgId, apiCategory).request().url().toString();
    }

    @NonNull
    public static ApiCall<Void> buildDeleteMessageCall(final int[] ids) {
        // The ids array is flattened into one string by CommonUtils4.joinInts and sent as a single
        // query value.
        return new ApiCall<>(service.deleteMessage(apiCategory, CommonUtils4.joinInts(ids)));
    }
}
