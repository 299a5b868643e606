package unnamed;

import org.json.JSONObject;

/**
 * A model read from a JSON object: the JSON constructor hands the object to fromJson, where each
 * subclass reads its own keys after calling super.
 */
public abstract class JsonModel {

    public JsonModel() {
    }

    public JsonModel(JSONObject json) {
        if (json != null) {
            fromJson(json);
        }
    }

    public void fromJson(JSONObject json) {
    }
}
