/*
 * Request for the switch settings whose result is the raw JSON object, which onSuccess stores in
 * preferences. Which store is chosen depends on the outer callback's request type.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.google.gson.JsonObject;

public class SwitchApi extends FormApi implements ResultCallback4 {
    @Override
    public final String getApiName() {
        return "GetSwitchApi";
    }

    public SwitchApi() {
        super(ApiConfig.getGandalfUrl() + "/switch", null);
    }

    @Override
    public final Object parseResult(JsonObject jsonObject) throws DecodeResponseException {
        return jsonObject;
    }

    @Override
    public final void onSuccess(Object jsonObject) {
        final JsonObject jsonObject2 = (JsonObject) jsonObject;
        // When the outer request is an ImageUrlLoaderModel the JSON goes to the common preferences
        // under "nologin.switch", and a null result removes that key.
        if (((ApiExecutorCallback) this).outer.api instanceof ImageUrlLoaderModel) {
            final UserPrefs p = UniPrefStore.getUserPrefs();
            if (jsonObject2 == null) {
                final PrefTable commonPrefs = p.getCommonPrefs();
                // The editor must exist before it is used, and each change is committed at once.
                commonPrefs.ensureEditor();
                final PrefEditor editor = commonPrefs.editor;
                PrefTable.removeKey(editor.outer, "nologin.switch");
                editor.commit();
            } else {
                final PrefTable commonPrefs2 = p.getCommonPrefs();
                commonPrefs2.ensureEditor();
                commonPrefs2.editor.putString("nologin.switch", jsonObject2.toString());
                commonPrefs2.editor.commit();
            }
        } else if (jsonObject2 != null) {
            // Otherwise the JSON is stored per user under "key.switch", and a null result leaves
            // that value untouched.
            UniPrefStore.putUserString(UniPrefStore.getUserPrefs().getUserIdPrefs(), "key.switch", jsonObject2.toString());
        }
    }
}
