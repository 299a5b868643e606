/*
 * Saves a response body to a file. decodeResponse opens the response stream, copies it in
 * 1024-byte chunks to the path held by the request, and returns that File. A failure while opening
 * the stream, or outside the write step, becomes a DecodeResponseException. An IOException inside
 * the write step returns null instead. The stream is closed quietly on both exits.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class DownloadResourceBaseApi<T> extends TypedRequest<T> {

  public DownloadResourceBaseApi(String url) {
    super(url, SharedInstanceHolder.INSTANCE, 0);
  }

  @Override
  public final String getApiName() {
    return "DownloadResourceApi";
  }

  public final void start(Navigable activity) {
    execute(activity);
  }

  @Override
  public final T decodeResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
    InputStream openResponseStream = null;
    Object result = null;
    Throwable t;
    // The labeled block lets both failure points jump to the single rethrow below, whose finally
    // still closes the stream.
    decode:
    {
      try {
        openResponseStream = RequestUtil.openResponseStream(responseHeaders);
      } catch (Throwable e) {
        t = e;
        break decode;
      }
      try {
        String s = responseHeaders.getHeader("Content-Length");
        if (s != null) {
          CommonUtils5.parseIntOrDefault(s, 0);
        }
        ResourceDownloader.DownloadApi api = (ResourceDownloader.DownloadApi) this;
        try {
          String path = api.path;
          // A blank path or a null stream skips writing entirely, so no file is created and null
          // is returned.
          if (CommonUtils4.isNotBlank(path) && openResponseStream != null) {
            CommonUtils4.ensureDirectory(new File(path).getParentFile());
            File file = new File(path);
            CommonUtils4.createFileIfAbsent(file);
            // Copy the response body into the target file
            try (FileOutputStream out = new FileOutputStream(file)) {
              byte[] buffer = new byte[1024];
              while (true) {
                int read = openResponseStream.read(buffer);
                // read returns -1 at end of stream; each other chunk writes only the bytes
                // actually read.
                if (read == -1) {
                  break;
                }
                out.write(buffer, 0, read);
              }
            }
            result = file;
          }
        } catch (IOException e) {
          // a failed write leaves the result null
        }
      } catch (Throwable e) {
        t = e;
        break decode;
      }
      IoUtils.closeQuietly(openResponseStream);
      return (T) result;
    }
    try {
      throw new DecodeResponseException(t);
    } finally {
      IoUtils.closeQuietly(openResponseStream);
    }
  }
}
