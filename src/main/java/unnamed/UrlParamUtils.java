/*
 * Adds query parameters to URLs. replaceParams rebuilds each non-blank URL with its own parameters
 * first, then any map keys it lacks. replaceParam wraps a single key and value and runs them
 * through replaceParams.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UrlParamUtils {
    public static List<String> replaceParams(List<String> list, Map<String, Object> map) {
        // An empty map returns the given list itself, not a copy.
        if (CommonUtils3.isMapEmpty(map)) {
            return list;
        }
        LinkedList linkedList = new LinkedList();
        if (!CommonUtils3.isCollectionEmpty(list)) {
            for (String str : list) {
                // Blank entries are dropped, so the result can be shorter than the input.
                if (CommonUtils4.isNotBlank(str)) {
                    Uri parse = Uri.parse(str);
                    Set<String> queryParameterNames = parse.getQueryParameterNames();
                    Uri.Builder clearQuery = parse.buildUpon().clearQuery();
                    // Each existing name is added back once with its first value, so "a?x=1&x=2"
                    // keeps only x=1.
                    for (String str2 : queryParameterNames) {
                        clearQuery.appendQueryParameter(str2, parse.getQueryParameter(str2));
                    }
                    for (String str3 : map.keySet()) {
                        // Existing values win: "a?x=1" with {x:2, y:3} gives "a?x=1&y=3".
                        if (!queryParameterNames.contains(str3)) {
                            clearQuery.appendQueryParameter(str3, String.valueOf(map.get(str3)));
                        }
                    }
                    linkedList.add(clearQuery.build().toString());
                }
            }
        }
        return linkedList;
    }

    public static String replaceParam(String str, String str2, Object obj) {
        if (CommonUtils4.isBlank(str)) {
            return "";
        }
        try {
            HashMap hashMap = new HashMap();
            hashMap.put(str2, obj);
            // A blank input returns "", and any thrown error returns the input unchanged.
            return (String) replaceParams(Arrays.asList(new String[]{str}), hashMap).get(0);
        } catch (Throwable th) {
            return str;
        }
    }
}
