package unnamed;

/**
 * Marker interface with no methods; Result only parameterises implementers.
 */
public interface TaskResult<Result> {}
