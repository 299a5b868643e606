/*
 * Converts a sized resource of Z into one of R under Glide Options.
 */
package unnamed;

import com.bumptech.glide.load.Options;

public interface ResourceTranscoder<Z, R> {

    SizedResource<R> transcode(SizedResource<Z> toTranscode, Options options);
}
