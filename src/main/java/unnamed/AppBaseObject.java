/*
 * Declares no members of its own; everything it has comes from ArrayUtilsKt.
 */
package unnamed;

public class AppBaseObject extends ArrayUtilsKt {
}
