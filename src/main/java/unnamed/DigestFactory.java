/*
 * Pool factory that builds each Digester around a fresh SHA-256 MessageDigest, rethrowing a
 * missing algorithm as an unchecked exception.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestFactory implements ObjectPools.Factory {
  @Override
  public final Object create() {
    try {
      return new CacheKeyHasher.Digester(MessageDigest.getInstance("SHA-256"));
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }
}
