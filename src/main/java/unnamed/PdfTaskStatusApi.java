/*
 * Requests the status of a homework PDF task and decodes the JSON reply into a PdfTaskVO.
 */
package unnamed;

import com.vallenix.android.t.api.homework.PdfTaskVO;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

import org.jetbrains.annotations.NotNull;

public final class PdfTaskStatusApi extends FormApi implements ResponseDecoder {
    @Override
    @NotNull
    public final String getApiPattern() {
        // Pattern for matching this call: teacherId must be digits, token may be any text, and GET
        // follows the double colon.
        return "/gandalf/[api]/teachers/{teacherId:[\\d]+}/homeworks/pdf/{token:.*}/status::GET";
    }

    public PdfTaskStatusApi(int i, @NotNull String token) {
        // URL is the homework PDF base for this id, then the token, then /status.
        super(ApiConfig.getHomeworkPdfUrl(i) + "/" + token + "/status", SharedInstanceHolder.INSTANCE);
        Intrinsics.checkNotNullParameter(token, "token");
    }

	@Override
	public final Object parseResult(JsonObject object) {
        IJsonable jsonable = JsonUtils.parseJsonObject(object, PdfTaskVO.class);
	    Intrinsics.checkNotNullExpressionValue(jsonable, "parseJsonObject(obj, PdfTaskVO::class.java)");
        return (PdfTaskVO) jsonable;
    }
}
