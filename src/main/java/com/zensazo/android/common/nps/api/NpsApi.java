package com.zensazo.android.common.nps.api;

import com.zensazo.android.common.data.BaseData;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.host.HostSets;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiClient;
import unnamed.AppDelegate;
import unnamed.AppInfo;
import unnamed.AppSingleton;
import unnamed.GlobalScheduler;
import unnamed.HostSetsBuilder;
import unnamed.InstanceProvider;
import unnamed.KeyValueStore;
import unnamed.ApiCall;
import unnamed.StringUtils;

public class NpsApi implements BaseApi {

    public static class NpsData extends BaseData {

        private int projectId;
        private int productId;
        private String category;
        private String version;
        private int score;

        /**
         * The repeated requireNonNull calls only throw early if the app delegate or the instance
         * provider is missing; the ids are constants and are not read from either.
         */
        public NpsData(int score) {
            AppSingleton app = AppSingleton.getInstance();
            AppDelegate l = (AppDelegate) app.listener;
            Objects.requireNonNull(l);
            InstanceProvider p = InstanceProvider.getInstance();
            Objects.requireNonNull(p);
            this.projectId = 1;
            app = AppSingleton.getInstance();
            l = (AppDelegate) app.listener;
            Objects.requireNonNull(l);
            p = InstanceProvider.getInstance();
            Objects.requireNonNull(p);
            this.productId = 116;
            app = AppSingleton.getInstance();
            Objects.requireNonNull(app.listener);
            this.category = null;
            this.version = AppInfo.getVersion();
            this.score = score;
        }
    }

    public interface Service {

        @POST("nps")
        Call<Void> submitNps(@Body NpsData data);

    }

    public static ApiCall<Void> buildSubmitNpsCall(int score) {
        NpsData npsData = new NpsData(score);
        return new ApiCall<>(service.submitNps(npsData));
    }

    private static HostSets hostSets;

    static {
        HostSetsBuilder builder = new HostSetsBuilder();
        builder.addPlanetHosts();
        hostSets = builder.build();
        hostSets.listener = new HostSets.HostChangeListener() {
            @Override
            public void onReady() {
                // The service is rebuilt on each onReady call, so later calls use the current
                // planet host.
                service = new ApiClient().createService(Service.class, getPrefix());
            }
        };
        GlobalScheduler.getInstance().getHostManager().addHostSets(hostSets);
    }

    /**
     * This field has no initializer, so an onReady that runs during the static block cannot have
     * its value reset afterwards; until then it stays null.
     */
    private static Service service;

    private static String getRootUrl() {
        KeyValueStore kvs = hostSets.getHostSet();
        return "https://" + kvs.getValue("planet");
    }

    private static String getPrefix() {
        // Appends the trailing slash that Retrofit requires at the end of a base URL.
        return StringUtils.appendAll(new StringBuilder(), getRootUrl(), "/");
    }

}
