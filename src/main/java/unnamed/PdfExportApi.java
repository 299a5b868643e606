/*
 * Sends a Sheet to the export URL built from the teacher id and returns the whole response body as
 * a String, without decoding it into an object.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.preview.Sheet;

import org.jetbrains.annotations.NotNull;

public class PdfExportApi extends JsonGetApi<Sheet, String> implements ResponseDecoder {
	@Override
	@NotNull
	public final String getUrlPath() {
		// This returns a fixed pattern with a numeric teacherId placeholder and a ::POST suffix,
		// not the URL built in the constructor.
		return "/gandalf/[api]/teachers/{teacherId:[\\d]+}/homeworks/pdf/export::POST";
	}

	@Override
	public final String parseResponse(ResponseHeaders response) throws DecodeResponseException {
		String string = RequestUtil.readString(response);
		Intrinsics.checkNotNullExpressionValue(string, "responseToString(response)");
		return string;
	}

	public PdfExportApi(int teacherId, @NotNull Sheet sheet) {
		super(ApiConfig.getHomeworkPdfUrl(teacherId) + "/export", sheet);
	}
}
