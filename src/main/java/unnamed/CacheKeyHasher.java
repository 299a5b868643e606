/*
 * Maps cache keys to hex strings of their SHA-256 digest, memoizing results in a keyed cache
 * guarded by locking on the cache itself. Misses borrow a pooled Digester to hash the key,
 * hex-encode into a shared buffer under its lock, then return the Digester.
 */
package unnamed;

import java.security.MessageDigest;

public final class CacheKeyHasher {
  public final BatchConsumer<CacheKey, String> cache = new BatchConsumer<>(1000L);
  public final ObjectPools.Pool digesterPool =
      (ObjectPools.Pool) ObjectPools.create(
          10,
          new DigestFactory());

  public String toSafeKey(CacheKey key) {
    String safeKey;
    synchronized (cache) {
      safeKey = cache.get(key);
    }
    // Only a cache miss pays for hashing.
    if (safeKey == null) {
      Object obj = digesterPool.acquire();
      if (obj == null) throw new NullPointerException("Argument must not be null");
      Digester byteDigest = (Digester) obj;
      try {
        key.updateDiskCacheKey(byteDigest.digest);
        // MessageDigest.digest() also resets the digest, so the pooled Digester is clean for its
        // next user.
        byte[] hash = byteDigest.digest.digest();
        // Hex-encode the hash through the shared character buffer
        char[] hexChars = HexUtils.hexBuffer;
        synchronized (hexChars) {
          for (int i = 0; i < hash.length; i++) {
            // Masking makes the byte unsigned; e.g. byte 0xAB becomes 171, written as digits[10]
            // then digits[11].
            int value = hash[i] & 0xff;
            int index = i * 2;
            char[] digits = HexUtils.hexDigits;
            hexChars[index] = digits[value >>> 4];
            hexChars[index + 1] = digits[value & 0xf];
          }
          safeKey = new String(hexChars);
        }
      } finally {
        // Returned to the pool even when hashing throws.
        digesterPool.release(byteDigest);
      }
    }
    synchronized (cache) {
      cache.put(key, safeKey);
    }

    return safeKey;
  }

  public static final class Digester implements ObjectPools.Poolable {
    public final ReleasableBase.Default builder = new ReleasableBase.Default();
    public final MessageDigest digest;

    public Digester(MessageDigest digest) {
      this.digest = digest;
    }

    @Override
    public final ReleasableBase getStateVerifier() {
      return builder;
    }
  }
}
