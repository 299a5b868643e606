package unnamed;

/**
 * Base of the app's logic singletons (KeypointLogic, ...), with the array check they share.
 */
public abstract class BaseLogic {

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }
}
