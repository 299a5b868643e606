package com.zensazo.android.common.frog.data;

/**
 * How one API call went: "/time/api" with the API's name, the status code, the error if any,
 * whether it succeeded and how long it took in milliseconds.
 */
public class ApiTimeFrogData extends FrogData {

    public ApiTimeFrogData(String apiName, int statusCode, Throwable throwable, boolean success, long duration) {
        super("/time", "api");
        extra("apiName", apiName);
        extra("statusCode", statusCode);
        extra("error", throwable == null ? null : throwable.toString());
        extra("success", success);
        extra("duration", duration);
    }
}
