package unnamed;

import android.util.Pair;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the APK Signing Block of an installed APK, where the channel is written as one of its
 * id-value pairs (CommonUtils.readChannelInfo). The block sits right before the ZIP central
 * directory; the end-of-central-directory record says where that is.
 */
public final class CommonHelper {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    private CommonHelper() {
    }

    /** The whole signing block (its size fields included) and where it starts in the file. */
    public static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel channel)
            throws IOException, SignatureNotFoundException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new SignatureNotFoundException("not a ZIP file");
        }
        // The end record may be followed by a comment of up to 65535 bytes.
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = ByteBuffer.allocate(tailSize).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(tail, fileSize - tailSize);
        long centralDirOffset = -1;
        for (int pos = tailSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + 20) & 0xffff) == tailSize - EOCD_MIN_SIZE - pos) {
                centralDirOffset = tail.getInt(pos + 16) & 0xffffffffL;
                break;
            }
        }
        if (centralDirOffset < 32) {
            throw new SignatureNotFoundException("no ZIP central directory");
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(footer, centralDirOffset - 24);
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
            throw new SignatureNotFoundException("no APK Signing Block");
        }
        long blockSize = footer.getLong(0);
        long totalSize = blockSize + 8;
        if (blockSize < 24 || totalSize > Integer.MAX_VALUE || totalSize > centralDirOffset) {
            throw new SignatureNotFoundException("bad APK Signing Block size " + blockSize);
        }
        long blockOffset = centralDirOffset - totalSize;
        ByteBuffer block = ByteBuffer.allocate((int) totalSize).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(block, blockOffset);
        block.flip();
        if (block.getLong(0) != blockSize) {
            throw new SignatureNotFoundException("APK Signing Block sizes differ");
        }
        return new Pair<ByteBuffer, Long>(block, blockOffset);
    }

    /** The block's pairs by id; each value is a view of the block's bytes. */
    public static Map<Integer, ByteBuffer> readIdValues(ByteBuffer block) throws SignatureNotFoundException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        pairs.limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> values = new LinkedHashMap<Integer, ByteBuffer>();
        while (pairs.remaining() >= 8) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new SignatureNotFoundException("bad pair length " + length);
            }
            int id = pairs.getInt();
            ByteBuffer value = pairs.slice();
            value.limit((int) length - 4);
            values.put(id, value);
            pairs.position(pairs.position() + (int) length - 4);
        }
        return values;
    }
}
