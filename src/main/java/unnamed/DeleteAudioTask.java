package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;

/**
 * Deletes an uploaded voice piece on the server once it is out of the comment (the delete bubble);
 * a failure is only logged, the comment no longer names the piece.
 */
public final class DeleteAudioTask extends ModeRequestBase {
    public final VoiceRecordManager manager;
    public final String path;

    public DeleteAudioTask(VoiceRecordManager manager, String url, String path) {
        super(url, null, 0);
        this.manager = manager;
        this.path = path;
    }

    @Override
    protected Object decodeResponse(ResponseHeaders response) throws DecodeResponseException {
        return null;
    }

    @Override
    protected void onSuccess(Object result) {
        manager.resourceMetas.remove(path);
    }

    @Override
    protected void onFailed(ApiException e) {
        LogUtils.logException(this, e);
    }

    @Override
    protected String getApiName() {
        return "DeleteResourceApi";
    }
}
