/*
 * Stateless static helpers in three groups: URL builders that all end in apiUrl, starters that
 * hand back a fresh StringBuilder for the caller to keep extending, and finishers that return the
 * String. Many public methods have identical bodies under different names, so a change to how one
 * group behaves must be repeated in each alias. The methods that take a StringBuilder write into
 * it, so the caller's builder holds the result afterwards. stripPrefix and the empty/blank tests
 * round out the class, the tests leaving their meaning entirely to CommonUtils4.
 */
package unnamed;

/**
 * String building as compiled string templates do it: each part goes through
 * StringBuilder.append, so null parts read "null" and numbers and chars read as themselves.
 *
 * A call that starts from an empty StringBuilder and gives a single path (appendAndBuild,
 * buildUrl, buildPath, appendToString, appendToApiUrl) builds a server URL: the builder gets
 * ApiConfig's base URL and then the path, so "/gandalf/android" becomes the ape host's base URL
 * followed by "/gandalf/android".
 */
public final class StringUtils {

    private StringUtils() {
    }

    // ---- server URLs

    private static String apiUrl(StringBuilder builder, String path) {
        // Anything already in the builder stays ahead of the base URL: a builder holding "x" with
        // path "/a" gives "x", then the base URL, then "/a". The base URL is read on every call,
        // so a changed ApiConfig takes effect on the next URL.
        return builder.append(ApiConfig.getBaseUrl()).append(path).toString();
    }

    /**
     * This and the four methods below are the same call under different names; each goes through
     * apiUrl.
     */
    public static String appendAndBuild(StringBuilder builder, String path) {
        return apiUrl(builder, path);
    }

    public static String buildUrl(StringBuilder builder, String path) {
        return apiUrl(builder, path);
    }

    public static String buildPath(StringBuilder builder, String path) {
        return apiUrl(builder, path);
    }

    public static String appendToString(StringBuilder builder, String path) {
        return apiUrl(builder, path);
    }

    public static String appendToApiUrl(StringBuilder builder, String path) {
        return apiUrl(builder, path);
    }

    // ---- builders that start with the given parts

    public static StringBuilder newBuilder(Object first) {
        // Each starter returns a new builder, so callers may append further parts: newBuilder("q",
        // 3) holds "q3", and later appends follow it.
        return new StringBuilder().append(first);
    }

    public static StringBuilder newBuilder(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder builder(Object first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder builderOf(Object first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder createBuilder(Object first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder newStringBuilder(Object first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder toBuilder(Object first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder startBuilder(Object first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder startBuilder(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder concatBuilder(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder joinToBuilder(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * The number is appended as a decimal int: startBuilderWithInt("page", 2, "/") holds "page2/".
     */
    public static StringBuilder startBuilderWithInt(Object first, int number, Object last) {
        return new StringBuilder().append(first).append(number).append(last);
    }

    public static StringBuilder concatToBuilder(Object first, int number, Object last) {
        return new StringBuilder().append(first).append(number).append(last);
    }

    // ---- finished strings

    public static String concat(Object first, Object second) {
        // Each finisher appends its parts in order and returns the String, so append('a', 1) gives
        // "a1".
        return new StringBuilder().append(first).append(second).toString();
    }

    /**
     * The builder-taking finishers write into the caller's builder and keep its earlier content in
     * front of the new parts.
     */
    public static String concat(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendAll(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendPath(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }

    public static String append(Object first, Object second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    public static String prefixWith(Object first, Object second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    public static String joinPath(Object first, Object second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    public static String join(Object first, Object second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    /**
     * The separator goes in as given, with no part skipped: join("a", ",", "b") gives "a,b".
     */
    public static String join(Object first, Object separator, Object second) {
        return new StringBuilder().append(first).append(separator).append(second).toString();
    }

    public static String concatWithIndex(Object first, int index, Object last) {
        return new StringBuilder().append(first).append(index).append(last).toString();
    }

    /**
     * The string without the prefix when it starts with it, otherwise the string itself.
     */
    public static String stripPrefix(String str, String prefix) {
        // Only one leading prefix is removed: stripPrefix("aab", "a") gives "ab". A null str or
        // prefix throws NullPointerException.
        return str.startsWith(prefix) ? str.substring(prefix.length()) : str;
    }

    // ---- tests, as CommonUtils4 defines them

    public static boolean isEmpty(String str) {
        // The four tests add nothing of their own; what counts as empty or blank is
        // CommonUtils4's.
        return CommonUtils4.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return CommonUtils4.isNotEmpty(str);
    }

    public static boolean isBlank(String str) {
        return CommonUtils4.isBlank(str);
    }

    public static boolean isNotBlank(String str) {
        return CommonUtils4.isNotBlank(str);
    }
}
