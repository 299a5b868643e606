/*
 * Static setup of one shared GenericValueHolder that decides which "native" scheme URLs count as
 * valid. Each hosts row starts with a name and may list the parameters allowed for it; these go
 * into pathParams. The first path segment of each name, together with extraHosts, becomes a regex
 * pattern for the URL authority.
 */
package unnamed;

import org.apache.commons.validator.routines.RegexValidator;
import org.apache.commons.validator.routines.UrlValidator;

import java.util.HashMap;
import java.util.HashSet;

public final class UrlValidatorHolder {

    public static GenericValueHolder<Object> validatorConfig;
    static {
        String hosts[][] = {
                {"feedbackSubmit"},
        };

        GenericValueHolder<Object> holder = new GenericValueHolder<>();
        validatorConfig = holder;
        String[] schemes = {"native"};
        holder.extraHosts = new HashSet<>();
        holder.pathParams = new HashMap<>(1);
        HashSet<String> patterns = new HashSet<>(1);
        // With the single row {"feedbackSubmit"}, pathParams maps "feedbackSubmit" to an empty set
        // and the only pattern is "feedbackSubmit".
        for (int i = 0; i < hosts.length; i++) {
            String[] entry = hosts[i];
            String name = entry[0];
            // remaining entries are the parameters allowed for this name
            HashSet<String> params = new HashSet<>();
            if (entry.length > 1) {
                for (int j = 1; j < entry.length; j++) {
                    params.add(entry[j]);
                }
            }
            holder.pathParams.put(name, params);
            // Only the part before the first "/" becomes a pattern, so "a/b" contributes "a".
            patterns.add(name.split("/", 2)[0]);
        }
        // extraHosts is still empty at this point, so it adds nothing here.
        patterns.addAll(holder.extraHosts);
        RegexValidator validator = new RegexValidator((String[]) patterns.toArray(new String[0]));
        // Accepts only the "native" scheme, with the authority checked against the patterns and
        // option flags 0.
        holder.urlValidator = new UrlValidator(schemes, validator, 0L);

        holder.defaultValue = new AbstractValueHolder<Object>() {
        };
    }

}
