/*
 * Turns a row's first column, JSON text, into a QuestionWithSolution, and returns null when that
 * text is blank.
 */
package unnamed;

import android.database.Cursor;

import com.vallenix.android.t.data.preview.QuestionWithSolution;

public final class QuestionCursorParser implements CursorMapper {
    @Override
    public final Object fromCursor(Cursor cursor) throws Exception {
        String string = cursor.getString(0);
        if (CommonUtils4.isBlank(string)) {
            return null;
        }
        return (QuestionWithSolution) JsonUtils.fromJson(string, QuestionWithSolution.class);
    }
}
