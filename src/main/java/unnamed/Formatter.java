package unnamed;

/**
 * Turns one row object into the SQL value list that BaseTable.buildReplaceSql puts between the
 * parentheses of VALUES.
 */
public interface Formatter {
    String format(Object input);
}
