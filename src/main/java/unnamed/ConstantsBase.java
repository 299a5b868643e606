/*
 * Abstract subclass of DividerVisibilityHelper that only adds an int constant equal to zero.
 */
package unnamed;

public abstract class ConstantsBase extends DividerVisibilityHelper {

    public static final int DEFAULT_VALUE = 0;
}
