package unnamed;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;

/** Encoder for resources that chooses an {@link EncodeStrategy} per request. */
public interface ResourceEncoder<T> extends gi<yj0<T>> {
  /**
   * The encoder decides from the request options how each resource is encoded.
   */
  EncodeStrategy getEncodeStrategy(Options options);
}
