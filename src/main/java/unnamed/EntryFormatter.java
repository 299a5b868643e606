/*
 * Formats a CodedException as the SQL value list code, 'key','value', doubling single quotes so
 * it's becomes it''s.
 */
package unnamed;

public final class EntryFormatter implements Formatter {

    @Override
    public final String format(Object item) {
        CodedException entry = (CodedException) item;
        return String.format("%d, '%s','%s'", Integer.valueOf(entry.code), quoteLiteral(entry.key), quoteLiteral(entry.value));
    }

    private static String quoteLiteral(String text) {
        return text == null ? null : text.replace("'", "''");
    }
}
