/*
 * Asks the server to email a homework PDF for one exercise. The constructor appends "/email" to
 * the exercise's PDF URL and passes JsonGetApi a PdfSheet holding the recipient, group id and
 * sheet. decode ignores the response and returns null, so success carries no value.
 */
package com.vallenix.android.t.api.homework;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.preview.Sheet;
import com.zensazo.android.common.data.BaseData;

import unnamed.ApiConfig;
import unnamed.JsonGetApi;
import unnamed.ResponseDecoder;
import unnamed.ResponseHeaders;

public class EmailHomeworkPdfApi extends JsonGetApi implements ResponseDecoder {

    public static class PdfSheet extends BaseData {

        private String email;
        /**
         * Boxed, so a null group id is accepted and stored as given.
         */
        private Integer groupId;
        private Sheet sheet;

        public PdfSheet(String email, Integer groupId, Sheet sheet) {
            this.email = email;
            this.groupId = groupId;
            this.sheet = sheet;
        }
    }

    public EmailHomeworkPdfApi(int exerciseId, String to, Integer groupId, Sheet paper) {
        super(ApiConfig.getHomeworkPdfUrl(exerciseId) + "/email", new PdfSheet(to, groupId, paper));
    }

    @Override
    public final Void decode(ResponseHeaders responseHeaders) throws DecodeResponseException {
        // null is the only value a Void return can hold, so the response headers go unread.
        return null;
    }

    @Override
    public final String getName() {
        return "EmailHomeworkPdfApi";
    }
}
