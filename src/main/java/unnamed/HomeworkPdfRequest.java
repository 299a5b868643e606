/*
 * Downloads a homework PDF. The constructor builds the URL from the teacher id and the token, and
 * readResponse streams the response body into a new file under the storage directory's pdf folder,
 * then returns that File. buildPdfPath names the file from homeworkName plus the current time in
 * milliseconds and rejects any path whose canonical form falls outside that folder. Any failure
 * while opening or writing becomes a DecodeResponseException.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public class HomeworkPdfRequest extends ApiRequestBase implements ResponseDecoder {
    @NotNull
    public final String homeworkName;

    public HomeworkPdfRequest(int teacherId, @NotNull String token, @NotNull String homeworkName) {
        super(ApiConfig.getHomeworkPdfUrl(teacherId) + "/" + token, SharedInstanceHolder.sharedInstance, 0);
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(homeworkName, "homeworkName");
        this.homeworkName = homeworkName;
    }

    @Override
    @NotNull
    public final String getRoute() {
        // The token segment matches any characters, including none, while teacherId must be
        // digits.
        return "/gandalf/[api]/teachers/{teacherId:[\\d]+}/homeworks/pdf/{token:.*}::GET";
    }

    @Override
    public final Object readResponse(ResponseHeaders response) throws DecodeResponseException {
        InputStream is = null;
        FileOutputStream fos = null;
        File file;

        try {
            is = RequestUtil.openResponseStream(response);
            // The path is checked before the old path is deleted or the new file is created, so a
            // rejected name ends readResponse with a DecodeResponseException and no PDF file is
            // written.
            String path = buildPdfPath();
            CommonUtils4.deleteRecursively(path);
            file = new File(path);
            CommonUtils4.createFileIfAbsent(file);

            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;

            // read returns -1 only at end of stream, and writing just the count read keeps a short
            // final read (say 300 of 1024 bytes) from adding stale buffer bytes to the file.
            while ((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }

            fos.close();
        } catch (Throwable e) {
            throw new DecodeResponseException(e);
        } finally {
            // Both streams are closed on success and on failure alike.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(fos);
        }

        return file;
    }

    public final String buildPdfPath() {
        File storageDir = AppInfo.getStorageDir();
        String folder = storageDir.getAbsolutePath() + "/pdf";
        CommonUtils4.ensureDirectory(folder);
        String path = folder + "/" + homeworkName + "_" + System.currentTimeMillis() + ".pdf";
        requireInsideFolder(folder, path);
        return path;
    }

    private static void requireInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is appended so that a sibling such as pdfx cannot pass just by sharing
            // the prefix pdf. A homeworkName like ../x canonicalizes to a file beside the pdf
            // folder and is rejected.
            if (!target.startsWith(base + File.separator)) {
                throw new IllegalArgumentException("Invalid homework name");
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
