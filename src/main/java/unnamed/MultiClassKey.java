/*
 * Mutable key made of up to three classes, with equals and hashCode over all three; set lets one
 * instance be refilled and reused.
 */
package unnamed;

public final class MultiClassKey
{
  public Class<?> firstClass;
  public Class<?> secondClass;
  public Class<?> thirdClass;
  
  public MultiClassKey() {}
  
  public MultiClassKey(Class<?> paramClass1, Class<?> paramClass2, Class<?> paramClass3)
  {
    set(paramClass1, paramClass2, paramClass3);
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (paramObject != null)
    {
      if (MultiClassKey.class != paramObject.getClass()) {
        return false;
      }
      MultiClassKey localKey = (MultiClassKey)paramObject;
      // firstClass and secondClass are dereferenced without a null check, so both must be set
      // before the key is compared or hashed; only thirdClass may be null, and two null third
      // classes match.
      if (!firstClass.equals(localKey.firstClass)) {
        return false;
      }
      if (!secondClass.equals(localKey.secondClass)) {
        return false;
      }
      if (!HexUtils.bothNullOrEqual(thirdClass, localKey.thirdClass)) {
        return false;
      }
      return true;
    }
    return false;
  }
  
  @Override
  public final int hashCode()
  {
    int i = firstClass.hashCode();
    int j = secondClass.hashCode();
    Class localClass = thirdClass;
    int k;
    if (localClass != null) {
      k = localClass.hashCode();
    } else {
      k = 0;
    }
    // Equals 961 * first + 31 * second + third, with a null third counting as 0. Calling set on a
    // key already stored in a hash map leaves it filed under its old hash.
    return k + (j + i * 31) * 31;
  }
  
  public final void set(Class<?> paramClass1, Class<?> paramClass2, Class<?> paramClass3)
  {
    firstClass = paramClass1;
    secondClass = paramClass2;
    thirdClass = paramClass3;
  }
  
  @Override
  public final String toString()
  {
    return StringUtils.builder("MultiClassKey{first=").append(firstClass).append(", second=").append(secondClass).append('}').toString();
  }
}
