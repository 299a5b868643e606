package unnamed;

/**
 * Downloads of public resources (a voice comment's piece) into a file of the device.
 */
public final class ResourceDownloader {

    private ResourceDownloader() {
    }

    /** Saves the resource at url into the file at path (DownloadResourceBaseApi.decodeResponse). */
    public abstract static class DownloadApi<T> extends DownloadResourceBaseApi<T> {
        public final String path;

        public DownloadApi(String url, String path) {
            super(url);
            this.path = path;
        }
    }
}
