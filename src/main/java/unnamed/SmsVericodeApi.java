/*
 * Base request for sending an SMS verification code. The constructor posts the RSA-encrypted phone
 * number to the verifier SMS endpoint. Subclasses handle HTTP 400 and 403 through two abstract
 * hooks. The response body is never decoded.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;

/**
 * 获取短信验证码的通用 api。
 *
 */
public abstract class SmsVericodeApi extends TypedRequest {

    public SmsVericodeApi(String phone) {
        super(ApiConfig.getBaseUrl() + "/verifier/android" + "/sms",
                new PhoneRequestParams(phone), 1);
    }

    @Override
    public final boolean handleHttpStatus(HttpStatusException exception) {
        // 400 and 403 are handled here and return true; other statuses go to the parent handler.
        switch (exception.getStatusCode()) {
            case 400:
                onBadRequest();
                return true;
            case 403:
                onForbidden();
                return true;
            default:
                return super.handleHttpStatus(exception);
        }
    }

    @Override
    public final String getApiName() {
        return "VericodeApi";
    }

    @Override
    public final Class<? extends ApiTask> getTaskClass(){
        // The task class shows the hint "正在发送" while the request runs.
        return SmsSendingHint.class;
    }

    public static class SmsSendingHint extends LegacyBaseActivity {
        @Override
        public final String getHintText() {
            return "正在发送";
        }
    }

    @Override
    public final String buildUrl(String url) {
        // The device hash is appended with "&" to whatever URL the parent builds.
        return super.buildUrl(url)
                + "&YFD_U=" + DeviceIdentity.getInstance().rawHash;
    }

    @Override
    public final Object readResponse(ResponseHeaders responseHeaders)
            throws DecodeResponseException {
        // The body is ignored, so a successful call yields null.
        return null;
    }

    public abstract void onBadRequest();

    public abstract void onForbidden();

    public static final class PhoneRequestParams extends NameValueList {

        public PhoneRequestParams(String phone) {
            try {
                // If encryption fails the error is only logged and the list has no phone entry, so
                // the request is sent without it.
                add("phone", RsaUtils.encrypt(phone));
            } catch (Exception e) {
                LogUtils.logException("encrypt failed", e);
            }
        }
    }
}
