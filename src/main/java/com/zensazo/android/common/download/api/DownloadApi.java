/*
 * Builds download requests on one Retrofit service created when the class loads: each is a GET to
 * the caller's URL, with the token argument sent as the Range header, wrapped in an ApiCall.
 */
package com.zensazo.android.common.download.api;

import com.zensazo.android.common.network.api.BaseApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

import unnamed.ApiCall;
import unnamed.ApiClient;
import unnamed.NetworkConfig;

public class DownloadApi implements BaseApi {

    private static DownloadService downloadService = new ApiClient().createService(DownloadService.class, getUnusedUrl());


    public static ApiCall<ResponseBody> buildDownloadCall(String token, String url) {
        return new ApiCall<ResponseBody>(downloadService.download(token, url));
    }

    private static String getUnusedUrl() {
        int config = NetworkConfig.environment;
        return "https://localhost";
    }

    public interface DownloadService {

        @GET
        Call<ResponseBody> download(
                @Header("Range") String token,
                @Url String url
        );

    }

}
