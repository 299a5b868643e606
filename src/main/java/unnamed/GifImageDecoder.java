/*
 * Decodes a ByteBuffer holding a GIF into an animated drawable resource for Glide. handles accepts
 * a buffer only while animation is enabled and the first parser to recognise a type reports GIF.
 * decode borrows a header parser from a pool shared by all instances, runs decodeBitmap with it
 * and then returns it to the pool. decodeBitmap reads the header, chooses the bitmap config and
 * downsample factor, and renders the first frame into the drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.UnitTransformation;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class GifImageDecoder implements SourceDecoder {

    /**
     * One pool for all decoders, which is why every access to it below locks on the pool itself.
     */
    public static final BufferPool sharedPool = new BufferPool();
    public static final DecoderSentinel defaultSentinel = new DecoderSentinel();

    public final Context appContext;
    public final List<ImageHeaderParser> parsers;
    public final BufferAllocator frameLoader;
    public final DecoderSentinel sentinel;
    public final BufferPool pool;

    public GifImageDecoder(Context context, List<ImageHeaderParser> parsers,
                           BitmapStore bitmapPool, ArrayPool arrayPool) {
        this.appContext = context.getApplicationContext();
        this.parsers = parsers;
        this.sentinel = defaultSentinel;
        this.frameLoader = new BufferAllocator(bitmapPool, arrayPool);
        this.pool = sharedPool;
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) source;
        if (options.get(GifOptions.DISABLE_ANIMATION)) {
            return false;
        }
        ImageHeaderParser.ImageType type = ImageHeaderParser.ImageType.UNKNOWN;
        if (byteBuffer != null) {
            int size = parsers.size();
            // Parsers are asked in list order and the first that recognises any type decides; a
            // null buffer stays UNKNOWN and is declined.
            for (int i = 0; i < size; i++) {
                type = parsers.get(i).getType(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    break;
                }
            }
        }
        return type == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final DecodedResource decode(Object source, int width, int height, Options options)
            throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) source;
        GifMetadataParser rewinder;
        // Reuse a pooled parser and point it at a read-only little-endian view of the data
        synchronized (pool) {
            // An empty pool yields a fresh parser; a pooled one is reset field by field so it
            // starts in the same state as a new one.
            GifMetadataParser pooled = (GifMetadataParser) pool.buffers.poll();
            rewinder = pooled == null ? new GifMetadataParser() : pooled;
            rewinder.rawData = null;
            Arrays.fill(rewinder.block, (byte) 0);
            rewinder.header = new GifMetadata();
            rewinder.blockSize = 0;
            // The read-only view has its own position, so parsing leaves the caller's buffer
            // position alone; GIF stores its multi-byte fields little-endian.
            rewinder.rawData = byteBuffer.asReadOnlyBuffer();
            ((Buffer) rewinder.rawData).position(0);
            rewinder.rawData.order(ByteOrder.LITTLE_ENDIAN);
        }
        try {
            return decodeBitmap(byteBuffer, width, height, rewinder, options);
        } finally {
            // The parser goes back to the pool even if decoding throws, with its data and header
            // cleared so it holds no reference to this buffer while idle.
            synchronized (pool) {
                rewinder.rawData = null;
                rewinder.header = null;
                pool.buffers.offer(rewinder);
            }
        }
    }

    public final CachedBitmapTarget decodeBitmap(
            ByteBuffer byteBuffer,
            int destWidth,
            int destHeight,
            GifMetadataParser rewinder,
            Options options) {
        int multiplier = TraceTimer.MULTIPLIER;
        long startTime = SystemClock.elapsedRealtimeNanos();
        try {
            GifMetadata header = rewinder.parseHeader();
            // A header with no frames or any nonzero status is treated as undecodable, and null is
            // returned instead of a resource.
            if (header.frameCount <= 0 || header.status != 0) {
                return null;
            }
            Bitmap.Config config =
                    options.get(GifOptions.DECODE_FORMAT) == DecodeFormat.PREFER_RGB_565
                            ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            // Downsampling takes the smaller of the two size ratios, rounded down to a power of
            // two and at least 1: a 400x300 GIF into 100x100 gives min(3, 4) = 3, then 2; a target
            // larger than the source gives 0, then 1.
            int sampleSize = Math.min(header.height / destHeight, header.width / destWidth);
            int downsampleFactor = sampleSize == 0 ? 0 : Integer.highestOneBit(sampleSize);
            downsampleFactor = Math.max(1, downsampleFactor);

            Log.isLoggable("BufferGifDecoder", Log.VERBOSE);

            Objects.requireNonNull(sentinel);
            GifFrameDecoder gifDecoder =
                    new GifFrameDecoder(frameLoader, header, byteBuffer, downsampleFactor);
            gifDecoder.setBitmapConfig(config);
            // Move to the first frame before reading it
            gifDecoder.framePointer = (gifDecoder.framePointer + 1) % gifDecoder.header.frameCount;
            Bitmap firstFrame = gifDecoder.getNextFrame();
            if (firstFrame == null) {
                return null;
            }

            UnitTransformation<Bitmap> unitTransformation = UnitTransformation.get();
            // The drawable is built around the frame decoder and the already rendered first frame,
            // with an identity transformation and the requested size.
            GifDrawable gifGifDrawable = new GifDrawable(
                    appContext, gifDecoder, unitTransformation, destWidth, destHeight, firstFrame);
            return new CachedBitmapTarget(gifGifDrawable);
        } finally {
            if (Log.isLoggable("BufferGifDecoder", Log.VERBOSE)) {
                TraceTimer.getElapsedMillis(startTime);
            }
        }
    }

    public static final class BufferPool {
        public final ArrayDeque buffers;

        public BufferPool() {
            char[] chars = CommonUtil.CHAR_ARRAY;
            buffers = new ArrayDeque<>(0);
        }
    }

    public static final class DecoderSentinel {
    }
}
