/*
 * Lets several threads share an ObjectPool2: acquire and release both run under one lock per
 * instance, so these two calls never overlap on the same pool.
 */
package unnamed;

public final class SynchronizedBoundedQueue<T>
  extends ObjectPool2<T>
{
  public final Object lock = new Object();
  
  public SynchronizedBoundedQueue(int paramInt)
  {
    super(paramInt);
  }
  
  @Override
  public final T acquire()
  {
    synchronized (lock)
    {
      Object localObject = super.acquire();
      return (T)localObject;
    }
  }
  
  @Override
  public final boolean release(T paramT)
  {
    synchronized (lock)
    {
      boolean bool = super.release(paramT);
      return bool;
    }
  }
}
