/*
 * Glide model loader that accepts every File and reads its whole content into a ByteBuffer, keyed
 * in the cache by the File itself. The fetcher does its work inside loadData and reports through
 * either onDataReady or onLoadFailed, while cancel and cleanup do nothing.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferFileModelLoader
  implements ModelLoader<File, ByteBuffer>
{
  @Override
  public final ModelLoader.LoadData<ByteBuffer> buildLoadData(File paramFile, int paramInt1, int paramInt2, Options paramOptions)
  {
    // The ObjectKey relies on File equality, so two File objects with the same path share a cache
    // key.
    return new ModelLoader.LoadData<>(new ObjectKey(paramFile), new ByteBufferFileFetcher(paramFile));
  }
  
  @Override
  public final boolean handles(File paramFile)
  {
    return true;
  }
  
  public static final class ByteBufferFileFetcher
    implements DataFetcher<ByteBuffer>
  {
    public final File file;
    
    public ByteBufferFileFetcher(File paramFile)
    {
      file = paramFile;
    }
    
    @Override
    public final void cancel() {}
    
    @Override
    public final void cleanup() {}
    
    @Override
    public final Class<ByteBuffer> getDataClass()
    {
      return ByteBuffer.class;
    }
    
    @Override
    public final DataSource getDataSource()
    {
      // LOCAL tells Glide the bytes come from the device, not from a remote source.
      return DataSource.LOCAL;
    }
    
    @Override
    public final void loadData(Priority paramPriority, DataFetcher.DataCallback<? super ByteBuffer> paramDataCallback)
    {
      ByteBuffer localByteBuffer;
      try
      {
        localByteBuffer = ByteBufferUtils.readFile(file);
      }
      catch (IOException localIOException)
      {
        Log.isLoggable("ByteBufferFileLoader", 3);
        // A read failure goes to the callback and returns early, so onDataReady is not also
        // called.
        paramDataCallback.onLoadFailed(localIOException);
        return;
      }
      paramDataCallback.onDataReady(localByteBuffer);
    }
  }
  
  public static final class Factory
    implements ModelLoaderFactory<File, ByteBuffer>
  {
    @Override
    public final ModelLoader<File, ByteBuffer> build(MultiModelLoaderFactory paramMultiModelLoaderFactory)
    {
      return new ByteBufferFileModelLoader();
    }
  }
}
