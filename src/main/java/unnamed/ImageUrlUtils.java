package unnamed;

/**
 * URLs of server images at a size: the image server scales the image into width by height; with
 * fit false it also crops it to fill that box (thumbnails).
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    public static String buildImageUrl(String baseUrl, int width, int height, boolean fit) {
        if (baseUrl == null || baseUrl.length() == 0) {
            return baseUrl;
        }
        StringBuilder url = new StringBuilder(baseUrl)
                .append(baseUrl.indexOf('?') >= 0 ? '&' : '?')
                .append("width=").append(width)
                .append("&height=").append(height);
        if (!fit) {
            url.append("&crop=1");
        }
        return url.toString();
    }

    public static String buildUrl(String baseUrl, int width, int height, boolean fit) {
        return buildImageUrl(baseUrl, width, height, fit);
    }

    public static String getUrl(String baseUrl, int width, int height, boolean fit) {
        return buildImageUrl(baseUrl, width, height, fit);
    }
}
