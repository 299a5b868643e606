/*
 * Encodes bytes to standard Base64 text and decodes it back, both as byte arrays. encode packs
 * each 3-byte group into 4 alphabet characters and pads a short last group with '='. decode looks
 * each input byte up in DECODE_TABLE, which the static block fills, and packs the 6-bit values
 * back into bytes.
 */
package unnamed;

public final class Base642 {

    /**
     * Index 64 is the '=' padding character, which encode uses only for missing bytes.
     */
    public static char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

    // 查表解码
    public static byte[] DECODE_TABLE = new byte[256];

    // 查找B64数组对应ASCII中的Index
    static {
        for (int i = 0; i < 256; i++) {
            // Every byte value starts at -1, so decode skips anything outside the 64 data
            // characters, including '=' and line breaks.
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            DECODE_TABLE[i] = (byte) (26 + i - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            DECODE_TABLE[i] = (byte) (26 + 26 + i - '0');
        }
        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;
    }

    /**
     * Base64解码
     */
    public static byte[] decode(byte[] data) {
        // 计算解码后的字符串长度：每4个Base64字符会解码成3个字节的二进制数据。
        int len = ((data.length + 3) / 4) * 3;

        // 考虑到Base64编码时可能添加填充字符（=），需要进行相应的长度调整。
        if (data.length > 0 && data[data.length - 1] == '=') --len;
        // For "TWE=": 4 characters give ((4+3)/4)*3 = 3, the trailing '=' lowers it to 2, and this
        // check leaves it at 2, which is the length of "Ma".
        if (data.length > 1 && data[data.length - 2] == '=') --len;

        // 创建一个与计算的长度相匹配的字节数组来存储解码后的数据。
        byte[] out = new byte[len];
        // resInd和shift分别用于跟踪输出数组的位置和位移。
        int resInd = 0;
        int shift = 0;
        // accum gains 6 bits per character, and shift counts its low bits not yet written; bits
        // pushed past 32 are lost, but only the low shift+8 bits are read.
        int accum = 0;

        //遍历输入的字节数组
        for (int ix = 0; ix < data.length; ix++) {

            // 遍历输入的字节数组，逐个解码Base64字符，并将其转化为原始二进制数据。
            int value = DECODE_TABLE[data[ix] & 0xff];

            if (value >= 0) {
                accum <<= 6;
                shift += 6;
                accum |= value;
                // For "TW", 19 and 22 give 12 pending bits, shift drops to 4, and accum >> 4
                // yields 77, 'M'.
                if (shift >= 8) {
                    shift -= 8;
                    // 处理并存储首部的数据到输出数组。
                    out[resInd++] = (byte) (accum >> shift & 0xff);
                }
            }
        }

        // 确保数组大小相等
        if (resInd != out.length) {
            // Thrown when the number of valid characters does not match the length worked out from
            // size and padding, such as when the input holds skipped characters.
            throw new
                    RuntimeException("miscalculated data length!");
        }

        // 返回解码后的字节数组。
        return out;
    }

    /**
     * Base64编码
     */
    public static byte[] encode(byte[] data) {
        // 计算编码后的字符串长度：每3个字节的二进制数据会编码成4个Base64字符。
        byte[] out = new byte[((data.length + 2) / 3) * 4];

        // 遍历输入的字节数组，逐3个字节进行处理。
        // 初始化索引和对应的输出字符串索引
        for (int srcInd = 0, destInd = 0; srcInd < data.length; srcInd += 3, destInd += 4) {

            // 读取当前的3个字节的二进制数据，组成24位。
            int bits = (data[srcInd] & 0xff) << 8;

            // 当srcInd+1小于该字符数组的长度的时候，说明还存在srcInd+1的字符
            if (srcInd + 1 < data.length) {
                bits |= (data[srcInd + 1] & 0xff);
            }
            bits <<= 8;

            if (srcInd + 2 < data.length) {
                //取后8位
                bits |= (data[srcInd + 2] & 0xff);
            }

            // 将24位的二进制数据拆分成4个6位的部分，并将每个部分转换为对应的Base64字符。
            // 缺少的字节用填充字符（=）代替。
            out[destInd + 3] = (byte) ALPHABET[(
                    srcInd + 2 < data.length) ? (bits & 0x3f) : 64];

            // For "Ma", bits is 0x4D6100, split from the last position to the first into 19, 22, 4
            // and 0; because the third byte is absent, the output is "TWE=".
            bits >>= 6;

            out[destInd + 2] = (byte) ALPHABET[(
                    srcInd + 1 < data.length) ? (bits & 0x3f) : 64];
            bits >>= 6;
            out[destInd + 1] = (byte) ALPHABET[bits & 0x3f];
            bits >>= 6;
            out[destInd + 0] = (byte) ALPHABET[bits & 0x3f];
        }
        return out;
    }
}
