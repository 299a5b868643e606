/*
 * Contract for a source that loads one value of type T and hands it to a DataCallback, with
 * cancel, cleanup and the data's class and origin.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public abstract interface DataFetcher<T>
{
  public abstract void cancel();
  
  public abstract void cleanup();
  
  public abstract Class<T> getDataClass();
  
  public abstract DataSource getDataSource();
  
  public abstract void loadData(Priority paramPriority, DataFetcher.DataCallback<? super T> paramDataCallback);
  
  /**
   * Receives the result of loadData: the data or the exception that stopped it.
   */
  public static abstract interface DataCallback<T>
  {
    public abstract void onDataReady(T paramT);
    
    public abstract void onLoadFailed(Exception paramException);
  }
}
