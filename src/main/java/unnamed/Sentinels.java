/*
 * Holds two shared marker instances: EMPTY of Sentinels and DEFAULT of the nested Sentinel
 * Function type.
 */
package unnamed;

public final class Sentinels<R> {
    public static final Sentinels<?> EMPTY = new Sentinels<Object>();


    public static final class Sentinel<R> implements Function<R> {
    }

    public static final Sentinel DEFAULT = new Sentinels.Sentinel<Object>();

}
