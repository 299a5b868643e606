package unnamed;

/**
 * A simple interface for a function taking 5 arguments.
 * @param <P1> the type of the first argument to the function
 * @param <P2> the type of the second argument to the function
 * @param <P3> the type of the third argument to the function
 * @param <P4> the type of the fourth argument to the function
 * @param <P5> the type of the fifth argument to the function
 * @param <R> the type of the result of the function
 */
public interface Function5<P1, P2, P3, P4, P5, R> extends RequestCallback<R>
{
    /**
     * Applies this function to the given arguments.
     * @param p1 the first function argument
     * @param p2 the second function argument
     * @param p3 the third function argument
     * @param p4 the fourth function argument
     * @param p5 the fifth function argument
     * @return the function result
     */
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5);
}
