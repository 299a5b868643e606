package unnamed;

/**
 * Adds no members to TypedRequest; it serves only as a distinct base type.
 */
public abstract class ApiRequestBase extends TypedRequest {

	public ApiRequestBase(String url, ItemSource params, int type) {
		super(url, params, type);
	}
}
