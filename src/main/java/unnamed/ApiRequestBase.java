package unnamed;

/**
 * Adds no members to RequestCore; it serves only as a distinct base type.
 */
public abstract class ApiRequestBase extends RequestCore {
	
}
