/*
 * Named option that holds a value and an Updater meant to feed the value into a MessageDigest.
 * Options are equal and hash by key alone, so two options with the same key but different values
 * count as the same entry in sets and maps. Option.of uses a shared updater that does nothing.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public final void update(final byte[] array, final Object o, final MessageDigest messageDigest) {
        }
    };
    public final String key;
    public final Updater<T> updater;
    public final T value;
    /**
     * Being volatile, a value assigned on one thread is seen by other threads.
     */
    public volatile byte[] keyBytes;

    public Option(final String key, final T value, final Updater<T> updater) {
        // TextUtils.isEmpty rejects both null and "", so key is never null and equals and hashCode
        // can call it directly.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    public static <T> Option<T> of(final String s, final T t) {
        return new Option<T>(s, t, (Updater<T>) Option.EMPTY_UPDATER);
    }

    // from Object

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.newBuilder("Option{key='").append(this.key).append('\'').append('}').toString();
    }

    public interface Updater<T> {
        void update(byte[] p0, T p1, MessageDigest p2);
    }
}
