/*
 * Holder of two final values compared by value, where either value may be null.
 */
package unnamed;

import java.util.Objects;

public final class Pair3<F, S> {
    public final F first;
    public final S second;

    public Pair3(F first, S second) {
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Pair3)) {
            return false;
        }
        
        Pair3<?, ?> p = (Pair3<?, ?>) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public final int hashCode() {
        // XOR of the component hashes with null as 0, so equal pairs hash alike; swapped pairs
        // such as (a, b) and (b, a) share a hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public final String toString() {
        return StringUtil.builder("Pair{").append(first).append(" ").append(second)
                .append("}").toString();
    }
}
