/*
 * Holds three bounded pools of capacity 3 for HTML parsing helpers, and fills each with three
 * fresh instances when the class loads. Recycling a TagStackHandler clears its delegate and tag
 * stack before it goes back into the pool, while an EntityDecoder is returned unchanged.
 */
package unnamed;

public final class ObjectPools
{

    public static SynchronizedBoundedQueue<EntityDecoder> entityDecoderPool;
    public static SynchronizedBoundedQueue<TagStackHandler> tagStackPool;
    public static SynchronizedBoundedQueue<HtmlTextParser> parserPool;

    static {
        int n = 0;
        ObjectPools.parserPool = new SynchronizedBoundedQueue<HtmlTextParser>(3);
        ObjectPools.tagStackPool = new SynchronizedBoundedQueue<TagStackHandler>(3);
        ObjectPools.entityDecoderPool = new SynchronizedBoundedQueue<EntityDecoder>(3);
        while (n < 3) {
            ObjectPools.parserPool.release(new HtmlTextParser());
            ObjectPools.tagStackPool.release(new TagStackHandler());
            ObjectPools.entityDecoderPool.release(new EntityDecoder());
            ++n;
        }
    }

    public static void recycleTagStackHandler(final TagStackHandler tagStackHandler) {
        // Clearing the delegate and the stack keeps one parse's state out of the handler's next
        // use.
        tagStackHandler.delegate = null;
        tagStackHandler.tagStack.clear();
        ObjectPools.tagStackPool.release(tagStackHandler);
    }

    public static void recycleEntityDecoder(final EntityDecoder entityDecoder) {
        ObjectPools.entityDecoderPool.release(entityDecoder);
    }
}
