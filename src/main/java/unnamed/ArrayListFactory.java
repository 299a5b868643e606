/*
 * Factory whose a() returns a fresh, empty ArrayList on every call.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayListFactory implements xk.b {
    @Override
    public final Object a() {
        return new ArrayList<>();
    }
}
