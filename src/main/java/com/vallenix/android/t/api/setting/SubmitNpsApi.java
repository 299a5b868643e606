/*
 * Posts a net promoter score as JSON to the /nps path under the configured root URL. The body is
 * an NpsData built from the score plus fixed project and product ids and the app's version name,
 * and nothing is read back from the response.
 */
package com.vallenix.android.t.api.setting;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.zensazo.android.common.data.BaseData;

import unnamed.ResponseHeaders;
import unnamed.ApiConfig;
import unnamed.AppRuntime;
import unnamed.AppInfo;
import unnamed.JsonPostApi;

public class SubmitNpsApi extends JsonPostApi {
    @Override
    protected final Object decodeResponse(ResponseHeaders response) throws DecodeResponseException {
        // The response body is ignored, and decoding always yields null.
        return null;
    }

    public SubmitNpsApi(int score) {
        super(ApiConfig.getRootUrl() + "/nps", new NpsData(score));
    }

    @Override
    protected final String getApiName() {
        return "SubmitNpsApi";
    }

    public static class NpsData extends BaseData {
        private int projectId;
        private int productId;
        private String version;
        private int score;

        public NpsData(int score) {
            AppRuntime.getInstance().getConfig();
            this.projectId = 1;
            AppRuntime.getInstance().getConfig();
            this.productId = 116;
            this.version = AppInfo.getVersionName();
            this.score = score;
        }
    }
}
