package unnamed;

import android.util.Pair;

/**
 * One name and its value, as a form or query parameter.
 */
public class NameValuePair extends Pair<String, String> {

    public NameValuePair(String name, String value) {
        super(name, value);
    }
}
