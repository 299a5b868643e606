package unnamed;

/**
 * Base of the preference stores. The static read and write helpers of PrefTableHelper are
 * reachable through every store class.
 */
public abstract class BasePrefStore extends PrefTableHelper {
}
