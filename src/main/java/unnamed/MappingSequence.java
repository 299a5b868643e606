/*
 * Lazy mapped view of another sequence. Each iterator() call opens a fresh iterator on the source
 * and applies transform to one element per next() call. Results are never cached, so iterating
 * twice runs transform twice per element.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

import org.jetbrains.annotations.NotNull;

/**
 * A sequence which returns the results of some transformation applied to the elements of
 * the underlying [source].
 */
public final class MappingSequence<T, R> implements Sequence<R> {

    @NotNull
    public final Sequence<T> source;
    @NotNull
    public final UnaryFunction<T, R> transform;

    public MappingSequence(@NotNull Sequence<? extends T> source, @NotNull UnaryFunction<? super T, ? extends R> transform) {
        this.source = (Sequence<T>)source;
        this.transform = (UnaryFunction<T, R>)transform;
    }

    @Override
    @NotNull
    public final Iterator<R> iterator() {
        final class MappingIterator implements Iterator<R>, KMappedMarker {

            /**
             * The source iterator is opened when this iterator is created, once per call to
             * iterator().
             */
            @NotNull
            public final Iterator<T> iterator = source.iterator();

            @Override
            public final R next() {
                 // When the source is exhausted, its exception propagates unchanged and transform
                 // is not called.
                 return transform.invoke(this.iterator.next());
            }

            @Override
            public final boolean hasNext() {
                 return iterator.hasNext();
            }

            @Override
            public final void remove() {
                 // Removal is refused even if the source iterator supports it.
                 throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

        }
        return new MappingIterator();
    }
}
