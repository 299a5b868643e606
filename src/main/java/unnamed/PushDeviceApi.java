package unnamed;

import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.PushDevice;

/**
 * Registers this install's push channel id with the push service; the answer is the device as the
 * server keeps it, with its id.
 */
public class PushDeviceApi extends JsonGetApi<PushDevice, PushDevice> {

    public PushDeviceApi(PushDevice pushDevice) {
        super(ApiConfig.getSolarRootUrl() + "/example-notify-push/android/push/devices", pushDevice);
    }

    @Override
    protected String getApiName() {
        return "PushDeviceApi";
    }

    @Override
    protected PushDevice parseResult(JsonObject json) throws DecodeResponseException {
        return JsonUtils.fromJson(json, PushDevice.class);
    }
}
