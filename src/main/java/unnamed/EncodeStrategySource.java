package unnamed;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;

/**
 * Tells the image cache whether an encoder writes the source data or the transformed resource.
 */
public interface EncodeStrategySource {
    EncodeStrategy getEncodeStrategy(Options options);
}
