/*
 * Glide model loader that serves MediaStore image Uris as InputStreams through ThumbnailFetcher,
 * but only for requests with an explicit size of at most 512 by 384; any other request gets no
 * LoadData, so this loader steps aside. The Factory builds a new loader from its stored context on
 * each build call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public final class BitmapUriLoader
  implements ModelLoader<Uri, InputStream>
{
  public final Context appContext;
  
  public BitmapUriLoader(Context paramContext)
  {
    // Keeps the application context rather than the given one, so the loader does not hold on to a
    // shorter-lived context.
    appContext = paramContext.getApplicationContext();
  }
  
  @Override
  public final ModelLoader.LoadData buildLoadData(Uri paramUri, int paramInt1, int paramInt2, Options paramOptions)
  {
    // Only small, explicitly sized requests are served from thumbnails
    int i;
    // Integer.MIN_VALUE is Glide's marker for the original size. A 300x200 request is served,
    // while 600x200 or an unsized request is not.
    if ((paramInt1 != Integer.MIN_VALUE) && (paramInt2 != Integer.MIN_VALUE) && (paramInt1 <= 512) && (paramInt2 <= 384)) {
      i = 1;
    } else {
      i = 0;
    }
    if (i == 0) {
      return null;
    }
    return new ModelLoader.LoadData<>(new ObjectKey(paramUri), ThumbnailFetcher.create(appContext, paramUri, new ThumbnailFetcher.ImageQuery(appContext.getContentResolver())));
  }
  
  @Override
  public final boolean handles(Uri paramUri)
  {
    return (LogUtils2.isMediaStoreUri(paramUri)) && (!paramUri.getPathSegments().contains("video"));
  }
  
  public static final class Factory
    implements ModelLoaderFactory<Uri, InputStream>
  {
    public final Context context;
    
    public Factory(Context paramContext)
    {
      context = paramContext;
    }
    
    @Override
    public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory paramMultiModelLoaderFactory)
    {
      return new BitmapUriLoader(context);
    }
  }
}
