/*
 * Hands BufferDecoder byte arrays of the requested length, taken from the ArrayPool when one is
 * set, or newly allocated when the pool is null.
 */
package unnamed;

public final class BufferAllocator implements BufferDecoder.Allocator {
    public final BufferHost host;
    public final ArrayPool pool;

    public BufferAllocator(BufferHost host, ArrayPool pool) {
        this.host = host;
        this.pool = pool;
    }

    @Override
    public final byte[] allocateBytes(int length) {
        return pool == null
                ? new byte[length]
                : pool.get(length, byte[].class);
    }

}
