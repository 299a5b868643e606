/*
 * Declares two GIF decoding options under Glide's option keys: the decode format, defaulting to
 * DecodeFormat.DEFAULT, and a flag to disable animation, defaulting to false.
 */
package unnamed;

import com.bumptech.glide.load.DecodeFormat;

public final class GifOptions
{
    public static final EncoderOption<DecodeFormat> DECODE_FORMAT;
    public static final EncoderOption<Boolean> DISABLE_ANIMATION;

    static {
        DECODE_FORMAT = EncoderOption.of("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);
        DISABLE_ANIMATION = EncoderOption.of("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
    }
}
