/*
 * Pair of two final values, either of which may be null, compared and hashed by both values so it
 * can serve as a map key.
 */
package unnamed;

public final class Pair2<A, B>
{
  public final A first;
  public final B second;
  
  public Pair2(A paramA, B paramB)
  {
    first = paramA;
    second = paramB;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (paramObject == null) {
      return false;
    }
    // Requires the exact class, so equality stays symmetric.
    if (Pair2.class != paramObject.getClass()) {
      return false;
    }
    Pair2 localPair = (Pair2)paramObject;
    if (first == null)
    {
      if (localPair.first != null) {
        return false;
      }
    }
    else if (!first.equals(localPair.first)) {
      return false;
    }
    if (second == null)
    {
      if (localPair.second != null) {
        return false;
      }
    }
    else if (!second.equals(localPair.second)) {
      return false;
    }
    return true;
  }
  
  @Override
  public final int hashCode()
  {
    Object localObject = first;
    int j = 0;
    int k;
    if (localObject == null) {
      k = 0;
    } else {
      k = first.hashCode();
    }
    // The hash is (hash(first) + 31) * 31 + hash(second), a null side counting as 0, so two null
    // values give 961.
    k = (k + 31) * 31;
    localObject = second;
    if (localObject != null) {
      j = second.hashCode();
    }
    return j + k;
  }
}
