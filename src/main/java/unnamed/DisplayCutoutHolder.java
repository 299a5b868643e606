/*
 * Wraps one object so that equality and hashing follow the wrapped value: equals needs an object
 * of exactly this class holding an equal value, two null values included. hashCode gives 0 for
 * null and the value's own hash otherwise, and toString shows the value inside
 * DisplayCutoutCompat{...}.
 */
package unnamed;

import java.util.Objects;

public final class DisplayCutoutHolder {
    public final Object value;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> otherClass = obj.getClass();
            Class<?> ownClass = DisplayCutoutHolder.class;
            if (otherClass == ownClass) {
                return Objects.equals(this.value, ((DisplayCutoutHolder) obj).value);
            }
            return false;
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringUtils.newBuilder("DisplayCutoutCompat{");
        builder.append(this.value);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public DisplayCutoutHolder(Object obj) {
        this.value = obj;
    }
}
