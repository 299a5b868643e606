/*
 * Supplies parameters as a string map; also holds one o10 value, built once from a new o10.a.
 */
package unnamed;

import java.util.Map;

public interface ParamsProvider {
    o10 defaults = createDefaults();

    Map<String, String> getParams();

    static o10 createDefaults() {
        o10.a builder = new o10.a();
        return new o10(builder.a);
    }
}
