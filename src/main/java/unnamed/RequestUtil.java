/*
 * Builds query URLs and decodes HTTP response bodies, and attaches JSON request bodies.
 * openResponseStream is the shared entry for reading: it returns the body stream, wrapped in gzip
 * decompression when the response says so. readBytes and readString drain and close that stream,
 * readJsonObject and readJsonArray parse the string from readString, and all of them report
 * failures as DecodeResponseException. postBody attaches a JSON body to a request and turns any
 * failure into an unchecked exception.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.http.FbHttpMediaType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.okhttp.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

public abstract class RequestUtil
{
    /**
     * The flag value requests carry when none is given.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * A null source or one with no items returns the host unchanged. Otherwise '?' goes before the
     * first pair and '&' before each later one, so items (a, v1) and (b, v2) give host?a=…&b=….
     * Only values are URL-encoded; names are appended as they are.
     */
    public static String buildUrl(String host, ItemSource is)
    {
        StringBuilder pathBuilder = StringUtils.newStringBuilder(host);
        if(is != null)
        {
            boolean isFirst = true;
            for(Iterator<NameValuePair> iterator = is.getItems().iterator(); iterator.hasNext();)
            {
                NameValuePair item = iterator.next();
                if(isFirst)
                {
                    isFirst = false;
                    pathBuilder.append('?');
                } else
                {
                    pathBuilder.append('&');
                }
                pathBuilder.append((String)item.first);
                pathBuilder.append('=');
                pathBuilder.append(CommonUtils5.urlEncode((String)item.second));
            }

        }
        return pathBuilder.toString();
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. Any failure, including one
     * while opening the stream, is wrapped in DecodeResponseException, and the stream is closed in
     * finally on both success and failure.
     */
    public static byte[] readBytes(ResponseHeaders responseHeader)
            throws DecodeResponseException
    {
        InputStream in = null;
        byte[] responseBytes;
        try
        {
            in = openResponseStream(responseHeader);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while(true)
            {
                int read = in.read(buffer);
                if(read == -1)
                    break;
                out.write(buffer, 0, read);
            }
            responseBytes = out.toByteArray();
            int length = responseBytes.length;
            LogUtils.logDebug("HttpUtils");
        }
        catch(Exception e)
        {
            throw new DecodeResponseException(e);
        }
        finally
        {
            IoUtils.closeQuietly(in);
        }
        return responseBytes;
    }

    /**
     * A DecodeResponseException from readString is wrapped again, as is any parse failure.
     */
    public static JsonObject readJsonObject(ResponseHeaders responseHeader)
            throws DecodeResponseException
    {
        JsonObject jsonObject=null;
        try
        {
            jsonObject= JsonUtils.parseJsonObject(readString(responseHeader));
        }
        catch(Exception e)
        {
            throw new DecodeResponseException(e);
        }
        return jsonObject;
    }

    public static JsonArray readJsonArray(ResponseHeaders responseHeader)
            throws DecodeResponseException
    {
        JsonArray jsonArray=null;
        try
        {
            // getAsJsonArray throws when the top-level JSON value is not an array, and that is
            // reported as DecodeResponseException too.
            jsonArray = JsonUtils.jsonParser.parse(readString(responseHeader)).getAsJsonArray();
        }
        catch(Exception e)
        {
            throw new DecodeResponseException(e);
        }
        return jsonArray;
    }

    /**
     * Content-Encoding is compared without regard to case, and any other encoding passes the raw
     * stream through. The GZIPInputStream constructor reads the gzip header, so a body that is not
     * gzip fails here. The raw stream is then closed before rethrowing, and the outer catch turns
     * that failure, like an IllegalStateException, into ApiException.
     */
    public static InputStream openResponseStream(ResponseHeaders responseHeader)
            throws ApiException
    {
        try
        {
            InputStream in = responseHeader.response.body().byteStream();
            String contentEncoding = responseHeader.getHeader("Content-Encoding");
            if(contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip"))
            {
                try
                {
                    in = new GZIPInputStream(in);
                }
                catch(IOException e)
                {
                    IoUtils.closeQuietly(in);
                    throw e;
                }
            }
            return in;
        }
        catch(java.lang.IllegalStateException e){
            throw new ApiException(e);
        }
        catch (IOException e)
        {
            throw new ApiException(e);
        }
    }

    public static String readString(ResponseHeaders responseHeader)
            throws DecodeResponseException
    {
        InputStream in = null;
        String responseString;
        try
        {
            in = openResponseStream(responseHeader);
            // The caller's finally closes the stream, whether or not reading succeeds.
            responseString = IoUtils.readString(in);
            LogUtils.logDebug("HttpUtils");
        }
        catch(Exception e)
        {
            throw new DecodeResponseException(e);
        }
        finally
        {
            IoUtils.closeQuietly(in);
        }
        return responseString;
    }

    /**
     * Sends bodyJson with the JSON media type. A null request, like any other failure, is rethrown
     * as a RuntimeException, so callers get no checked exception.
     */
    public static void postBody(BaseHttpRequest request, String bodyJson)
    {
        try
        {
            Objects.requireNonNull(request);
            RequestBody body = RequestBody.create(FbHttpMediaType.json, bodyJson);
            request.prepareBody(body);
            LogUtils.logDebug("HttpUtils");
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
