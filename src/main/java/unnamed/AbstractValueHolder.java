package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Route configuration: the hosts a validated link may name, the parameters each accepts, the
 * validator built from them and a fallback holder.
 */
public abstract class AbstractValueHolder<T> {

    public HashSet<String> extraHosts;

    /**
     * Host name to the query parameters it accepts.
     */
    public HashMap<String, HashSet<String>> pathParams;

    public org.apache.commons.validator.routines.UrlValidator urlValidator;

    public AbstractValueHolder<T> defaultValue;

    /**
     * Whether the host key accepts the query parameter value.
     */
    public boolean matches(String key, Object value) {
        HashSet<String> params = pathParams == null ? null : pathParams.get(key);
        return params != null && params.contains(value);
    }
}
