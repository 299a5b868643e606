/*
 * Lets an implementation report whether it is satisfied. It also defines seven empty Result
 * subclasses that name outcomes such as success, failure, timeout and cancellation.
 */
package unnamed;

public interface ResultType {
    boolean isSatisfied();

    public abstract static class Result {
    }

    public static final class Cancelled extends Result {
    }

    public static final class Skipped extends Result {
    }

    public static final class Timeout extends Result {
    }

    public static final class ErrorResult extends Result {
    }

    public static final class Pending extends Result {
    }

    public static final class Failure extends Result {
    }

    public static final class Success extends Result {
    }
}
