package unnamed;

/**
 * Marks a request whose URL carries a "sign" parameter (NetworkErrorHandler.resolveUrl signs the
 * path with AppHelper.signPath).
 */
public interface ResponseDecoder {
}
